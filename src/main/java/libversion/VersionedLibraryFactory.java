package libversion;

import android.content.Context;

import z5.b_2;
import z5.d_2;

public final class VersionedLibraryFactory implements d_2 {
    public final String libraryName;
    public final LibraryVersionComponents.VersionExtractor provider;

    public VersionedLibraryFactory(String libraryName, LibraryVersionComponents.VersionExtractor provider) {
        this.libraryName = libraryName;
        this.provider = provider;
    }

    @Override
    public final Object c(b_2 container) {
        String name = this.libraryName;
        // The version is read from the Context when the component is created; a null result makes
        // LibraryVersionValue throw.
        String version = this.provider.extract((Context)container.a(Context.class));
        return new LibraryVersionValue(name, version);
    }
}
