/*
 * Writes GraphQL field selections into a shared StringBuilder: a full product selection with
 * prices, metafields, collections, options, media, images and variants, and a Page selection with
 * its text fields. Each nested object is opened and closed with braces written by hand around the
 * fields that helper writers add, so the order of appends decides the query's shape. Connections
 * are requested with (first:250) and read through edges and node. The class also rebuilds a
 * PlaybackException from a Bundle, rethrowing any failure unchecked.
 */
package app.shop.query;

import android.os.Bundle;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Bundleable;
import com.belrito.BelritoApplication;

import storefront.ApiModels;
import com.shopify.graphql.support.Query;

import java.util.HashSet;
import java.util.List;

import analytics2.AppUtils;

public final class ProductQueryBuilder implements Bundleable.Creator, ApiModels.NodeDefinition,
        ApiModels.ProductQueryDefinition {
    public static final ProductQueryBuilder OF_KIND_1 = new ProductQueryBuilder(1);
    public static final ProductQueryBuilder OF_KIND_2 = new ProductQueryBuilder(2);
    public static final ProductQueryBuilder OF_KIND_3 = new ProductQueryBuilder(3);
    public static final ProductQueryBuilder OF_KIND_8 = new ProductQueryBuilder(8);
    public final int kind;

    public ProductQueryBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * Writes into product.builder, which every helper writer below also appends to; nothing is
     * returned, and the selection is well formed only once every brace opened here has been
     * matched.
     */
    public void define(ApiModels.ProductFields product) {
        product.addField("priceRange");
        // The appends after priceRange produce {minVariantPrice{currencyCode,amount}};
        // compareAtPriceRange below gets the same shape.
        product.builder.append('{');
        StringBuilder sb = product.builder;
        sb.append("minVariantPrice");
        sb.append('{');
        sb.append("currencyCode");
        sb.append(',');
        sb.append("amount").append('}');
        product.builder.append('}');
        product.addField("compareAtPriceRange");
        product.builder.append('{');
        StringBuilder sb2 = product.builder;
        sb2.append("minVariantPrice");
        sb2.append('{');
        sb2.append("currencyCode");
        sb2.append(',');
        sb2.append("amount").append('}');
        product.builder.append('}');
        product.addField("descriptionHtml");
        product.addField("title");
        product.addField("handle");
        product.addField("onlineStoreUrl");
        product.addField("availableForSale");
        product.addField("tags");
        // Metafields are requested for the identifiers AppUtils returns; the separator starts
        // empty so the first has no leading comma, e.g. two identifiers give [a,b] and an empty
        // list gives [].
        List<ApiModels.MetafieldIdentifier> identifiers = AppUtils.getMetafieldIdentifiers();
        product.addField("metafields");
        product.builder.append("(identifiers:");
        product.builder.append('[');
        String separator = "";
        for (ApiModels.MetafieldIdentifier identifier : identifiers) {
            product.builder.append(separator);
            identifier.appendTo(product.builder);
            separator = ",";
        }
        product.builder.append(']');
        product.builder.append(')');
        product.builder.append('{');
        ApiModels.Writer<ApiModels.MetafieldFields> metafield = new ApiModels.MetafieldFields(product.builder);
        metafield.addField("namespace");
        metafield.addField("key");
        metafield.addField("value");
        metafield.addField("type");
        metafield.addField("description");
        product.builder.append('}');
        product.addField("collections");
        StringBuilder collectionsSb = product.builder;
        HashSet<String> collectionsArguments = new HashSet<>();
        // first is 250, so this writes (first:250) and then closes it because an argument was
        // written; the same pattern repeats below for media, images and variants.
        Integer collectionsFirst = 250;
        int noCollectionsArguments;
        if (collectionsFirst != null) {
            if (!collectionsArguments.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            collectionsSb.append('(');
            collectionsSb.append("first");
            collectionsSb.append(':');
            product.builder.append(collectionsFirst);
            noCollectionsArguments = 0;
        } else {
            noCollectionsArguments = 1;
        }
        if (noCollectionsArguments == 0) {
            collectionsSb.append(')');
        }
        product.builder.append('{');
        StringBuilder collectionEdgesSb = product.builder;
        collectionEdgesSb.append("edges");
        collectionEdgesSb.append('{');
        collectionEdgesSb.append("node");
        collectionEdgesSb.append('{');
        // Each collection edge yields only the collection's title.
        new ApiModels.CollectionQuery(collectionEdgesSb).addField("title");
        collectionEdgesSb.append('}').append('}');
        product.builder.append('}');
        product.addField("options");
        new HashSet<>();
        product.builder.append('{');
        ApiModels.Writer<ApiModels.OptionFields> option = new ApiModels.OptionFields(product.builder);
        option.addField("name");
        option.addField("values");
        product.builder.append('}');
        product.addField("productType");
        product.addField("vendor");
        product.addField("description");
        new HashSet<>();
        // compareAtPriceRange and then priceRange are selected again, now with both
        // minVariantPrice and maxVariantPrice; GraphQL merges repeated selections of the same
        // field with the same arguments, so the response holds one object per field carrying both
        // prices.
        product.addField("compareAtPriceRange");
        product.builder.append('{');
        StringBuilder sb3 = product.builder;
        sb3.append("minVariantPrice");
        sb3.append('{');
        sb3.append("amount");
        sb3.append(',');
        sb3.append("currencyCode");
        sb3.append('}');
        sb3.append(',');
        sb3.append("maxVariantPrice");
        sb3.append('{');
        sb3.append("amount");
        sb3.append(',');
        sb3.append("currencyCode");
        sb3.append('}');
        product.builder.append('}');
        product.addField("priceRange");
        product.builder.append('{');
        StringBuilder sb4 = product.builder;
        sb4.append("minVariantPrice");
        sb4.append('{');
        sb4.append("amount");
        sb4.append(',');
        sb4.append("currencyCode");
        sb4.append('}');
        sb4.append(',');
        sb4.append("maxVariantPrice");
        sb4.append('{');
        sb4.append("currencyCode");
        sb4.append(',');
        sb4.append("amount");
        sb4.append('}');
        product.builder.append('}');
        product.addField("media");
        StringBuilder mediaSb = product.builder;
        HashSet<String> mediaArguments = new HashSet<>();
        Integer mediaFirst = 250;
        int noMediaArguments;
        if (mediaFirst != null) {
            if (!mediaArguments.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            mediaSb.append('(');
            mediaSb.append("first");
            mediaSb.append(':');
            product.builder.append(mediaFirst);
            noMediaArguments = 0;
        } else {
            noMediaArguments = 1;
        }
        if (noMediaArguments == 0) {
            mediaSb.append(')');
        }
        product.builder.append('{');
        StringBuilder mediaEdgesSb = product.builder;
        mediaEdgesSb.append("edges");
        mediaEdgesSb.append('{');
        // Media node fields come from MediaQueryDefinition, written between node's braces.
        media.MediaQueryDefinition mediaNode = media.MediaQueryDefinition.INSTANCE;
        mediaEdgesSb.append("node");
        mediaEdgesSb.append('{');
        mediaNode.define(new storefront.ApiModels.MediaFields(mediaEdgesSb));
        mediaEdgesSb.append('}').append('}');
        product.builder.append('}');
        product.addField("featuredImage");
        product.builder.append('{');
        StringBuilder imageSb;
        // The featured image gives id and url, and url gets a transform bounded by the
        // application's screen width in both directions, so a 1080-pixel-wide screen asks for at
        // most 1080 by 1080.
        ApiModels.ImageFields image = new ApiModels.ImageFields(imageSb = product.builder);
        image.addField("id");
        image.addField("url");
        ApiModels.ImageFields.Arguments urlArguments = image.new Arguments(imageSb);
        ApiModels.ImageTransform transform = new ApiModels.ImageTransform();
        transform.maxWidth = BelritoApplication.screenWidth;
        transform.maxHeight = BelritoApplication.screenWidth;
        urlArguments.addTransform(transform);
        // The url argument list is closed only when the Arguments writer has written something, as
        // its empty flag records.
        if (!urlArguments.empty) {
            urlArguments.builder.append(')');
        }
        product.builder.append('}');
        product.addField("images");
        StringBuilder imagesSb = product.builder;
        HashSet<String> imagesArguments = new HashSet<>();
        Integer imagesFirst = 250;
        int noImagesArguments;
        if (imagesFirst != null) {
            if (!imagesArguments.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            imagesSb.append('(');
            imagesSb.append("first");
            imagesSb.append(':');
            product.builder.append(imagesFirst);
            noImagesArguments = 0;
        } else {
            noImagesArguments = 1;
        }
        if (noImagesArguments == 0) {
            imagesSb.append(')');
        }
        product.builder.append('{');
        StringBuilder imageEdgesSb = product.builder;
        imageEdgesSb.append("edges");
        imageEdgesSb.append('{');
        imageEdgesSb.append("node");
        imageEdgesSb.append('{');
        ApiModels.ImageFields imageNode = new ApiModels.ImageFields(imageEdgesSb);
        imageNode.addField("id");
        // Each image node gives its id plus the fields addDefaultFields writes.
        imageNode.addDefaultFields();
        imageEdgesSb.append('}').append('}');
        product.builder.append('}');
        product.addField("variants");
        StringBuilder variantsSb = product.builder;
        HashSet<String> variantsArguments = new HashSet<>();
        Integer variantsFirst = 250;
        int noVariantsArguments;
        if (variantsFirst != null) {
            if (!variantsArguments.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            variantsSb.append('(');
            variantsSb.append("first");
            variantsSb.append(':');
            product.builder.append(variantsFirst);
            noVariantsArguments = 0;
        } else {
            noVariantsArguments = 1;
        }
        if (noVariantsArguments == 0) {
            variantsSb.append(')');
        }
        product.builder.append('{');
        StringBuilder variantEdgesSb = product.builder;
        variantEdgesSb.append("edges");
        variantEdgesSb.append('{');
        // VariantNodeQuery.b is handed a writer on the same builder between node's braces; the
        // final brace closes variants, the last field of the product selection.
        app.events.VariantNodeQuery variantNode = app.events.VariantNodeQuery.VARIANT_NODE;
        variantEdgesSb.append("node");
        variantEdgesSb.append('{');
        variantNode.b(new storefront.ApiModels.VariantFields(variantEdgesSb));
        variantEdgesSb.append('}').append('}');
        product.builder.append('}');
    }

    /**
     * Opens a Page block through openBlock and asks for body, handle, onlineStoreUrl and title;
     * the closing brace here ends the block openBlock began.
     */
    @Override
    public void define(ApiModels.NodeSelection page) {
        page.openBlock("Page");
        ApiModels.Writer<ApiModels.PageSelection> pageFields = new ApiModels.PageSelection(page.builder);
        pageFields.addField("body");
        pageFields.addField("handle");
        pageFields.addField("onlineStoreUrl");
        pageFields.addField("title");
        page.builder.append('}');
    }

    /**
     * Any Throwable from the PlaybackException constructor is rethrown as it is, without wrapping,
     * so callers see the same exception type.
     */
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        try {
            return new PlaybackException(bundle);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because T is erased the cast does no runtime check, and the call site infers T as an
        // unchecked type, so a checked exception passes up with no throws clause; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
