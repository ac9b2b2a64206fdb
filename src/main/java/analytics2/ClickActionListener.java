/*
 * One click listener serves two purposes, chosen by the type code given at construction, and casts
 * its target and payload to the types that code expects. Type 0 closes a basket dialog and runs a
 * task shortly afterwards; any other type forwards a showcase tap to the renderer.
 */
package analytics2;

import android.os.Handler;
import android.view.View;

import java.util.Objects;

import model.ShowcaseModel;

public final class ClickActionListener implements View.OnClickListener {

    /**
     * 0 selects the dialog branch and every other value selects the showcase branch, so an unknown
     * code also casts to the showcase types.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public ClickActionListener(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int clickType = type;
        Object payloadObject = this.payload;
        Object targetObject = this.target;
        switch (clickType) {
            case 0:
                BasketDialogHelper dialogHolder = (BasketDialogHelper) targetObject;
                Runnable runnable = (Runnable) payloadObject;
                dialogHolder.dialogBuilder.dialog.dismiss();
                new Handler().postDelayed(new DelayedActionTask(runnable, 3), 500L);
                break;
            default:
                ShowcaseRenderer productListFragmentHelper = (ShowcaseRenderer) targetObject;
                ShowcaseModel showcaseModel = (ShowcaseModel) payloadObject;
                Objects.requireNonNull(productListFragmentHelper);
                productListFragmentHelper.onShowcaseClicked(showcaseModel.getTargetType(), showcaseModel.getTargetId(), showcaseModel.getTargetName(), showcaseModel);
                break;
        }
    }
}
