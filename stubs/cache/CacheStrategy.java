// Stand-in for the image loader's disk-cache strategy enum (Glide 3 DiskCacheStrategy; reached
// obfuscated as z.b_2 and as imagecache.CacheStrategy). NONE skips the loader's cache.
package cache;

public enum CacheStrategy {
    ALL,
    SOURCE,
    NONE;

    /** Whether a loaded image may be kept in the loader's cache under this strategy. */
    public boolean cachesResult() {
        return this != NONE;
    }
}
