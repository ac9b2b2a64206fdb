package models;

/**
 * Whether any variant of the shown product has a SKU.
 */
public class VariantStockInfo {
    public boolean hasSku;
}
