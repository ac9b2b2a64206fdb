package kiwi;

/**
 * Told whether the size-chart service had a chart for the product.
 */
public interface KiwiResultHandler {
    void onResult(boolean found);
}
