/*
 * Component factory that builds a LibraryVersionValue from a fixed library name and a version that
 * the extractor reads from the container's Context.
 */
package libversion;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class VersionedLibraryFactory implements ComponentFactory {
    public final String libraryName;
    public final LibraryVersionComponents.VersionExtractor provider;

    public VersionedLibraryFactory(String libraryName, LibraryVersionComponents.VersionExtractor provider) {
        this.libraryName = libraryName;
        this.provider = provider;
    }

    @Override
    public final Object create(ComponentContainer container) {
        String name = this.libraryName;
        // The extractor runs on each create call. If it returns null, the LibraryVersionValue
        // constructor throws NullPointerException.
        String version = this.provider.extract((Context)container.get(Context.class));
        return new LibraryVersionValue(name, version);
    }
}
