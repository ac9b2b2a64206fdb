/*
 * Component factory that collects every registered LibraryVersion from the container and pairs
 * that set with the shared HeartBeatStore to build a HeartBeatInfoImpl.
 */
package libversion;

import java.util.Set;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionRegistrar implements ComponentFactory {
    public static final LibraryVersionRegistrar INSTANCE = new LibraryVersionRegistrar();

    @Override
    public final Object create(ComponentContainer container) {
        Set libraryVersions = container.setOf(LibraryVersion.class);
        // Lazily creates the shared store with double-checked locking.
        HeartBeatStore store = HeartBeatStore.instance;
        // The second read inside the lock keeps two threads that both saw null from each creating
        // a store. Because instance is volatile, a store published by one thread is visible to the
        // others.
        if (store == null) {
            synchronized (HeartBeatStore.class) {
                store = HeartBeatStore.instance;
                if (store == null) {
                    store = new HeartBeatStore();
                    HeartBeatStore.instance = store;
                }
            }
        }
        return new HeartBeatInfoImpl(libraryVersions, store);
    }
}
