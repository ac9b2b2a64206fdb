package loading;

/** The loading state of a list screen: the view that covers the list while its first page loads. */
public interface Callback {
}
