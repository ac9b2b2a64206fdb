package analytics2;

/** The app's lambda (kind 2): five seconds after the Alipay page, its link may be opened again. */
public final class AlipayRedirectResetTask implements Runnable {
    public final Object target;
    public final int kind;

    public AlipayRedirectResetTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((CheckoutWebViewClient) target).alipayRedirected = false;
    }
}
