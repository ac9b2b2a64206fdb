/*
 * Receives a single SortOption once it has been produced.
 */
package analytics2;

import model.SortOption;

public interface ItemCallback {
    void onResult(SortOption product);
}
