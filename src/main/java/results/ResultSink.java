package results;

/**
 * Where a saved search result ends up: handed with the result by MainThreadResultCallback to
 * SearchResultTask. The callers call nothing on it themselves.
 */
public interface ResultSink {
}
