/*
 * Produces component definitions that each add one LibraryVersion to a set collected through
 * intoSet. The version is either fixed, or read from the Context that the container supplies.
 */
package libversion;

import android.content.Context;

import app.shop.query.AddressSelectionCallback;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryVersionComponents {

  public interface VersionExtractor<T> {

    String extract(T t);
  }

  public static Component<?> libraryComponent(String libraryName, String version) {
    LibraryVersionValue libraryVersion = new LibraryVersionValue(libraryName, version);
    Component.Builder builder = Component.builder(LibraryVersion.class);
    builder.intoSet();
    builder.factory(new AddressSelectionCallback(libraryVersion));
    return builder.build();
  }

  /**
   * Declares Context as a required dependency so the container can pass it to
   * VersionedLibraryFactory, which calls the extractor when the component is created.
   */
  public static Component<?> contextLibraryComponent(String libraryName, VersionExtractor<Context> versionExtractor) {
    Component.Builder builder = Component.builder(LibraryVersion.class);
    builder.intoSet();
    builder.add(Dependency.required(Context.class));
    builder.factory(new VersionedLibraryFactory(libraryName, versionExtractor));
    return builder.build();
  }

}
