// Stand-in for io.swagger.client.model.InitialDataConfigDto of the app maker's generated REST client:
// the answer of GET /api/config/initial-data (called members only, plus the data the backend replacement fills).
package io.swagger.client.model;

import java.util.List;

public class InitialDataConfigDto {

    private ApplicationConfigInitialDataDto appConfig;
    private ShopConfigDTO shopConfig;
    private ThemeConfigDTO themeConfig;
    private ContentConfigDto contentConfig;
    private List<MenuDtoV2> menus;
    private SocialMediaDto socialMedia;

    public ApplicationConfigInitialDataDto getAppConfig() {
        return appConfig;
    }

    /** Short spelling of {@link #getAppConfig}. */
    public ApplicationConfigInitialDataDto b() {
        return appConfig;
    }

    public ShopConfigDTO getShopConfig() {
        return shopConfig;
    }

    public ThemeConfigDTO getThemeConfig() {
        return themeConfig;
    }

    public ContentConfigDto getContentConfig() {
        return contentConfig;
    }

    public List<MenuDtoV2> getMenus() {
        return menus;
    }

    public SocialMediaDto getSocialMedia() {
        return socialMedia;
    }

    /** Short spelling of {@link #getSocialMedia}. */
    public SocialMediaDto e() {
        return socialMedia;
    }
}
