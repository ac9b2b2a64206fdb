package app.progress;

/** A progress that a finished page load marks done (ListUpdateRunnable). */
public interface ProgressController {
    // A progress with nothing to end (the cart page's loading bar is driven by its own flag) keeps this.
    default void setDone(boolean done) {
    }
}
