package translation;

/**
 * One text to translate: where it sits (type, key and the index path into the source lists) and
 * its source text, plus the translated text once a response has been parsed.
 */
public class ParsedValue {
    /** The section the text belongs to: "menu", "fastAction", "product", "blog", "page" ... */
    public String type;
    /** Which text of the item: "keyName", "keyDesc", "keyVariantType", "children" ... */
    public String key;
    /** The source text, as sent. */
    public String text;
    /** The translated text, or the source text when no translation came. */
    public String translatedText;
    /** Position of the item in the translated list. */
    public int index;
    /** Position of the child (variant type, menu child, showcase, option row) in the item. */
    public int childIndex;
    /** Position of the grandchild (option, showcase variant) in the child. */
    public int grandchildIndex;
}
