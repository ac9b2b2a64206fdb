package analytics2;

import models.SortOption;

/**
 * Receives a single SortOption result.
 */
public interface ItemCallback {
    void onResult(SortOption product);
}
