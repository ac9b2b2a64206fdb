package lookups;

/**
 * The collection fields read by the collection converters: id, title, handle, description, image.
 */
public final class CollectionFields {
    private CollectionFields() {
    }

    public static void append(StringBuilder sb) {
        sb.append("id,title,handle,description,updatedAt,image{url,altText,width,height}");
    }
}
