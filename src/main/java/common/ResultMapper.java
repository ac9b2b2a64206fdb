package common;

/**
 * Makes the value a ProductResultMapper hands to its listener once the request has succeeded.
 */
public interface ResultMapper {
    Object map();
}
