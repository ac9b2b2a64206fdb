package app.filters;

import java.io.Serializable;

/**
 * One chosen value of a product filter: the filter's id (such as "filter.v.price" or
 * "filter.p.m.custom.material"), the chosen value, the option or metafield name and, for
 * metafield filters, the metafield namespace.
 */
public class FilterItem implements Serializable {
    public String filterId;
    public String value;
    public String name;
    public String namespace;
}
