/*
 * Stateless static mappers from generated client DTOs to the app's model objects: each call builds
 * one new object and copies fields across, with no shared state and no call order to keep.
 * Nullable Boolean wrappers become plain flags through Boolean.TRUE.equals, so null counts as
 * false, and each list field is filled into a fresh RealmList that stays empty, not null, when the
 * DTO's list is null. Only toContentEntity accepts a null DTO; the other mappers read from their
 * argument at once and throw NullPointerException on null.
 */
package app.util;

import java.util.List;

import app.model.ContentEntity;
import app.model.CurrencyConfigEntity;
import app.model.ShopEntity;
import app.model.StoreLanguageEntity;
import app.model.ThemeEntity;
import io.realm.RealmList;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.ContentConfigDto;
import io.swagger.client.model.CurrencyConfigDto;
import io.swagger.client.model.MenuDtoV2;
import io.swagger.client.model.ShopConfigDTO;
import io.swagger.client.model.StoreLanguageDto;
import io.swagger.client.model.ThemeConfigDTO;
import model.CategoryRelation;
import model.MenuItem;

/**
 * Turns the backend's answers of the start (authentication, initial data) into the request body
 * and the stored entities.
 */
public final class DtoMapper {
    /**
     * The private constructor blocks instances; every mapper is static.
     */
    private DtoMapper() {
    }

    public static AuthenticateDto toAuthenticateDto(String shopKey, AuthenticateDto.EnvironmentEnum environment, String bundleId) {
        // Each argument goes to the setter of the same name with no check here, so a null is
        // passed on as given.
        AuthenticateDto dto = new AuthenticateDto();
        dto.setShopKey(shopKey);
        dto.setEnvironment(environment);
        dto.setBundleId(bundleId);
        return dto;
    }

    /**
     * A menu entry with its children. A top-level entry is its own group; a child keeps its
     * parent's id as parent and group. The entry's target (a category, a page ...) is its relation.
     */
    public static MenuItem toMenuItem(MenuDtoV2 dto) {
        // The public entry treats its DTO as top level: the private overload runs with a null
        // parent, which also leaves the group null, and the group is then replaced by the entry's
        // own id. Example: A holding B holding C gives A parent null and group A, B parent A and
        // group A, C parent B and group B.
        MenuItem item = toMenuItem(dto, null);
        item.setGroupId(dto.getId());
        return item;
    }

    private static MenuItem toMenuItem(MenuDtoV2 dto, String parentId) {
        MenuItem item = new MenuItem();
        item.setId(dto.getId());
        item.setParentId(parentId);
        item.setGroupId(parentId);
        item.setTitle(dto.getTitle());
        // An enum type becomes its string value; a missing type stays null.
        item.setType(dto.getType() != null ? dto.getType().getValue() : null);
        item.setUrl(dto.getUrl());
        item.setIconUrl(dto.getIconUrl());
        item.setColor(dto.getColor());
        item.setSelectedColor(dto.getSelectedColor());
        RealmList<CategoryRelation> relations = new RealmList<>();
        // The relation list is always set: one relation named after the entry's title when a
        // target id exists, empty otherwise.
        if (dto.getTargetId() != null) {
            CategoryRelation relation = new CategoryRelation();
            relation.setId(dto.getTargetId());
            relation.setName(dto.getTitle());
            relations.add(relation);
        }
        item.setCategoryRelations(relations);
        RealmList<MenuItem> children = new RealmList<>();
        // Each child is mapped by this same method with this entry's id as parent, so recursion
        // goes as deep as the menu.
        if (dto.getChildren() != null) {
            for (MenuDtoV2 childDto : dto.getChildren()) {
                children.add(toMenuItem(childDto, dto.getId()));
            }
        }
        item.setChildren(children);
        return item;
    }

    public static ThemeEntity toThemeEntity(ThemeConfigDTO dto, String appId) {
        ThemeEntity theme = new ThemeEntity();
        // The app id serves as both entity id and app id, as in toShopEntity.
        theme.setId(appId);
        theme.setAppId(appId);
        theme.setPrimaryColor(dto.getPrimaryColor());
        theme.setSecondaryColor(dto.getSecondaryColor());
        // A missing rating colour becomes the empty string, while the primary and secondary
        // colours are copied even when null.
        theme.setRatingColor(dto.getRatingColor() != null ? dto.getRatingColor() : "");
        theme.setVariantSelectorType(dto.getVariantSelectorType() != null ? dto.getVariantSelectorType().getValue() : null);
        theme.setQuantityHidden(Boolean.TRUE.equals(dto.getQuantityHidden()));
        theme.setProductTabsEnabled(Boolean.TRUE.equals(dto.getProductTabsEnabled()));
        theme.setRecommendationsEnabled(Boolean.TRUE.equals(dto.getRecommendationsEnabled()));
        theme.setInventoryTrackingEnabled(Boolean.TRUE.equals(dto.getInventoryTrackingEnabled()));
        theme.setProductDetailConfig(dto.getProductDetailConfig());
        return theme;
    }

    /** The shop with its storefront access and languages; the buttons take the theme's colours elsewhere. */
    public static ShopEntity toShopEntity(ShopConfigDTO dto, String appId) {
        ShopEntity shop = new ShopEntity();
        shop.setId(appId);
        shop.setAppId(appId);
        // Domain and shop domain both get the DTO's one domain value.
        shop.setDomain(dto.getDomain());
        shop.setShopDomain(dto.getDomain());
        shop.setStorefrontToken(dto.getStorefrontAccessToken());
        RealmList<StoreLanguageEntity> languages = new RealmList<>();
        if (dto.getLanguages() != null) {
            for (StoreLanguageDto languageDto : dto.getLanguages()) {
                StoreLanguageEntity language = new StoreLanguageEntity();
                language.setCode(languageDto.getCode());
                // A null active or default flag on a language counts as false.
                language.setActive(Boolean.TRUE.equals(languageDto.getActive()));
                language.setDefault(Boolean.TRUE.equals(languageDto.getDefaultLanguage()));
                languages.add(language);
            }
        }
        shop.setLanguages(languages);
        return shop;
    }

    /** The app's texts and colours by key; null when the config has none. */
    public static ContentEntity toContentEntity(ContentConfigDto dto) {
        if (dto == null) {
            return null;
        }
        ContentEntity content = new ContentEntity();
        content.setTexts(dto.getTexts());
        content.setColors(dto.getColors());
        return content;
    }

    public static CurrencyConfigEntity toCurrencyConfig(CurrencyConfigDto dto) {
        CurrencyConfigEntity config = new CurrencyConfigEntity();
        config.setEnabled(Boolean.TRUE.equals(dto.getEnabled()));
        config.setDefaultCurrency(dto.getDefaultCurrency());
        RealmList<String> currencies = new RealmList<>();
        List<String> codes = dto.getCurrencies();
        // Codes are appended in their given order; a null list leaves the currencies empty.
        if (codes != null) {
            currencies.addAll(codes);
        }
        config.setCurrencies(currencies);
        return config;
    }
}
