// Stand-in for the image loader's no-animation factory (Glide 3 NoAnimation; reached obfuscated
// as r0.e_2, FACTORY as r0.e_2.b): images appear at once.
package imaging;

import android.widget.ImageView;

public final class NoAnimation implements ImageAnimation {
    public static final NoAnimation INSTANCE = new NoAnimation();
    public static final AnimationFactory FACTORY = fromCache -> INSTANCE;

    private NoAnimation() {
    }

    @Override
    public boolean animate(Object resource, ImageView view) {
        return false;
    }
}
