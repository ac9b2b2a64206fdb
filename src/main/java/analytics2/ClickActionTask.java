package analytics2;

/** The app's delayed lambda (kind 3): the wrapped Runnable runs (a null one does nothing). */
public final class ClickActionTask implements Runnable {
    public final Object target;
    public final int kind;

    public ClickActionTask(Object target, int kind) {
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
