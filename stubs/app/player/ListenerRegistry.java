// Stand-in for ExoPlayer's ListenerSet (its Event reached obfuscated as y4.n_2.a_2): the
// player's listeners, each event handed to every listener in the order they were added.
package app.player;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry<T> {
    public interface Event<T> {
        void invoke(T listener);
    }

    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();
    private boolean released;

    public void add(T listener) {
        if (!released && listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void sendEvent(Event<T> event) {
        for (T listener : listeners) {
            event.invoke(listener);
        }
    }

    /** Drops every listener; later add calls are ignored. */
    public void release() {
        released = true;
        listeners.clear();
    }
}
