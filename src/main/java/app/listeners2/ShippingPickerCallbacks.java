/*
 * One object serves three callbacks, and what target must be depends on which one is invoked. It
 * must be a CommonShippingFragment for a country change, a CommonBasketActivity for a flag result,
 * and a String collection handle for building a query. The country callback reloads the form for
 * the new country and stores its code app-wide. The flag callback schedules a basket redraw, and
 * the query callback writes the collection selection into the query text.
 */
package app.listeners2;

import com.hbb20.CountryCodePicker;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.HashSet;

import analytics2.FlagListener;
import storefront.ApiModels;
import com.shopify.graphql.support.Query;
import app.model.CountryRequest;
import app.model.SelectedCountry;

/**
 * Shared callbacks: country selection in the shipping form, basket refresh,
 * and the collection query by handle.
 */
public final class ShippingPickerCallbacks
        implements FlagListener, CountryCodePicker.OnCountryChangeListener, ApiModels.QueryAppender {
    public final Object target;

    public ShippingPickerCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void onCountrySelected() {
        CommonShippingFragment fragment = (CommonShippingFragment) target;
        // In the code passed to the request, each U+0130 character is replaced by a plain "I". The
        // code stored below is read again and keeps the picker's raw value.
        fragment.loadCountry(new CountryRequest(fragment.getContext(), fragment.countryPicker.getSelectedCountryNameCode()
                .replace("\u0130", "I")));
        String selectedCountryNameCode = fragment.countryPicker.getSelectedCountryNameCode();
        // The code is set on SelectedCountry as well as on the fragment, so the selection is
        // visible outside this form.
        SelectedCountry.code = selectedCountryNameCode;
                fragment.countryCode = selectedCountryNameCode;
                String selectedCountryName = fragment.countryPicker.getSelectedCountryName();
                fragment.countryName = selectedCountryName;
                fragment.countryText.setText(selectedCountryName);
    }

    @Override
    public void onFlagResult(boolean z) {
        CommonBasketActivity activity = (CommonBasketActivity) target;
        // The redraw is posted with runOnUiThread, so it touches views on the main thread
        // whichever thread delivered the flag result.
        activity.runOnUiThread(
                new BasketRedrawRunnable(activity, 2));
    }

    @Override
    public void appendQuery(ApiModels.GraphQuery graphQuery) {
        String str = (String) target;
        graphQuery.field("collection");
        StringBuilder builder = graphQuery.builder;
        boolean z = false;
        // A null handle writes no argument list. A handle "shoes" adds "(handle:" followed by the
        // quoted handle and a closing parenthesis.
        if (str != null) {
            if (!new HashSet().add("handle")) {
                throw new RuntimeException("Already specified argument handle");
            }
            z = true;
            builder.append('(').append("handle").append(':');
            Query.appendQuotedString(graphQuery.builder, str);
        }
        if (z) {
            builder.append(')');
        }
        // The selection block asks for the collection's handle, title and image, and inside image
        // for all enabled fields plus id. Each opened brace is closed in reverse order.
        graphQuery.builder.append('{');
        StringBuilder sb;
        ApiModels.Writer<ApiModels.CollectionQuery> collectionQuery =
                new ApiModels.CollectionQuery(sb = graphQuery.builder);
        collectionQuery.field("handle");
        collectionQuery.field("title");
        collectionQuery.field("image");
        sb.append('{');
        ApiModels.ImageQuery imageQuery = new ApiModels.ImageQuery(sb);
        imageQuery.enableAll();
        imageQuery.field("id");
        sb.append('}');
        graphQuery.builder.append('}');
    }
}
