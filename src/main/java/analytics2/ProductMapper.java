/*
 * Maps storefront GraphQL models into the Realm models the app stores. toProduct builds a
 * ProductEntity with its image, video, collection, tag, option, variant and metafield lists, and
 * then hands the filled entity to toVariant so each variant can fall back on the product's id,
 * currency, image and URL. toProducts runs toProduct over a page of edges, toPage fills an Order
 * from a page, and toGiftCards builds GiftCard models from applied cards. Money strings pass
 * through amount, which yields null for missing or unparsable amounts, and compare-at prices pass
 * through above, so only a price higher than the selling price is kept.
 */
package analytics2;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;
import model.BasketItem;
import model.ItemOption;
import model.MetafieldEntity;
import model.Order;
import model.ProductEntity;
import model.VariantType;
import models.GiftCard;
import storefront.ApiModels;

/**
 * Turns the storefront's products, pages and applied gift cards into the models the app stores.
 * (ModelMapper.toProductEntity and ProductConverter.convert are the same mapping as toProduct.)
 */
public final class ProductMapper {
    /**
     * The class holds no state; the private constructor leaves only the static methods to call.
     */
    private ProductMapper() {
    }

    /** The stored form of a product: its prices, images, tags, options, variants and metafields; null without an id. */
    public static ProductEntity toProduct(ApiModels.Product product) {
        // Without an id there is nothing to set as the entity's id or as its variants' productId,
        // so the whole product is dropped, and toProducts then skips it.
        if (product == null || product.getId() == null) {
            return null;
        }
        ProductEntity entity = new ProductEntity();
        entity.setId(product.getId().toString());
        entity.setHandle(product.getHandle());
        entity.setTitle(product.getTitle());
        // The HTML description is preferred; the plain text is used only when the HTML is null, so
        // an empty HTML string is still kept.
        entity.setDescription(product.getDescriptionHtml() != null ? product.getDescriptionHtml() : product.getDescription());
        entity.setVendor(product.getVendor());
        entity.setProductType(product.getProductType());
        entity.setUrl(product.getOnlineStoreUrl());
        // A null availability counts as not for sale.
        entity.setAvailableForSale(Boolean.TRUE.equals(product.getAvailableForSale()));
        ApiModels.PriceRange priceRange = product.getPriceRange();
        // The product's price is its cheapest variant price, with the currency taken from the same
        // Money; when the range is missing both stay unset, and above then returns null for the
        // compare-at price.
        if (priceRange != null && priceRange.getMinVariantPrice() != null) {
            ApiModels.Money min = priceRange.getMinVariantPrice();
            entity.setPrice(amount(min));
            entity.setCurrency(min.getCurrencyCode());
        }
        ApiModels.PriceRange compareAt = product.getCompareAtPriceRange();
        if (compareAt != null && compareAt.getMinVariantPrice() != null) {
            // Example: a compare-at of 0.0 against a price of 19.99 gives null, while 25.0 against
            // 19.99 keeps 25.0. Because entity.getPrice() is read here, the price must be set
            // above first.
            entity.setCompareAtPrice(above(amount(compareAt.getMinVariantPrice()), entity.getPrice()));
        }
        RealmList<String> images = new RealmList<>();
        if (product.getImages() != null) {
            // Image edges whose node or URL is null are left out, so images holds only usable
            // URLs.
            for (ApiModels.Edge edge : product.getImages().<ApiModels.Edge>getEdges()) {
                ApiModels.Image image = edge.getNode();
                if (image != null && image.getUrl() != null) {
                    images.add(image.getUrl());
                }
            }
        }
        entity.setImages(images);
        ApiModels.Image featured = product.getFeaturedImage();
        // The featured image wins, else the first gallery URL, else null. A featured image whose
        // URL is null also gives null rather than falling back.
        entity.setImageUrl(featured != null ? featured.getUrl() : images.isEmpty() ? null : images.get(0));
        RealmList<String> videos = new RealmList<>();
        if (product.getMedia() != null) {
            for (ApiModels.Edge edge : product.getMedia().<ApiModels.Edge>getEdges()) {
                // Only video nodes are considered; images and other media give null here and are
                // skipped, as does a video with no sources.
                String source = edge.getNode() instanceof ApiModels.Video ? videoSource(edge.getNode()) : null;
                if (source != null) {
                    videos.add(source);
                }
            }
        }
        entity.setVideos(videos);
        RealmList<String> collections = new RealmList<>(); // by handle: the basket's recommendations and Kiwi's rules read them
        if (product.getCollections() != null) {
            for (ApiModels.Edge edge : product.getCollections().<ApiModels.Edge>getEdges()) {
                ApiModels.Collection collection = edge.getNode();
                // A collection node without a handle is left out.
                if (collection != null && collection.getHandle() != null) {
                    collections.add(collection.getHandle());
                }
            }
        }
        entity.setCollections(collections);
        RealmList<String> tags = new RealmList<>();
        if (product.getTags() != null) {
            // Tags are copied as given, duplicates included.
            tags.addAll(product.getTags());
        }
        entity.setTags(tags);
        RealmList<VariantType> variantTypes = new RealmList<>();
        if (product.getOptions() != null) {
            // Each option becomes a VariantType with its name and its values in storefront order;
            // a null value list adds nothing.
            for (ApiModels.ProductOption option : product.<ApiModels.ProductOption>getOptions()) {
                VariantType type = new VariantType();
                type.setName(option.getName());
                if (option.getValues() != null) {
                    type.getValues().addAll(option.getValues());
                }
                variantTypes.add(type);
            }
        }
        entity.setVariantTypes(variantTypes);
        RealmList<BasketItem> variants = new RealmList<>();
        if (product.getVariants() != null) {
            for (ApiModels.Edge edge : product.getVariants().<ApiModels.Edge>getEdges()) {
                ApiModels.ProductVariant variant = edge.getNode();
                if (variant != null && variant.getId() != null) {
                    // Variants are mapped after the product's id, currency, image URL and URL are
                    // set, because toVariant reads them from entity as fallbacks. Variants without
                    // an id are left out.
                    variants.add(toVariant(variant, entity));
                }
            }
        }
        entity.setVariants(variants);
        RealmList<MetafieldEntity> metafields = new RealmList<>();
        if (product.getMetafields() != null) {
            for (ApiModels.Metafield metafield : product.<ApiModels.Metafield>getMetafields()) {
                // The metafields asked for by identifier come back as null when the product has none.
                if (metafield != null) {
                    MetafieldEntity stored = new MetafieldEntity();
                    stored.setNamespace(metafield.getNamespace());
                    stored.setKey(metafield.getKey());
                    stored.setValue(metafield.getValue());
                    metafields.add(stored);
                }
            }
        }
        entity.setMetafields(metafields);
        return entity;
    }

