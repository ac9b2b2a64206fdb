package analytics2;

/** The app's delayed lambdas (kinds 2, 3, 4 and 6): the wrapped Runnable runs (a null one does nothing). */
public final class DelayedActionTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedActionTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (target != null) {
            ((Runnable) target).run();
        }
    }
}
