/*
 * Writes the products-page part of a storefront query in one of two shapes chosen by kind. It also
 * serves as a consumer, a payload transformer, a feature callback and a bitmap handler. Kind 8
 * asks for two-way page info and product edges, while every other kind also asks for filters but
 * only hasNextPage. The transformer encodes a log batch to bytes, the consumer releases a source
 * entry, and the feature callback runs error report upload off the UI thread.
 */
package app.events;

import android.graphics.Bitmap;

import com.uxcam.internals.ej;
import com.uxcam.internals.ga_2;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import encoding.PayloadEncoder;

import errorreports.ErrorReportManager;
import errorreports.ReportUploadTask;

import logbatch.LogBatch;

import logtransport.LogEncoders;

import playerutil.ValueConsumer;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.Utility;

import tracks.SourceGroup;

import transforms.PayloadTransformer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Objects;

import app.shopify.ProductQuery;

import storefront.ApiModels;

public final class PageQueryBuilder implements FeatureManager.Callback, ValueConsumer, PayloadTransformer, ApiModels.PageFieldsContributor, ej {
    public static final PageQueryBuilder KIND_0 = new PageQueryBuilder(0);
    public static final PageQueryBuilder KIND_1 = new PageQueryBuilder(1);
    public static final PageQueryBuilder KIND_2 = new PageQueryBuilder(2);
    public static final PageQueryBuilder KIND_8 = new PageQueryBuilder(8);
    public static final PageQueryBuilder KIND_9 = new PageQueryBuilder(9);
    public static final PageQueryBuilder KIND_13 = new PageQueryBuilder(13);
    /** The fields of a products page without filters (the kind 8 selection). */
    public static final PageQueryBuilder INSTANCE = KIND_8;

    public final int kind;

    public PageQueryBuilder(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        ((SourceGroup.Entry) value).source.release();
    }

    @Override
    public Object apply(Object value) {
        LogBatch batch = (LogBatch) value;
        // A null batch or a null shared encoder fails here with NullPointerException before any
        // bytes are written.
        Objects.requireNonNull(batch);
        PayloadEncoder encoder = LogEncoders.ENCODER;
        Objects.requireNonNull(encoder);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        try {
            // An IOException is swallowed, so the caller gets whatever bytes were written before
            // it, possibly none.
            encoder.encode(batch, stream);
        } catch (IOException e) {
            ;
        }

        return stream.toByteArray();
    }
    public void appendPageFields(ApiModels.PageBuilder builder) {
        // Kind 8, which INSTANCE also is, gives pageInfo{hasPreviousPage,hasNextPage} and edges;
        // any other kind, including 0, 1, 2, 9 and 13, takes the default branch.
        switch(this.kind) {
            case 8:
                builder.field("pageInfo");
                builder.out.append('{');
                builder.out.append("hasPreviousPage").append(',').append("hasNextPage");
                builder.out.append('}');
                builder.field("edges");
                builder.out.append('{');
                // StringBuilder.append returns the same builder, so cursorBuilder is builder.out
                // and the node's product fields go inside the edges braces as
                // edges{cursor,node{...}}.
                StringBuilder cursorBuilder = builder.out.append("cursor");
                ProductQuery query = new ProductQuery();
                cursorBuilder.append(',');
                cursorBuilder.append("node");
                cursorBuilder.append('{');
                query.append(new ApiModels.ProductFieldWriter(cursorBuilder));
                cursorBuilder.append('}');

                builder.out.append('}');
                break;
            default:
                // Adds filters{id,type,label,values{id,input,label,count}} before a pageInfo that
                // holds only hasNextPage, then the same edges selection as kind 8.
                builder.field("filters");
                builder.out.append('{');

                StringBuilder stringBuilder = builder.out;
                stringBuilder.append("id");
                stringBuilder.append(',');
                stringBuilder.append("type");
                stringBuilder.append(',');
                stringBuilder.append("label");
                stringBuilder.append(',');
                stringBuilder.append("values");
                stringBuilder.append('{');
                stringBuilder.append("id");
                stringBuilder.append(',');
                stringBuilder.append("input");
                stringBuilder.append(',');
                stringBuilder.append("label");
                stringBuilder.append(',');
                stringBuilder.append("count");
                stringBuilder.append('}');

                builder.out.append('}');

                builder.field("pageInfo");
                builder.out.append('{');
                builder.out.append("hasNextPage");
                builder.out.append('}');

                builder.field("edges");
                builder.out.append('{');

                StringBuilder cursorBuilder2 = builder.out.append("cursor");
                ProductQuery query2 = new ProductQuery();
                cursorBuilder2.append(',');
                cursorBuilder2.append("node");
                cursorBuilder2.append('{');
                query2.append(new ApiModels.ProductFieldWriter(cursorBuilder2));
                cursorBuilder2.append('}');
                builder.out.append('}');
                break;
        }

    }

    @Override
    public final void onCompleted(boolean enabled) {
        if (enabled) {
            ErrorReportManager manager = ErrorReportManager.INSTANCE;
            if (!CrashShieldHandler.isObjectCrashing(ErrorReportManager.class)) {
                try {
                    // When enabled and the crash shield has not flagged ErrorReportManager,
                    // ReportUploadTask is run through runOnNonUiThread; a Throwable goes to the
                    // crash shield under that class.
                    Utility.runOnNonUiThread(ReportUploadTask.INSTANCE);
                } catch (Throwable e) {
                    CrashShieldHandler.handleThrowable(e, ErrorReportManager.class);
                }
            }
        }

    }

    @Override
    public void a(Bitmap bitmap) {
        ga_2.a(bitmap);
    }
}
