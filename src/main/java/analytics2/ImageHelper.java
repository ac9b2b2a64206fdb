package analytics2;

import io.swagger.client.model.SocialMediaItemDto;

/**
 * Image URL of a fast action (social account) of the shop's initial data. Slot 1 is the primary
 * action, slot 2 the secondary one (InitialDataApplier); both read the same item fields.
 */
public final class ImageHelper {

    private ImageHelper() {
    }

    /** The item's icon URL, or its link URL when it has no icon; null for a null item. */
    public static String toImageUrl(SocialMediaItemDto item, int slot) {
        if (item == null) {
            return null;
        }
        String icon = item.getIconUrl();
        return icon != null && !icon.isEmpty() ? icon : item.getUrl();
    }
}
