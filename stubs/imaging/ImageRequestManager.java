// Stand-in for the image loader's request manager (Glide 3 RequestManager; reached obfuscated as
// t.l_2): starts requests for a URL or file path, a drawable resource id or a model class.
package imaging;

import android.content.Context;

public final class ImageRequestManager {
    final Context context;

    ImageRequestManager(Context context) {
        this.context = context;
    }

    /** A request for a URL ("http..."), a "file://" URI or a plain file path. */
    public ImageRequest load(String url) {
        ImageRequest request = new ImageRequest(context);
        request.model = url;
        request.isModelSet = true;
        return request;
    }

    /** A request for a drawable resource. */
    public ImageRequest load(int resourceId) {
        ImageRequest request = new ImageRequest(context);
        request.model = resourceId;
        request.isModelSet = true;
        return request;
    }

    /** A request whose model (of the given class) is set afterwards through model/isModelSet. */
    public ImageRequest from(Class<?> modelClass) {
        return new ImageRequest(context);
    }
}
