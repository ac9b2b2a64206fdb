package app.filters;

import java.util.ArrayList;

/**
 * Event: the filters chosen for one filter type on the search filter screen.
 */
public class SearchFilterEvent {

    public ArrayList filters;
    public String filterType;
}