    public static ProductEntity toProductEntity(ApiModels.Product product) {
        return toProduct(product);
    }

    public static ProductEntity convert(ApiModels.Product product) {
        return toProduct(product);
    }

    /** The stored products of a page of product edges; edges without a product are left out. */
    public static RealmList<ProductEntity> toProducts(List<? extends ApiModels.Edge> edges) {
        // Null input gives an empty list, not null. Null edges, non-product nodes and products
        // without an id are skipped, so the result can be shorter than edges.
        RealmList<ProductEntity> products = new RealmList<>();
        if (edges != null) {
            for (ApiModels.Edge edge : edges) {
                ApiModels.Node node = edge == null ? null : edge.getNode();
                if (node instanceof ApiModels.Product) {
                    ProductEntity product = toProduct((ApiModels.Product) node);
                    if (product != null) {
                        products.add(product);
                    }
                }
            }
        }
        return products;
    }

    /** The stored form of a page; with withBody its text is kept as the description. */
    public static Order toPage(ApiModels.Page page, boolean withBody) {
        // A page is stored as an Order, and its title fills both the title and the name.
        Order stored = new Order();
        stored.setId(page.getId().toString());
        stored.setHandle(page.getHandle());
        stored.setTitle(page.getTitle());
        stored.setName(page.getTitle());
        if (withBody) {
            // Without withBody the description is left unset.
            stored.setDescription(page.getBody());
        }
        stored.setUrl(page.getOnlineStoreUrl());
        // Example: the handle about-us gives the path /pages/about-us; without a handle the path
        // stays null.
        stored.setPath(page.getHandle() == null ? null : "/pages/" + page.getHandle());
        return stored;
    }

