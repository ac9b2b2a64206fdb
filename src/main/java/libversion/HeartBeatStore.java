/*
 * Process-wide holder of a library-version set, lazily created by LibraryVersionRegistrar.
 */
package libversion;

import java.util.HashSet;
import java.util.Set;

public class HeartBeatStore {

  public static volatile HeartBeatStore instance = null;

  public final Set<LibraryVersion> heartBeats = new HashSet<>();

}
