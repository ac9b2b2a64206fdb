package tasks;

/**
 * Runs the wrapped task later, when it is not null.
 */
public final class DelayedActionRunnable implements Runnable {
    public final Runnable task;
    public final int kind;

    public DelayedActionRunnable(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (task != null) {
            task.run();
        }
    }
}
