// Stand-in for io.swagger.client.model.SocialMediaDto of the app maker's generated REST client:
// the two fast actions (social accounts) of the shop (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

public class SocialMediaDto {

    private SocialMediaItemDto primary;
    private SocialMediaItemDto secondary;

    public SocialMediaItemDto getPrimary() {
        return primary;
    }

    /** Short spelling of {@link #getPrimary}. */
    public SocialMediaItemDto a() {
        return primary;
    }

    public SocialMediaItemDto getSecondary() {
        return secondary;
    }

    /** Short spelling of {@link #getSecondary}. */
    public SocialMediaItemDto b() {
        return secondary;
    }
}
