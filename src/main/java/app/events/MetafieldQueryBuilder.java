/*
 * Writes parts of storefront GraphQL queries and handles three other callbacks. The variant part
 * first gathers metafield identifiers from the pre-order and size-chart feature settings. It then
 * writes a metafields lookup for them, followed by fixed variant fields such as sku, prices and
 * image. The order and shop parts write fixed selections. The callbacks start loading rules on the
 * SDK executor when a feature is enabled, reset the places session token after a failed place
 * request, and pick out two tag frame ids.
 */
package app.events;

import android.text.TextUtils;
import android.util.Log;

import com.fatboyindustrial.gsonjodatime.DateTimeConverter;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import model.FeatureFlags;

import com.fatboyindustrial.gsonjodatime.Converters;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import customfields.CustomField;
import sizechart.SizeChart;

import storefront.ApiModels;

import id3.TagDecoder;

import preorder.PreOrder;

import com.shopify.graphql.support.Query;

import rules.RulesLoadTask;
import rules.RulesManager;

import com.facebook.FacebookSdk;

import com.facebook.internal.FeatureManager;

import analytics2.CategoryTypeToken;
import analytics2.ProductListTypeToken;
import storefront.ShopifyRequests;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MetafieldQueryBuilder implements FeatureManager.Callback, TagDecoder.FramePredicate,
        OnFailureListener,
        ApiModels.GraphQueryContributor, ApiModels.VariantFieldsContributor, ApiModels.OrderFieldsContributor {
    public static final MetafieldQueryBuilder KIND_0 = new MetafieldQueryBuilder(0);
    public static final MetafieldQueryBuilder KIND_1 = new MetafieldQueryBuilder(1);
    public static final MetafieldQueryBuilder KIND_2 = new MetafieldQueryBuilder(2);
    public static final MetafieldQueryBuilder KIND_3 = new MetafieldQueryBuilder(3);
    public static final MetafieldQueryBuilder KIND_9 = new MetafieldQueryBuilder(9);

    public final int kind;

    public MetafieldQueryBuilder(int kind) {
        this.kind = kind;
    }

    public void appendVariantFields(ApiModels.VariantFieldsBuilder builder) {
        // Collects every variant-owned metafield from both features in one list; duplicates are
        // kept, so a key named by both a pre-order and a size chart is requested twice.
        ArrayList listIdentifiers = new ArrayList();

        //Get pre-order
        String preOrderJson = FeatureFlags.getFeatureJson("pre-order", "preOrders");
        List<PreOrder> preOrders = new ArrayList();

        // An empty or null JSON string skips parsing and adds no pre-order identifiers.
        if (!TextUtils.isEmpty(preOrderJson)) {
            try {
                Type type = new ProductListTypeToken().type;
                com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
                Type dateTimeType = Converters.DATE_TIME_TYPE;
                // Registers DateTimeConverter for Converters.DATE_TIME_TYPE, so values of that
                // type in the JSON are read through it.
                gsonBuilder.registerTypeAdapter(Converters.DATE_TIME_TYPE, new DateTimeConverter());
                preOrders = (ArrayList<PreOrder>) gsonBuilder.create().fromJson(preOrderJson, type);

                for (PreOrder item : preOrders) {
                    // The item's own metafield is matched with case-sensitive equals on
                    // "PRODUCTVARIANT", while its custom fields below use equalsIgnoreCase, so
                    // "ProductVariant" counts only inside fields.
                    if (item.getMetafield() != null && "PRODUCTVARIANT".equals(item.getMetafield().getOwnerType())) {
                        ApiModels.MetafieldIdentifier mfi = new ApiModels.MetafieldIdentifier(item.getMetafield().getKey());
                        mfi.setNamespace(item.getMetafield().getNamespace());
                        listIdentifiers.add(mfi);
                    }
                    if (item.getFields() != null && !item.getFields().isEmpty()) {

                        for (CustomField pfa : item.getFields()) {
                            // A field whose source is "metafield" but whose metafield is null
                            // throws here; the catch then drops the rest of this feature but keeps
                            // the identifiers already added.
                            if ("metafield".equals(pfa.getSource()) && "PRODUCTVARIANT".equalsIgnoreCase(pfa.getMetafield().getOwnerType())) {
                                ApiModels.MetafieldIdentifier mfi = new ApiModels.MetafieldIdentifier(pfa.getMetafield().getKey());
                                mfi.setNamespace(pfa.getMetafield().getNamespace());
                                listIdentifiers.add(mfi);
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        //Get size chart
        String scJson = FeatureFlags.getFeatureListJson("sizechart", "sizeCharts");
        List<SizeChart> sizeCharts = new ArrayList();

        if (!TextUtils.isEmpty(scJson)) {
            try {
                // Size charts are read with the same Gson setup but another type token, and only
                // their custom fields are scanned, with the same source and owner test.
                Type type = new CategoryTypeToken().type;
                com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
                Type dateTimeType = Converters.DATE_TIME_TYPE;
                gsonBuilder.registerTypeAdapter(Converters.DATE_TIME_TYPE, new DateTimeConverter());
                sizeCharts = (ArrayList<SizeChart>) gsonBuilder.create().fromJson(scJson, type);

                for (SizeChart item : sizeCharts) {
                    if (item.getFields() != null && !item.getFields().isEmpty()) {

                        for (CustomField pfa : item.getFields()) {
                            if ("metafield".equals(pfa.getSource()) && "PRODUCTVARIANT".equalsIgnoreCase(pfa.getMetafield().getOwnerType())) {
                                ApiModels.MetafieldIdentifier mfi = new ApiModels.MetafieldIdentifier(pfa.getMetafield().getKey());
                                mfi.setNamespace(pfa.getMetafield().getNamespace());
                                listIdentifiers.add(mfi);
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        // Produces metafields(identifiers:[...]), where each identifier writes itself through
        // appendTo and only the first has no leading comma: two identifiers give "[A,B]", and none
        // gives "[]".
        builder.field("metafields");
        builder.out.append("(identifiers:");
        builder.out.append('[');
        String sep = "";
        Iterator iterator = listIdentifiers.iterator();
        while (iterator.hasNext()) {
            ApiModels.MetafieldIdentifier mfi = (ApiModels.MetafieldIdentifier) iterator.next();
            builder.out.append(sep);
            mfi.appendTo(builder.out);
            sep = ",";
        }

        builder.out.append(']');
        builder.out.append(')');
        builder.out.append('{');
        // The five metafield subfields are written through a writer built on builder.out, before
        // the closing brace.
        ApiModels.Writer<ApiModels.MetafieldFields> metafield = new ApiModels.MetafieldFields(builder.out);
        metafield.field("key");
        metafield.field("type");
        metafield.field("description");
        metafield.field("value");
        metafield.field("namespace");
        builder.out.append('}');

        builder.field("sku");
        builder.field("quantityAvailable");
        builder.field("price");
        builder.out.append('{');
        // price, compareAtPrice and unitPrice each get the same {amount,currencyCode} selection,
        // written by hand.
        builder.out.append("amount").append(',').append("currencyCode");
        builder.out.append('}');
        builder.field("compareAtPrice");
        builder.out.append('{');
        builder.out.append("amount").append(',').append("currencyCode");
        builder.out.append('}');
        builder.field("unitPrice");
        builder.out.append('{');
        builder.out.append("amount").append(',').append("currencyCode");
        builder.out.append('}');
        builder.field("unitPriceMeasurement");
        builder.out.append('{');
        // measurement is the same object as builder.out, so these five names land inside the
        // unitPriceMeasurement braces.
        StringBuilder measurement = builder.out;
        measurement.append("measuredType");
        measurement.append(',');
        measurement.append("quantityUnit");
        measurement.append(',');
        measurement.append("quantityValue");
        measurement.append(',');
        measurement.append("referenceUnit");
        measurement.append(',');
        measurement.append("referenceValue");
        builder.out.append('}');
        builder.field("title");
        builder.field("image");
        builder.out.append('{');
        ApiModels.ImageFields image = new ApiModels.ImageFields(builder.out);
        image.field("id");
        image.end();
        builder.out.append('}');
        builder.field("availableForSale");
        builder.field("selectedOptions");
        builder.out.append('{');
        builder.out.append("name").append(',').append("value");
        builder.out.append('}');
    }

    @Override
    public void appendOrderFields(ApiModels.OrderQueryBuilder builder) {
        int classInit = ShopifyRequests.clinitTrigger;
        builder.field("order");
        builder.out.append('{');
        StringBuilder out;
        // Each appendField call and the line after it write name{amount,currencyCode}: appendField
        // puts the name through the writer, then '{' and "amount" on out, and the next line adds
        // ",currencyCode}".
        ApiModels.ObjectWriter order = new ApiModels.ObjectWriter(out = builder.out);
        QueryHelper.appendField(order, "totalPrice", out, '{', "amount");
        out.append(',').append("currencyCode").append('}');
        QueryHelper.appendField(order, "totalShippingPrice", out, '{', "amount");
        out.append(',').append("currencyCode").append('}');
        QueryHelper.appendField(order, "totalTax", out, '{', "amount");
        out.append(',').append("currencyCode").append('}');
        builder.out.append('}');
    }

    @Override
    public void appendShopFields(ApiModels.GraphQuery query) {
        // Selects only shipsToCountries inside shop{...}.
        query.field("shop");
        query.out.append('{');
        ApiModels.ShopFields shopFields = new ApiModels.ShopFields(query.out);
        shopFields.field("shipsToCountries");
        query.out.append('}');
    }
    @Override
    public void onCompleted(boolean enabled) {
        if (enabled) {
            RulesManager manager = RulesManager.INSTANCE;
            if (!CrashShieldHandler.isObjectCrashing(RulesManager.class)) {
                try {
                    // An Exception from getting the executor or submitting RulesLoadTask is
                    // swallowed, so rules are simply not loaded this time; other Throwables reach
                    // the outer catch and the crash shield under RulesManager.
                    try {
                        FacebookSdk sdk = FacebookSdk.INSTANCE;
                        FacebookSdk.getExecutor().execute(RulesLoadTask.INSTANCE);
                    } catch (Exception e) {
                        FacebookSdk sdk = FacebookSdk.INSTANCE;
                        FacebookSdk sdkRef = FacebookSdk.INSTANCE;
                    }
                } catch (Throwable th) {
                    CrashShieldHandler.handleThrowable(th, RulesManager.class);
                }
            }
        }
    }


    @Override
    public void onFailure(Exception e) {
        int classInit = CommonShippingFragment.clinitTrigger;
        // Only an ApiException is logged, with tag "PlaceReq"; other failures go straight to the
        // token reset.
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            Log.e("PlaceReq", "Place not found: " + e.getMessage());
            int statusCode = apiException.getStatusCode();
        }
        // Every failure, of any type, replaces the application's places session token with a new
        // AutocompleteSessionToken, so later autocomplete requests use a fresh session.
        BelritoApplication.instance.placesSessionToken = AutocompleteSessionToken.newInstance();
    }


    // Accepts the "COMM" and "MLLT" frames, matched by their ASCII codes.
    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        int classInit = Mp3Extractor.FLAG_ENABLE_CONSTANT_BITRATE_SEEKING;
        // && binds tighter than ||, so each frame is one alternative. When majorVersion is 2 the
        // fourth code is not checked, so 67,79,77 with any fourth code passes; for other versions
        // it must be 77, or 84 after 77,76,76.
        return id0 == 67 && id1 == 79 && id2 == 77
                && (id3 == 77 || majorVersion == 2) || id0 == 77 && id1 == 76 && id2 == 76
                && (id3 == 84 || majorVersion == 2);
    }
}
