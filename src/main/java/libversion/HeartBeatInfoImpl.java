/*
 * Builds a user-agent string from a set of library versions. The constructor joins the given
 * versions once into name/version tokens. getUserAgent then appends the tokens of whatever
 * versions the shared store holds at call time, locking on the store's set while it takes a view
 * of it.
 */
package libversion;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class HeartBeatInfoImpl implements HeartBeatInfo {

  public final String versions;
  public final HeartBeatStore store;

  public HeartBeatInfoImpl(Set<LibraryVersion> libraryVersions, HeartBeatStore store) {
    this.versions = joinVersions(libraryVersions);
    this.store = store;
  }

  /**
   * For example, a set holding library a at version 1 and library b at version 2 yields "a/1 b/2".
   * Spaces go only between entries, an empty set yields an empty string, and the order follows the
   * set's iterator.
   */
  public static String joinVersions(Set<LibraryVersion> libraryVersions) {
    StringBuilder builder = new StringBuilder();
    for (Iterator<LibraryVersion> iterator = libraryVersions.iterator(); iterator.hasNext(); ) {
      LibraryVersion libraryVersion = iterator.next();
      builder.append(libraryVersion.getLibraryName()).append('/').append(libraryVersion.getVersion());
      if (iterator.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }

  @Override
  public String getUserAgent() {
    Set<LibraryVersion> heartBeats;
    synchronized (store.heartBeats) {
      heartBeats = Collections.unmodifiableSet(store.heartBeats);
    }
    if (heartBeats.isEmpty()) {
      return versions;
    } else {
      Set<LibraryVersion> storedVersions;
      synchronized (store.heartBeats) {
        storedVersions = Collections.unmodifiableSet(store.heartBeats);
      }
      return versions + ' ' + joinVersions(storedVersions);
    }
  }
}
