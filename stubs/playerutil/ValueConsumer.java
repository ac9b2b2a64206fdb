// Stand-in for ExoPlayer's util.Consumer (also reached under the alias app.util.EventConsumer):
// an action on one value.
package playerutil;

public interface ValueConsumer<T> {
    void accept(T value);
}
