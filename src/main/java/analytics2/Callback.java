/*
 * Declares one no-argument, no-result method for passing an action around.
 */
package analytics2;

public interface Callback {
    void execute();
}
