package analytics2;

import android.os.Handler;
import android.view.View;

import com.belrito.base.activity.BelritoBaseActivity;

import java.util.Objects;

import model.ShowcaseModel;

/**
 * 兩種點擊行為，由 mode 決定：
 * 1. mode == 0 （關閉對話框，0.5 秒後執行 Runnable）
 * 2. 其他 （打開被點展示項的分類）
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * 決定點擊後要做哪一種動作： • 0 → 關閉目前的 Dialog，然後過 0.5 秒再執行 goal • 其他 → 打開所點展示項的分類。
     */
    public final int mode;

    /**
     * owner：在 mode 0 時是 DialogHolder（負責操作 Dialog） 其他時則是 ProductListFragmentHelper（負責打開分類）︒
     */
    public final Object owner;

    /**
     * goalOrShowcase：在 mode 0 時是 Runnable，代表要被延遲後執行的 程式 其他時是 ShowcaseModel，代表被點到的展示項 ︒
     */
    public final Object goalOrShowcase;

    /**
     * Argument order is owner, goal, mode; the casts in onClick throw if owner and goal do not
     * match the mode.
     */
    public ClickDispatcher(Object owner, Object goal, int variant) {
        this.mode = variant;
        this.owner = owner;
        this.goalOrShowcase = goal;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                BasketDialogHelper dialogHolder;
                dialogHolder = (BasketDialogHelper) owner;

                Runnable goal;
                goal = (Runnable) goalOrShowcase;

                dialogHolder.dialogBuilder.dialog.dismiss();
                Handler activityHandler;
                // The context must be a BelritoBaseActivity; the goal runs on its handler 500 ms
                // after dismissal, not inside the click.
                activityHandler = ((BelritoBaseActivity) dialogHolder.context).getHandler();
                activityHandler.postDelayed(goal, 500);
                return;
            default:
                ShowcaseRenderer helper;
                helper = (ShowcaseRenderer) owner;

                ShowcaseModel showcase;
                showcase = (ShowcaseModel) goalOrShowcase;

                // Only helper is checked; a null showcase throws when its category id is read.
                Objects.requireNonNull(helper);
                helper.openCategory(showcase.getCategoryId());
        }
    }
}
