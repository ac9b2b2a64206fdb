package androidx.core.widget;

/** The app's delayed lambda: the wrapped Runnable runs (a null one does nothing). */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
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
