// Stand-in for the image loader's animation factory type (Glide 3 GlideAnimationFactory; reached
// obfuscated as r0.d_2): makes the animation used when a loaded image is shown.
package imaging;

public interface AnimationFactory {
    ImageAnimation build(boolean fromCache);
}
