package app.listeners2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;

import app.shopify.CheckoutFieldsDefinition;
import app.shopify.ValueCallback2;
import com.shopify.graphql.support.ID;
import storefront.ApiModels;
import com.shopify.graphql.support.Query;

/**
 * Handler for login-related callbacks.
 *
 * Implements three distinct interfaces, each with a single abstract method.
 */
public class LoginCallbackHandler implements ValueCallback2, ApiModels.QueryWriter {

    /**
     * The type of target depends on which callback fires. It is a CommonLoginActivity for
     * onResult, an ID for buildQuery, and a String for define. Any other type throws ClassCastException.
     */
    public final Object target;

    public LoginCallbackHandler(Object target) {
        this.target = target;
    }

    /**
     * Handles callbacks from login flow
     */
    @Override
    public void onResult(boolean success, java.lang.Object[] objects) {
        CommonLoginActivity activity = (CommonLoginActivity) target;
        // The result is handed to the login activity's UI thread.
        activity.runOnUiThread(new LoginResultRunnable(activity, success, 0));
    }

    /**
     * Writes node ID query to GraphQL builder
     */
    @Override
    public void buildQuery(ApiModels.GraphQuery node) {
        ID id = (ID) target;
        node.startField("node");
        // This writes node(id:…){…checkout fields…}. Each opening parenthesis and brace must stay
        // matched by its closing append.
        node.builder.append("(id:");
        Query.appendQuotedString(node.builder, id.toString());
        node.builder.append(')');
        node.builder.append('{');
        new ApiModels.NodeSelection(node.builder).onCheckout(new CheckoutFieldsDefinition());
        node.builder.append('}');
    }

    /**
     * Writes discount apply query to GraphQL builder
     */
    @Override
    public void define(ApiModels.ApiRequest builder) {
        String discountCode = (String) target;
        // Needs a current checkout on the application; with none, getId() throws.
        ID checkoutId = BelritoApplication.instance.checkout.getId();
        builder.startField("checkoutDiscountCodeApplyV2");
        // This produces checkoutDiscountCodeApplyV2(discountCode:…,checkoutId:…){…}, holding the
        // checkout fields and the user-error fields code, field and message.
        builder.builder.append("(discountCode:");
        Query.appendQuotedString(builder.builder, discountCode.toString());
        builder.builder.append(",checkoutId:");
        Query.appendQuotedString(builder.builder, checkoutId.toString());
        builder.builder.append(')');
        builder.builder.append('{');
        StringBuilder sb = builder.builder;
        CheckoutFieldsDefinition checkoutQuery = new CheckoutFieldsDefinition();
        sb.append("checkout");
        sb.append('{');
        CheckoutFieldsWriter.write(sb, checkoutQuery, '}', ',', "checkoutUserErrors");
        sb.append('{').append("code").append(',').append("field");
        sb.append(',').append("message").append('}');
        builder.builder.append('}');
    }
}
