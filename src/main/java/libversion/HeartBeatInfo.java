package libversion;

/**
 * Tells which libraries, with their versions, the app runs with.
 */
public interface HeartBeatInfo {

  /**
   * The library versions as "name/version" pairs split by single spaces.
   */
  String getUserAgent();
}
