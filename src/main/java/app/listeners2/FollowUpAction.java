package app.listeners2;

import analytics2.CartWebViewClient;

/**
 * The app's merged lambdas. Kind 4: the OK of the review-sent alert closes the review screen.
 * Kind 5: the saved address gives the shipping form back (continue button enabled, progress
 * hidden). Kind 7: five seconds after the Alipay page, its link may be opened again.
 */
public final class FollowUpAction implements Runnable {
    public final Object target;
    public final int kind;

    public FollowUpAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((ReviewDialogCallback) target).activity.finish();
                return;
            case 5:
                new DeferredActionRunnable(target, 2).run();
                return;
            default:
                ((CartWebViewClient) target).alipayOpened = false;
        }
    }
}
