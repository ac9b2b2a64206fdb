/*
 * Callback that receives a single boolean result through onResult.
 */
package analytics2;

public interface BooleanListener {
    public void onResult(boolean result);
}
