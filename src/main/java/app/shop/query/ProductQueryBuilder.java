package app.shop.query;

import android.os.Bundle;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Bundleable;
import com.belrito.BelritoApplication;

import ea.g_2;

import java.util.HashSet;
import java.util.List;

import analytics2.AppUtils;

/**
 * Every method appends straight into the caller's shared StringBuilder, so each brace or
 * parenthesis opened here has to be closed here or the whole query text breaks.
 */
public final class ProductQueryBuilder implements Bundleable.Creator, com.google.crypto.tink.internal.d_2.a_2, ba.o_2.z7, ba.o_2.x9_2,
        ba.o_2.q9_2 {
    public static final ProductQueryBuilder OF_KIND_1 = new ProductQueryBuilder(1);
    public static final ProductQueryBuilder OF_KIND_2 = new ProductQueryBuilder(2);
    public static final ProductQueryBuilder OF_KIND_3 = new ProductQueryBuilder(3);
    public static final ProductQueryBuilder OF_KIND_8 = new ProductQueryBuilder(8);
    public final int kind;

    public ProductQueryBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * Writes the full product selection in one pass; nested blocks close in the reverse order they
     * were opened, and moving a field means moving its whole block with it.
     */
    public void a(ba.o_2.p9_2 product) {
        product.b("priceRange");
        product.a.append('{');
        StringBuilder sb = product.a;
        sb.append("minVariantPrice");
        sb.append('{');
        sb.append("currencyCode");
        sb.append(',');
        sb.append("amount").append('}');
        product.a.append('}');
        product.b("compareAtPriceRange");
        product.a.append('{');
        StringBuilder sb2 = product.a;
        sb2.append("minVariantPrice");
        sb2.append('{');
        sb2.append("currencyCode");
        sb2.append(',');
        sb2.append("amount").append('}');
        product.a.append('}');
        product.b("descriptionHtml");
        product.b("title");
        product.b("handle");
        product.b("onlineStoreUrl");
        product.b("availableForSale");
        product.b("tags");
        // An empty list still yields a valid `metafields(identifiers:[]){...}`.
        List<ba.o_2.p5_2> identifiers = AppUtils.getMetafieldIdentifiers();
        product.b("metafields");
        product.a.append("(identifiers:");
        product.a.append('[');
        // The separator is empty before the first element so the list reads `[a,b]` with no
        // leading comma.
        String separator = "";
        for (ba.o_2.p5_2 identifier : identifiers) {
            product.a.append(separator);
            identifier.a(product.a);
            separator = ",";
        }
        product.a.append(']');
        product.a.append(')');
        product.a.append('{');
        g_2<ba.o_2.e7_2> metafield = new ba.o_2.e7_2(product.a);
        metafield.b("namespace");
        metafield.b("key");
        metafield.b("value");
        metafield.b("type");
        metafield.b("description");
        product.a.append('}');
        product.b("collections");
        StringBuilder collectionsSb = product.a;
        // A new set is made for each field, so `first` may appear once under every list field but
        // never twice under the same one.
        HashSet<String> collectionsArguments = new HashSet<>();
        // Collections, media, images and variants are each fetched with first:250, so entries
        // beyond that are not returned.
        Integer collectionsFirst = 250;
        int noCollectionsArguments;
        if (collectionsFirst != null) {
            if (!collectionsArguments.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            collectionsSb.append('(');
            collectionsSb.append("first");
            collectionsSb.append(':');
            product.a.append(collectionsFirst);
            noCollectionsArguments = 0;
        } else {
            noCollectionsArguments = 1;
        }
        // The parenthesis is closed only when an argument opened it; with none the field goes
        // straight to its brace.
        if (noCollectionsArguments == 0) {
            collectionsSb.append(')');
        }
        product.a.append('{');
        StringBuilder collectionEdgesSb = product.a;
        collectionEdgesSb.append("edges");
        collectionEdgesSb.append('{');
        collectionEdgesSb.append("node");
        collectionEdgesSb.append('{');
        // Only the title of each collection is selected.
        new ba.o_2.v2_2(collectionEdgesSb).b("title");
        collectionEdgesSb.append('}').append('}');
        product.a.append('}');
        product.b("options");
        new HashSet<>();
        product.a.append('{');
        g_2<ba.o_2.n9_2> option = new ba.o_2.n9_2(product.a);
        option.b("name");
        option.b("values");
        product.a.append('}');
        product.b("productType");
        product.b("vendor");
        product.b("description");
        new HashSet<>();
        product.b("compareAtPriceRange");
        product.a.append('{');
        StringBuilder sb3 = product.a;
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
        product.a.append('}');
        product.b("priceRange");
        product.a.append('{');
        StringBuilder sb4 = product.a;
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
        product.a.append('}');
        product.b("media");
        StringBuilder mediaSb = product.a;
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
            product.a.append(mediaFirst);
            noMediaArguments = 0;
        } else {
            noMediaArguments = 1;
        }
        if (noMediaArguments == 0) {
            mediaSb.append(')');
        }
        product.a.append('{');
        StringBuilder mediaEdgesSb = product.a;
        mediaEdgesSb.append("edges");
        mediaEdgesSb.append('{');
        media.MediaQueryDefinition mediaNode = media.MediaQueryDefinition.INSTANCE;
        mediaEdgesSb.append("node");
        mediaEdgesSb.append('{');
        mediaNode.define(new storefront.ApiModels.MediaFields(mediaEdgesSb));
        mediaEdgesSb.append('}').append('}');
        product.a.append('}');
        product.b("featuredImage");
        product.a.append('{');
        StringBuilder imageSb;
        // featuredImage selects id and a url whose arguments are written through urlArguments
        // before its closing parenthesis.
        ba.o_2.u5_2 image = new ba.o_2.u5_2(imageSb = product.a);
        image.b("id");
        image.b("url");
        ba.o_2.u5_2.a_2 urlArguments = image.new a_2(imageSb);
        ba.o_2.v5_2 transform = new ba.o_2.v5_2();
        // Both transform values come from the screen width through the same conversion.
        transform.h = androidx.constraintlayout.core.state.i_2.b(BelritoApplication.screenWidth);
        transform.i = androidx.constraintlayout.core.state.i_2.b(BelritoApplication.screenWidth);
        urlArguments.b(transform);
        if (!urlArguments.c) {
            urlArguments.a.append(')');
        }
        product.a.append('}');
        product.b("images");
        StringBuilder imagesSb = product.a;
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
            product.a.append(imagesFirst);
            noImagesArguments = 0;
        } else {
            noImagesArguments = 1;
        }
        if (noImagesArguments == 0) {
            imagesSb.append(')');
        }
        product.a.append('{');
        StringBuilder imageEdgesSb = product.a;
        imageEdgesSb.append("edges");
        imageEdgesSb.append('{');
        imageEdgesSb.append("node");
        imageEdgesSb.append('{');
        ba.o_2.u5_2 imageNode = new ba.o_2.u5_2(imageEdgesSb);
        imageNode.b("id");
        imageNode.d();
        imageEdgesSb.append('}').append('}');
        product.a.append('}');
        product.b("variants");
        StringBuilder variantsSb = product.a;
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
            product.a.append(variantsFirst);
            noVariantsArguments = 0;
        } else {
            noVariantsArguments = 1;
        }
        if (noVariantsArguments == 0) {
            variantsSb.append(')');
        }
        product.a.append('{');
        StringBuilder variantEdgesSb = product.a;
        variantEdgesSb.append("edges");
        variantEdgesSb.append('{');
        app.events.VariantNodeQuery variantNode = app.events.VariantNodeQuery.VARIANT_NODE;
        variantEdgesSb.append("node");
        variantEdgesSb.append('{');
        variantNode.b(new storefront.ApiModels.VariantFields(variantEdgesSb));
        variantEdgesSb.append('}').append('}');
        product.a.append('}');
    }

    @Override
    public void c(ba.o_2.y7_2 page) {
        page.c("Page");
        g_2<ba.o_2.q8_2> pageFields = new ba.o_2.q8_2(page.a);
        pageFields.b("body");
        pageFields.b("handle");
        pageFields.b("onlineStoreUrl");
        pageFields.b("title");
        page.a.append('}');
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        try {
            // Rebuilds the exception from its bundle; anything the constructor throws passes
            // through unchanged instead of being wrapped.
            return new PlaybackException(bundle);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions escape
        // undeclared; the method never returns, and its return type only lets callers write
        // `throw`.
        throw (T) thrown;
    }
}
