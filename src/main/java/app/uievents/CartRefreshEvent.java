package app.uievents;

/**
 * Event: the shown basket or results must be loaded again.
 */
public class CartRefreshEvent {
}
