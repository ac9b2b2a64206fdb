// Stand-in for the image loader's request builder (Glide 3 GenericRequestBuilder /
// DrawableTypeRequest; reached obfuscated as t.d_2). It shows the placeholder first, loads a
// drawable resource at once, or a URL / file off the main thread (java.net.URL, BitmapFactory),
// then sets the bitmap (or the error image) on the main thread. Loaded bitmaps are kept in a
// small memory cache unless the cache strategy is NONE.
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cache.CacheStrategy;
import loadoptions.LoadOptions;
import scaling.ImageScale;

public final class ImageRequest {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** The request each view shows last; an older load that finishes later is dropped. */
    private static final Map<ImageView, ImageRequest> CURRENT = new WeakHashMap<>();
    private static Handler mainHandler;

    final Context context;
    /** What to load: a URL or path (String), a drawable resource id (Integer), a Uri. */
    public Object model;
    public boolean isModelSet;
    public int placeholderId;
    public int errorId;
    public Drawable placeholderDrawable;
    public CacheStrategy diskCacheStrategy = CacheStrategy.ALL;
    private AnimationFactory animationFactory = NoAnimation.FACTORY;
    private BitmapTransformation transformation;
    private ImageScale scale;
    private boolean asBitmap;

    ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest animate(AnimationFactory factory) {
        animationFactory = factory != null ? factory : NoAnimation.FACTORY;
        return this;
    }

    public ImageRequest centerCrop() {
        scale = ImageScale.CENTER_CROP;
        return this;
    }

    public ImageRequest transform(BitmapTransformation transformation) {
        this.transformation = transformation;
        return this;
    }

    public ImageRequest setScaleType(ImageScale scale) {
        this.scale = scale;
        return this;
    }

    public ImageRequest apply(LoadOptions options) {
        if (options.placeholderId != 0) {
            placeholderId = options.placeholderId;
        }
        if (options.errorId != 0) {
            errorId = options.errorId;
        }
        if (options.scale != null) {
            scale = options.scale;
        }
        return this;
    }

    /** Delivers the image to a SimpleTarget as a Bitmap. */
    public ImageRequest asBitmap() {
        asBitmap = true;
        return this;
    }

    /** Loads into the view: placeholder now, the image (or error image) when it is ready. */
    public void into(ImageView view) {
        if (scale != null) {
            view.setScaleType(scale.scaleType);
        }
        CURRENT.put(view, this);
        if (!isModelSet || model == null) {
            showDrawable(view, errorId != 0 ? errorId : placeholderId, placeholderDrawable);
            return;
        }
        if (model instanceof Integer && transformation == null) {
            view.setImageResource((Integer) model);
            return;
        }
        Bitmap cached = diskCacheStrategy.cachesResult() ? MEMORY.get(cacheKey()) : null;
        if (cached != null) {
            show(view, cached);
            return;
        }
        showDrawable(view, placeholderId, placeholderDrawable);
        int width = view.getWidth();
        int height = view.getHeight();
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = loadBitmap(width, height);
            } catch (Exception e) {
                bitmap = null;
            }
            Bitmap result = bitmap;
            main().post(() -> {
                if (CURRENT.get(view) != this) {
                    return;
                }
                if (result != null) {
                    show(view, result);
                } else {
                    showDrawable(view, errorId, null);
                }
            });
        });
    }

    /** Loads the bitmap off the main thread and hands it to the target on the main thread. */
    public void into(SimpleTarget target) {
        LOADER.execute(() -> {
            try {
                Bitmap bitmap = loadBitmap(0, 0);
                main().post(() -> target.onResourceReady(asBitmap ? bitmap : new BitmapDrawable(context.getResources(), bitmap), NoAnimation.INSTANCE));
            } catch (Exception e) {
                main().post(() -> target.onLoadFailed(e));
            }
        });
    }

    /** Loads the image into the memory cache ahead of use (sizes below 1 mean the original size). */
    public void preload(int width, int height) {
        LOADER.execute(() -> {
            try {
                loadBitmap(Math.max(width, 0), Math.max(height, 0));
            } catch (Exception ignored) {
                // A failed preload leaves nothing cached; the later load shows the error image.
            }
        });
    }

    private String cacheKey() {
        return String.valueOf(model) + (transformation != null ? "#" + transformation.getClass().getName() : "");
    }

    private Bitmap loadBitmap(int width, int height) throws IOException {
        if (!isModelSet || model == null) {
            throw new IOException("No image to load");
        }
        String key = cacheKey();
        Bitmap bitmap = diskCacheStrategy.cachesResult() ? MEMORY.get(key) : null;
        if (bitmap != null) {
            return bitmap;
        }
        bitmap = model instanceof Integer ? decodeResource((Integer) model, width, height) : decode(String.valueOf(model));
        if (bitmap == null) {
            throw new IOException("Cannot decode " + model);
        }
        if (transformation != null) {
            bitmap = transformation.transform(bitmap, width > 0 ? width : bitmap.getWidth(), height > 0 ? height : bitmap.getHeight());
        }
        if (diskCacheStrategy.cachesResult()) {
            MEMORY.put(key, bitmap);
        }
        return bitmap;
    }

    private Bitmap decode(String source) throws IOException {
        if (source.startsWith("http://") || source.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        }
        if (source.startsWith("content://") || source.startsWith("android.resource://")) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(source))) {
                return in == null ? null : BitmapFactory.decodeStream(in);
            }
        }
        return BitmapFactory.decodeFile(source.startsWith("file://") ? Uri.parse(source).getPath() : source);
    }

    private Bitmap decodeResource(int resourceId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        if (bitmap != null) {
            return bitmap;
        }
        // Shapes and other non-bitmap drawables are drawn onto a bitmap of their own size.
        Drawable drawable = context.getResources().getDrawable(resourceId, context.getTheme());
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(width, 1);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(height, 1);
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void show(ImageView view, Bitmap bitmap) {
        if (!animationFactory.build(false).animate(bitmap, view)) {
            view.setImageBitmap(bitmap);
        }
    }

    private static void showDrawable(ImageView view, int resourceId, Drawable drawable) {
        if (drawable != null) {
            view.setImageDrawable(drawable);
        } else if (resourceId != 0) {
            view.setImageResource(resourceId);
        } else {
            view.setImageDrawable(null);
        }
    }

    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
