package libversion;

import android.content.Context;

import app.shop.query.AddressSelectionCallback;

import z5.a_2;
import z5.l_2;

public class LibraryVersionComponents {

  public interface VersionExtractor<T> {

    String extract(T t);
  }

  public static a_2<?> libraryComponent(String libraryName, String version) {
    // Built eagerly, so a null name or version throws here.
    LibraryVersionValue libraryVersion = new LibraryVersionValue(libraryName, version);
    a_2.b_2 builder = a_2.a(LibraryVersion.class);
    builder.e = 1;
    builder.f = new AddressSelectionCallback(libraryVersion);
    return builder.b();
  }

  public static a_2<?> contextLibraryComponent(String libraryName, VersionExtractor<Context> versionExtractor) {
    a_2.b_2 builder = a_2.a(LibraryVersion.class);
    builder.e = 1;
    builder.a(l_2.c(Context.class));
    // Here the version is not known until VersionedLibraryFactory runs the extractor.
    builder.f = new VersionedLibraryFactory(libraryName, versionExtractor);
    return builder.b();
  }

}
