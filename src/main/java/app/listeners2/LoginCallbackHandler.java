package app.listeners2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;

import app.shopify.CheckoutFieldsDefinition;
import app.shopify.ValueCallback2;

/**
 * Handler for login-related callbacks.
 *
 * Implements three distinct interfaces, each with a single abstract method.
 */
public class LoginCallbackHandler implements ValueCallback2, ba.o_2.ga_2, ba.o_2.w7_2 {

    /**
     * The type of target depends on which callback fires. It is a CommonLoginActivity for
     * onResult, an ea.e_2 for d, and a String for g. Any other type throws ClassCastException.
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
    public void d(ba.o_2.fa_2 node) {
        ea.e_2 id = (ea.e_2) target;
        node.b("node");
        // This writes node(id:…){…checkout fields…}. Each opening parenthesis and brace must stay
        // matched by its closing append.
        node.a.append("(id:");
        ea.g_2.a(node.a, id.a);
        node.a.append(')');
        node.a.append('{');
        new ba.o_2.y7_2(node.a).d(new CheckoutFieldsDefinition());
        node.a.append('}');
    }

    /**
     * Writes discount apply query to GraphQL builder
     */
    @Override
    public void g(ba.o_2.v7_2 builder) {
        String discountCode = (String) target;
        // Needs a current checkout on the application; with none, getId() throws.
        ea.e_2 checkoutId = BelritoApplication.instance.checkout.getId();
        builder.b("checkoutDiscountCodeApplyV2");
        // This produces checkoutDiscountCodeApplyV2(discountCode:…,checkoutId:…){…}, holding the
        // checkout fields and the user-error fields code, field and message.
        builder.a.append("(discountCode:");
        ea.g_2.a(builder.a, discountCode.toString());
        builder.a.append(",checkoutId:");
        ea.g_2.a(builder.a, checkoutId.a);
        builder.a.append(')');
        builder.a.append('{');
        StringBuilder sb = builder.a;
        CheckoutFieldsDefinition checkoutQuery = new CheckoutFieldsDefinition();
        sb.append("checkout");
        sb.append('{');
        androidx.constraintlayout.core.state.j_2.d(sb, checkoutQuery, '}', ',', "checkoutUserErrors");
        androidx.constraintlayout.core.state.i_2.f(sb, '{', "code", ',', "field");
        androidx.constraintlayout.core.state.n_2.a(sb, ',', "message", '}');
        builder.a.append('}');
    }
}
