package events;

/**
 * Event: an image of the product (e.g. of the chosen variant) was selected; the product page shows it.
 */
public class ImageSelectedEvent {

    public String imageUrl;

    public ImageSelectedEvent(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
