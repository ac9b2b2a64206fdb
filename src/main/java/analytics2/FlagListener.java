/*
 * Callback that receives one boolean result through onFlagResult.
 */
package analytics2;

public interface FlagListener {
    public void onFlagResult(boolean result);
}
