// Stand-in for the image loader's request options (Glide RequestOptions): settings copied onto
// a request by ImageRequest.apply. DEFAULT changes nothing.
package loadoptions;

import scaling.ImageScale;

public final class LoadOptions {
    public static final LoadOptions DEFAULT = new LoadOptions(0, 0, null);

    /** Drawable resource shown while loading; 0 keeps the request's own. */
    public final int placeholderId;
    /** Drawable resource shown on failure; 0 keeps the request's own. */
    public final int errorId;
    /** Scale applied to the target view; null keeps the request's own. */
    public final ImageScale scale;

    public LoadOptions(int placeholderId, int errorId, ImageScale scale) {
        this.placeholderId = placeholderId;
        this.errorId = errorId;
        this.scale = scale;
    }
}
