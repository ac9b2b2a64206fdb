/*
 * Handles two kinds of clicks picked by a type code: type 0 dismisses a basket dialog and runs a
 * task after half a second, and any other value opens a showcase's link.
 */
package analytics2;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import app.listeners2.ProfileUpdateTask;
import model.ShowcaseModel;

public final class ShowcaseClickListener implements View.OnClickListener {
    public final int type;
    public final Object container;
    public final Object product;

    public ShowcaseClickListener(Object viewGroup, Object showcaseModel, int type) {
        this.type = type;
        this.container = viewGroup;
        this.product = showcaseModel;
    }

    @Override
    public final void onClick(View view) {
        int clickType = this.type;
        Object productObject = this.product;
        Object containerObject = this.container;
        switch (clickType) {
            case 0:
                BasketDialogHelper dialogHolder = (BasketDialogHelper) containerObject;
                Runnable runnable = (Runnable) productObject;
                dialogHolder.dialogBuilder.dialog.dismiss();
                // Dismissing first and waiting 500 ms lets the dialog close before the posted task
                // runs on this thread's looper.
                new Handler().postDelayed(new ProfileUpdateTask(runnable, 2), 500L);
                break;
            default:
                ViewGroup viewGroup = (ViewGroup) containerObject;
                ShowcaseModel showcaseModel = (ShowcaseModel) productObject;
                // The container supplies the Context, and the literal "SHOWCASE" is passed along
                // with four null arguments.
                AppUtils.openLink(viewGroup.getContext(), showcaseModel.getLink(), null, null, null, null, "SHOWCASE");
                break;
        }
    }
}
