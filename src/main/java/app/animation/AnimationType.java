package app.animation;

/**
 * The entry and exit animations the screens play on a view.
 */
public enum AnimationType {
    FadeIn,
    FadeOut,
    SlideInUp
}
