package libversion;

/**
 * One library's name and version, as listed in the user agent ("name/version").
 */
public abstract class LibraryVersion {

  public abstract String getLibraryName();

  public abstract String getVersion();
}
