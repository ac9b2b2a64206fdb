package libversion;

import java.util.Set;

import z5.b_2;
import z5.d_2;

public final class LibraryVersionRegistrar implements d_2 {
    public static final LibraryVersionRegistrar INSTANCE = new LibraryVersionRegistrar();

    @Override
    public final Object c(b_2 container) {
        Set libraryVersions = container.d(LibraryVersion.class);
        // Lazily creates the shared store with double-checked locking.
        HeartBeatStore store = HeartBeatStore.instance;
        if (store == null) {
            synchronized (HeartBeatStore.class) {
                // Reading instance again under the lock stops two threads that both saw null from
                // each creating a store; every info object built here shares that one store.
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