    /** The checkout's applied gift cards as stored models, added to target as well. */
    public static ArrayList<GiftCard> toGiftCards(List<? extends ApiModels.GiftCardNode> cards, ArrayList<GiftCard> target) {
        // When target is given, the cards are appended to it and that same list is returned, so
        // its earlier entries stay in front; a null target gets a fresh list. Null cards return
        // the list unchanged.
        ArrayList<GiftCard> result = target != null ? target : new ArrayList<>();
        if (cards != null) {
            for (ApiModels.GiftCardNode card : cards) {
                GiftCard stored = new GiftCard();
                stored.setId(card.getId() == null ? null : card.getId().toString());
                stored.setLastCharacters(card.getLastCharacters());
                ApiModels.Money balance = card.getBalance();
                ApiModels.Money used = card.getAmountUsed();
                stored.setBalance(amount(balance));
                stored.setAmountUsed(amount(used));
                // The currency comes from the balance, else from the amount used, else stays null.
                stored.setCurrency(balance != null ? balance.getCurrencyCode() : used != null ? used.getCurrencyCode() : null);
                result.add(stored);
            }
        }
        return result;
    }

    /** The address a player takes of a video: its mp4 source, else its first one. */
    private static String videoSource(ApiModels.Video video) {
        // Example: sources webm then mp4 return the mp4 URL; webm then hls with no mp4 return the
        // webm URL, the first non-null one seen. No sources gives null.
        String url = null;
        if (video.getSources() != null) {
            for (ApiModels.VideoSource source : video.<ApiModels.VideoSource>getSources()) {
                if ("mp4".equals(source.getFormat())) {
                    return source.getUrl();
                }
                url = url != null ? url : source.getUrl();
            }
        }
        return url;
    }

    private static BasketItem toVariant(ApiModels.ProductVariant variant, ProductEntity product) {
        BasketItem item = new BasketItem();
        // The id is non-null here, because toProduct passes only variants that have one.
        item.setId(variant.getId().toString());
        item.setProductId(product.getId());
        item.setTitle(variant.getTitle());
        item.setSku(variant.getSku());
        ApiModels.Money price = variant.getPrice();
        item.setPrice(amount(price));
        // A variant without a price falls back to the product's currency.
        item.setCurrency(price != null ? price.getCurrencyCode() : product.getCurrency());
        // The compare-at price is checked against this variant's own price, not against the
        // product's minimum.
        item.setCompareAtPrice(above(amount(variant.getCompareAtPrice()), item.getPrice()));
        ApiModels.Image image = variant.getImage();
        // A variant without its own image shows the product's image.
        item.setImageUrl(image != null ? image.getUrl() : product.getImageUrl());
        item.setBaseUrl(product.getUrl());
        item.setQuantityAvailable(variant.getQuantityAvailable());
        // A null availability counts as not for sale.
        item.setAvailableForSale(Boolean.TRUE.equals(variant.getAvailableForSale()));
        RealmList<ItemOption> options = new RealmList<>();
        if (variant.getSelectedOptions() != null) {
            for (ApiModels.SelectedOption selected : variant.<ApiModels.SelectedOption>getSelectedOptions()) {
                ItemOption option = new ItemOption();
                option.setName(selected.getName());
                option.setValue(selected.getValue());
                options.add(option);
            }
        }
        item.setOptions(options);
        return item;
    }

    /** A compare-at price only when it is above the price (the storefront answers 0.0 for none), as formatPrice shows it. */
    private static Double above(Double compareAt, Double price) {
        // Equal prices also give null: 19.99 against 19.99 is not above.
        return compareAt != null && price != null && compareAt > price ? compareAt : null;
    }

    private static Double amount(ApiModels.Money money) {
        // Amounts arrive as decimal strings, so "12.50" gives 12.5. A string Double can't parse
        // gives null instead of throwing, so one bad amount does not stop the mapping.
        if (money == null || money.getAmount() == null) {
            return null;
        }
        try {
            return Double.valueOf(money.getAmount());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
