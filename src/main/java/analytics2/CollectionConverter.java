/*
 * Builds a stored category from a storefront collection, copying its id into both id fields plus
 * its handle and title, then letting the first matching backend category supply its id and, if
 * present, its title. An image is attached only when it has a URL.
 */
package analytics2;

import java.util.List;

import app.model.CategoryModel;
import io.swagger.client.model.CategoryDto;
import model.ImageEntity;
import storefront.ApiModels;

/**
 * Turns a storefront collection into the stored category. A backend category with the same id
 * gives its own title (the translated one) and its id.
 */
public final class CollectionConverter {
    private CollectionConverter() {
    }

    public static CategoryModel fromShopifyCollection(ApiModels.Collection collection, List<CategoryDto> categories) {
        CategoryModel category = new CategoryModel();
        String id = collection.getId() == null ? null : collection.getId().toString();
        category.setId(id);
        category.setShopifyCollectionId(id);
        category.setHandle(collection.getHandle());
        category.setTitle(collection.getTitle());
        if (categories != null && id != null) {
            for (CategoryDto dto : categories) {
                // A match is an equal id or one ending in a slash plus the dto id, so ".../42"
                // matches "42" but not "2"; break keeps only the first match.
                if (dto != null && dto.getId() != null && (id.equals(dto.getId()) || id.endsWith("/" + dto.getId()))) {
                    category.setCategoryId(dto.getId());
                    if (dto.getTitle() != null) {
                        category.setTitle(dto.getTitle());
                    }
                    break;
                }
            }
        }
        ApiModels.Image image = collection.getImage();
        if (image != null && image.getUrl() != null) {
            ImageEntity stored = new ImageEntity();
            stored.setUrl(image.getUrl());
            category.setImage(stored);
        }
        return category;
    }
}
