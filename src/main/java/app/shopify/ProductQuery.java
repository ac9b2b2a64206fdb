/*
 * Defines the product selection set for a Storefront GraphQL query by appending field names,
 * arguments and braces straight into the writer's shared StringBuilder. It requests prices,
 * descriptive fields, metafields chosen by the AppUtils identifiers, options, up to 250 media
 * items, a featured image sized to the screen width, up to 250 images and up to 250 variants.
 * Nested parts are handed to other definitions (SubqueryDefinition, MediaQueryDefinition,
 * MetafieldQueryBuilder.KIND_0) that write into the same builder. Each brace or parenthesis opened
 * here is closed here after the nested writer returns.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import app.events.MetafieldQueryBuilder;
import fragments.SubqueryDefinition;
import com.shopify.graphql.support.Query;
import media.MediaQueryDefinition;
import queryargs.DefaultArguments;
import storefront.ApiModels;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import analytics2.AppUtils;

public class ProductQuery implements ApiModels.ProductQueryDefinition {
    /**
     * Every append goes to writer.builder in sequence, so the order of the statements is the order
     * of the fields in the query text. Any unbalanced brace would break the whole request.
     */
    public void define(ApiModels.ProductFields writer) {
        // These first priceRange and compareAtPriceRange selections ask only for minVariantPrice;
        // fuller selections that also include maxVariantPrice are added further down.
        writer.addField("priceRange");
        writer.builder.append('{');
        StringBuilder priceRange = writer.builder;
        priceRange.append("minVariantPrice");
        priceRange.append('{');
        priceRange.append("currencyCode");
        priceRange.append(',');
        priceRange.append("amount");
        priceRange.append('}');
        writer.builder.append('}');
        writer.addField("compareAtPriceRange");
        writer.builder.append('{');
        StringBuilder compareAtPriceRange = writer.builder;
        compareAtPriceRange.append("minVariantPrice");
        compareAtPriceRange.append('{');
        compareAtPriceRange.append("currencyCode");
        compareAtPriceRange.append(',');
        compareAtPriceRange.append("amount");
        compareAtPriceRange.append('}');
        writer.builder.append('}');
        writer.addField("descriptionHtml");
        writer.addField("title");
        writer.addField("handle");
        writer.addField("onlineStoreUrl");
        writer.addField("availableForSale");
        writer.addField("tags");
        // The identifiers are written as a bracketed list. The separator starts empty and becomes
        // a comma after the first item, so three identifiers give [a,b,c] with no leading or
        // trailing comma, and an empty list gives [].
        List<ApiModels.MetafieldIdentifier> identifiers = AppUtils.getMetafieldIdentifiers();
        writer.addField("metafields");
        writer.builder.append('(');
        writer.builder.append("identifiers");
        writer.builder.append(':');
        writer.builder.append('[');
        String separator = "";
        for (ApiModels.MetafieldIdentifier metafieldIdentifier : identifiers) {
            writer.builder.append(separator);
            metafieldIdentifier.appendTo(writer.builder);
            separator = ",";
        }
        writer.builder.append(']');
        writer.builder.append(')');
        writer.builder.append('{');
        ApiModels.Writer<ApiModels.MetafieldFields> metafieldFields = new ApiModels.MetafieldFields(writer.builder);
        metafieldFields.addField("namespace");
        metafieldFields.addField("key");
        metafieldFields.addField("value");
        metafieldFields.addField("type");
        metafieldFields.addField("description");
        writer.builder.append('}');
        writer.addSubquery(DefaultArguments.INSTANCE, SubqueryDefinition.INSTANCE);
        writer.addField("options");
        new HashSet<>();
        writer.builder.append('{');
        ApiModels.Writer<ApiModels.OptionFields> optionFields = new ApiModels.OptionFields(writer.builder);
        optionFields.addField("name");
        optionFields.addField("values");
        writer.builder.append('}');
        writer.addField("productType");
        writer.addField("vendor");
        writer.addField("description");
        new HashSet<>();
        // This second compareAtPriceRange selection adds maxVariantPrice next to minVariantPrice,
        // each with amount and currencyCode.
        writer.addField("compareAtPriceRange");
        writer.builder.append('{');
        StringBuilder fullCompareAtPriceRange = writer.builder;
        fullCompareAtPriceRange.append("minVariantPrice");
        fullCompareAtPriceRange.append('{');
        fullCompareAtPriceRange.append("amount");
        fullCompareAtPriceRange.append(',');
        fullCompareAtPriceRange.append("currencyCode");
        fullCompareAtPriceRange.append('}');
        fullCompareAtPriceRange.append(',');
        fullCompareAtPriceRange.append("maxVariantPrice");
        fullCompareAtPriceRange.append('{');
        fullCompareAtPriceRange.append("amount");
        fullCompareAtPriceRange.append(',');
        fullCompareAtPriceRange.append("currencyCode");
        fullCompareAtPriceRange.append('}');
        writer.builder.append('}');
        writer.addField("priceRange");
        writer.builder.append('{');
        StringBuilder fullPriceRange = writer.builder;
        fullPriceRange.append("minVariantPrice");
        fullPriceRange.append('{');
        fullPriceRange.append("amount");
        fullPriceRange.append(',');
        fullPriceRange.append("currencyCode");
        fullPriceRange.append('}');
        fullPriceRange.append(',');
        fullPriceRange.append("maxVariantPrice");
        fullPriceRange.append('{');
        fullPriceRange.append("currencyCode");
        fullPriceRange.append(',');
        fullPriceRange.append("amount");
        fullPriceRange.append('}');
        writer.builder.append('}');
        writer.addField("media");
        StringBuilder mediaArgs = writer.builder;
        // The set records argument names already written, so the same argument cannot be appended
        // twice. Here the set is new and num is fixed at 250, so the check passes and the text
        // becomes media(first:250).
        Set<String> set = new HashSet<String>();
        Integer num = 250;
        boolean noMediaArguments = (num == null);
        if (!noMediaArguments) {
            if (set.add("first")) {
                mediaArgs.append('(');
                mediaArgs.append("first");
                mediaArgs.append(':');
                writer.builder.append(num);
            } else {
                throw new RuntimeException(GraphQlText.join(
                        "Already specified argument ",
                        "first"));
            }
        }
        if (!noMediaArguments) {
            mediaArgs.append(')');
        }
        writer.builder.append('{');
        StringBuilder mediaEdges = writer.builder;
        mediaEdges.append("edges");
        mediaEdges.append('{');
        MediaQueryDefinition mediaDefinition = MediaQueryDefinition.INSTANCE;
        mediaEdges.append("node");
        mediaEdges.append('{');
        // MediaQueryDefinition writes each media node's fields inside edges{node{...}}. The two
        // closing braces after it end node and edges, and the next brace ends media.
        mediaDefinition.define(new ApiModels.MediaFields(mediaEdges));
        mediaEdges.append('}');
        mediaEdges.append('}');
        writer.builder.append('}');
        writer.addField("featuredImage");
        writer.builder.append('{');
        StringBuilder featuredImage = writer.builder;
        ApiModels.ImageFields imageFields = new ApiModels.ImageFields(featuredImage);
        imageFields.addField("id");
        imageFields.addField("url");
        // An Arguments object is bound to the featured image's builder. The closing parenthesis is
        // added only when it reports it is not empty, so no stray ')' is written when no argument
        // was added.
        ApiModels.ImageFields.Arguments urlArguments = imageFields.new Arguments(featuredImage);
        ApiModels.ImageTransform transform = new ApiModels.ImageTransform();
        // Both maxWidth and maxHeight take the display width in pixels, so on a 1080-pixel-wide
        // screen the image is bounded to 1080 by 1080.
        transform.maxWidth = BelritoApplication.instance.getResources().getDisplayMetrics().widthPixels;
        transform.maxHeight = BelritoApplication.instance.getResources().getDisplayMetrics().widthPixels;
        urlArguments.addTransform(transform);
        if (!urlArguments.empty) {
            urlArguments.builder.append(')');
        }
        writer.builder.append('}');
        writer.addField("images");
        StringBuilder imagesArgs = writer.builder;
        // Unlike media and variants, images gets its first:250 argument written directly, giving
        // images(first:250) without the duplicate-argument check.
        imagesArgs.append('(');
        imagesArgs.append("first");
        imagesArgs.append(':');
        imagesArgs.append(250);
        imagesArgs.append(')');
        writer.builder.append('{');
        StringBuilder imageEdges = writer.builder;
        imageEdges.append("edges");
        imageEdges.append('{');
        imageEdges.append("node");
        imageEdges.append('{');
        final ApiModels.ImageFields imageNode = new ApiModels.ImageFields(imageEdges);
        imageNode.addField("id");
        // Each image node asks for id plus whatever default image fields ImageFields adds.
        imageNode.addDefaultFields();
        imageEdges.append('}');
        imageEdges.append('}');
        writer.builder.append('}');
        writer.addField("variants");
        StringBuilder variantArgs = writer.builder;
        // Follows the same argument-set pattern as media and produces variants(first:250).
        Set<String> set2 = new HashSet<String>();
        Integer num3 = 250;
        boolean noVariantArguments = (num3 == null);
        if (!noVariantArguments) {
            if (set2.add("first")) {
                variantArgs.append('(');
                variantArgs.append("first");
                variantArgs.append(':');
                writer.builder.append(num3);
            } else {
                throw new RuntimeException(GraphQlText.join(
                        "Already specified argument ",
                        "first"));
            }
        }
        if (!noVariantArguments) {
            variantArgs.append(')');
        }
        writer.builder.append('{');
        StringBuilder variantEdges = writer.builder;
        variantEdges.append("edges");
        variantEdges.append('{');
        MetafieldQueryBuilder variantDefinition = MetafieldQueryBuilder.KIND_0;
        variantEdges.append("node");
        variantEdges.append('{');
        // MetafieldQueryBuilder.KIND_0 writes each variant node's fields inside edges{node{...}}.
        // The two braces that follow close node and edges, and the next brace closes variants.
        variantDefinition.define(new ApiModels.VariantFields(variantEdges));
        variantEdges.append('}');
        variantEdges.append('}');
        writer.builder.append('}');
    }
}
