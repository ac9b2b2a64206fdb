package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.BasketAdapter;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import analytics2.AppSettings;
import analytics2.AppUtils;
import analytics2.BasketDialogHelper;
import app.listeners2.ActivityClickHandler;
import app.listeners2.BackPressClickListener;
import app.listeners2.BasketCheckedListener;
import app.listeners2.BasketItemClickListener;
import app.listeners2.BasketItemsUpdateRunnable;
import app.listeners2.BasketLoadCallback;
import app.listeners2.BasketLoginCallback;
import app.listeners2.BasketRecommendationRunnable;
import app.listeners2.BasketResultCallback;
import app.listeners2.BasketResultCallback2;
import app.listeners2.BasketResultCallback3;
import app.listeners2.SettingsClickListener;
import app.listeners2.StockCheckRunnable;
import app.listeners2.ToolbarActionListener;
import app.shop.query.BasketCallback;
import app.shopify.DiscountCodeCallback;
import app.shopify.GiftCardHandler;
import app.shopify.ResultCallback;
import app.shopify.ValueCallback2;
import io.realm.Realm;
import io.realm.RealmList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.BasketItem;
import model.ProductEntity;
import app.ui.callbacks.DiscountCodeOp;
import com.shopify.graphql.support.ID;
import storefront.ApiModels;
import storefront.ApiResponse;
import com.shopify.graphql.support.Query;
import storefront.QueryCall;

/**
 * The basket: the stored variants of the basket with their quantities and the total; quantity steps,
 * any quantity through the quantity dialog, remove; a discount code and gift cards applied to the
 * storefront checkout (created from the basket lines when the first one is applied); the order note;
 * products recommended from the basket's collections; and checkout after a stock check.
 */
public class CommonBasketActivity extends BelritoBaseActivity {

    public static final int REQUEST_CHECKOUT = 700;

    public static boolean isLoading;
    public static boolean isOpen;

    public View progressLayout;
    public View overlayView;
    public View loadingView;
    public BelritoTextView checkoutButton;
    public LinearLayout checkoutLayout;
    /** The promo code row; its listeners read it under both names. */
    public LinearLayout promoLayout;
    public LinearLayout couponLayout;
    public BelritoEditText promoInput;
    public BelritoEditText couponInput;
    public BasketAdapter basketAdapter;
    /** The add-on variant the check box adds to and takes from the basket (intent extra "selectedItem"). */
    public String selectedItem;
    public double totalPrice;

    public RecyclerView basketRecycler;
    public BelritoTextView emptyText;
    public BelritoTextView totalText;
    public BelritoTextView discountText;
    public BelritoTextView recommendedTitle;
    public BelritoEditText giftCardInput;
    public BelritoEditText noteInput;
    public LinearLayout giftCardList;
    public LinearLayout recommendedList;
    public CheckBox addOnCheck;
    private String orderNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_basket);
        progressLayout = findViewById(R.id.basketProgressLayout);
        overlayView = findViewById(R.id.basketOverlay);
        loadingView = findViewById(R.id.basketLoadingView);
        checkoutButton = findViewById(R.id.basketCheckoutBtn);
        checkoutLayout = findViewById(R.id.basketCheckoutLayout);
        promoLayout = findViewById(R.id.basketPromoLayout);
        couponLayout = promoLayout;
        promoInput = findViewById(R.id.basketPromoEt);
        couponInput = promoInput;
        basketRecycler = findViewById(R.id.basketRecycler);
        emptyText = findViewById(R.id.basketEmptyTv);
        totalText = findViewById(R.id.basketTotalTv);
        discountText = findViewById(R.id.basketDiscountTv);
        recommendedTitle = findViewById(R.id.basketRecommendedTitle);
        giftCardInput = findViewById(R.id.basketGiftCardEt);
        noteInput = findViewById(R.id.basketNoteEt);
        giftCardList = findViewById(R.id.basketGiftCardList);
        recommendedList = findViewById(R.id.basketRecommendedList);
        addOnCheck = findViewById(R.id.basketAddOnCb);

        basketAdapter = new BasketAdapter(this);
        basketRecycler.setLayoutManager(new LinearLayoutManager(this));
        basketRecycler.setAdapter(basketAdapter);

        findViewById(R.id.basketBackIv).setOnClickListener(new BackPressClickListener(this, 0));
        overlayView.setOnClickListener(new ActivityClickHandler(this, 0));
        findViewById(R.id.basketAddPromoTv).setOnClickListener(new SettingsClickListener(this, 0));
        findViewById(R.id.basketPromoApplyBtn).setOnClickListener(new ToolbarActionListener(this, 0));
        findViewById(R.id.basketGiftCardApplyBtn).setOnClickListener(v -> applyGiftCard());
        checkoutButton.setOnClickListener(v -> checkout(AppUtils.isWebCheckoutOnly()));

        selectedItem = getIntent().getStringExtra("selectedItem");
        if (selectedItem != null) {
            addOnCheck.setVisibility(View.VISIBLE);
            addOnCheck.setChecked(BelritoApplication.instance.getBasketItems().containsKey(selectedItem));
            addOnCheck.setOnCheckedChangeListener(new BasketCheckedListener(this));
        }
        if (BelritoApplication.instance.checkout != null && BelritoApplication.instance.checkout.getNote() != null) {
            noteInput.setText(BelritoApplication.instance.checkout.getNote());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOpen = true;
        reload(true);
    }

    @Override
    protected void onPause() {
        isOpen = false;
        super.onPause();
    }

    /** The order number of the checkout that just finished, as the checkout screen reported it. */
    public String getOrderNumber() {
        return orderNumber;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        progressLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the basket's variants from the store: an empty basket is drawn at once, otherwise the stored
     * products of the basket lines are loaded and BasketRefreshTask draws them.
     */
    public void reload(boolean refresh) {
        setLoading(true);
        if (BelritoApplication.instance.isCartEmpty()) {
            runOnUiThread(new EmptyBasketTask(this, 2));
            refreshTotals();
            return;
        }
        AppSettings.loadProducts(new ArrayList<>(BelritoApplication.instance.getBasketItems().keySet()),
                new BasketLoadCallback(this, refresh));
    }

    /** The stored checkout with this id is the basket's: its lines become the basket's. */
    public void loadCheckout(String checkoutId, boolean refresh) {
        ApiModels.Checkout checkout = BelritoApplication.instance.checkout;
        if (checkout != null && checkout.getId() != null && checkoutId != null && checkoutId.equals(checkout.getId().toString())) {
            BelritoApplication.instance.getBasketItems().putAll(checkoutLines(checkout));
        }
        RealmList<BasketItem> cart = AppSettings.getCart();
        if (cart != null) {
            loadCart(cart, refresh);
        } else {
            runOnUiThread(new EmptyBasketTask(this, 2));
        }
    }

    public void loadCart(RealmList<BasketItem> cart, boolean refresh) {
        runOnUiThread(new BasketItemsUpdateRunnable(this, new ArrayList<>(cart), refresh));
    }

    public void updateItems(ArrayList items, boolean refresh) {
        basketAdapter.setItems(items);
        setLoading(false);
        updateBasket();
        if (refresh) {
            loadRecommendations();
        }
    }

    /** Redraws the basket after a change: rows, empty state, add-on box, totals, checkout button. */
    public void updateBasket() {
        basketAdapter.refresh();
        Realm realm = Realm.getDefaultInstance();
        for (String variantId : BelritoApplication.instance.getBasketItems().keySet()) {
            if (!basketAdapter.hasRow(variantId) && AppSettings.getBasketItem(realm, variantId) != null) {
                realm.close();
                reload(false);
                return;
            }
        }
        realm.close();
        boolean empty = BelritoApplication.instance.isCartEmpty();
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        basketRecycler.setVisibility(empty ? View.GONE : View.VISIBLE);
        checkoutButton.setEnabled(!empty);
        checkoutLayout.setEnabled(!empty);
        if (selectedItem != null) {
            addOnCheck.setOnCheckedChangeListener(null);
            addOnCheck.setChecked(BelritoApplication.instance.getBasketItems().containsKey(selectedItem));
            addOnCheck.setOnCheckedChangeListener(new BasketCheckedListener(this));
        }
        refreshTotals();
    }

    /**
     * The total: the storefront checkout's when it is in step with the basket (it then holds the
     * discount and gift cards), else the sum of the rows.
     */
    public void refreshTotals() {
        double sum = 0;
        String currency = null;
        for (BasketItem item : basketAdapter.items) {
            sum += (item.getPrice() == null ? 0 : item.getPrice()) * basketAdapter.quantityOf(item);
            currency = item.getCurrency();
        }
        ApiModels.Checkout checkout = BelritoApplication.instance.checkout;
        if (checkout != null && checkout.getTotalPrice() != null && inStep(checkout)) {
            // What is left to pay: the total less what the gift cards pay, as ReviewUpdateRunnable shows it.
            sum = AppUtils.toDouble(checkout.getTotalPrice().getAmount()) - AppUtils.getGiftCardAmount();
            currency = checkout.getTotalPrice().getCurrencyCode();
        }
        totalPrice = sum;
        totalText.setText(getString(R.string.basket_total, AppUtils.formatPrice(sum, currency)));
        if (BelritoApplication.instance.discountCodes.isEmpty()) {
            discountText.setVisibility(View.GONE);
        } else {
            discountText.setVisibility(View.VISIBLE);
            discountText.setText(getString(R.string.basket_discount_applied, TextUtils.join(", ", BelritoApplication.instance.discountCodes)));
        }
        refreshGiftCards();
    }

    /** Whether the checkout's lines are the basket's lines. */
    private static boolean inStep(ApiModels.Checkout checkout) {
        return checkoutLines(checkout).equals(BelritoApplication.instance.getBasketItems());
    }

    /** The checkout's quantities by variant id, in the checkout's order (lines without a variant left out). */
    private static Map<String, Integer> checkoutLines(ApiModels.Checkout checkout) {
        Map<String, Integer> lines = new LinkedHashMap<>();
        java.util.Iterator items = analytics2.ShopShortcuts.lineItemEdges(checkout);
        while (items.hasNext()) {
            ApiModels.CheckoutLineItem line = ((ApiModels.CheckoutLineItemEdge) items.next()).getNode();
            if (line.getVariant() != null && line.getVariant().getId() != null) {
                lines.put(line.getVariant().getId().toString(), line.getQuantity());
            }
        }
        return lines;
    }

    public void changeQuantity(String variantId, int quantity) {
        if (quantity < 1) {
            removeItem(variantId);
            return;
        }
        BelritoApplication.instance.getBasketItems().put(variantId, quantity);
        basketChanged();
    }

    /** The "any amount" choice: the quantity dialog sets the line to the number entered. */
    public void askQuantity(final String variantId) {
        new BasketDialogHelper(this).showQuantityDialog(quantity -> changeQuantity(variantId, quantity));
    }

    public void removeItem(String variantId) {
        BelritoApplication.instance.removeItem(variantId);
        basketChanged();
    }

    /**
     * The basket's lines changed: the storefront checkout, when there is one, gets the new lines (keeping
     * its discount and gift cards) and BasketUpdateRunnable redraws with its total; an emptied basket
     * drops the checkout and its codes.
     */
    public void basketChanged() {
        if (BelritoApplication.instance.isCartEmpty()) {
            BelritoApplication.instance.setCheckout(null);
            BelritoApplication.instance.discountCodes.clear();
        } else if (BelritoApplication.instance.checkout != null) {
            setLoading(true);
            send(new app.shopify.CheckoutMutation(lineItemInputs(), 0),
                    new CheckoutMutation("checkoutLineItemsReplace", null, new BasketResultCallback3(this, false)));
        }
        updateBasket();
    }

    private static ArrayList<ApiModels.LineItemInput> lineItemInputs() {
        ArrayList<ApiModels.LineItemInput> lines = new ArrayList<>();
        for (Map.Entry<String, Integer> line : BelritoApplication.instance.getBasketItems().entrySet()) {
            lines.add(new ApiModels.LineItemInput(line.getValue(), new ID(line.getKey())));
        }
        return lines;
    }

    private static String lineItems() {
        StringBuilder lines = new StringBuilder();
        for (Map.Entry<String, Integer> line : BelritoApplication.instance.getBasketItems().entrySet()) {
            lines.append(lines.length() == 0 ? "" : ",").append("{variantId:").append(quoted(line.getKey()))
                    .append(",quantity:").append(line.getValue()).append('}');
        }
        return lines.toString();
    }

    public void applyDiscountCodes(ArrayList<String> codes, boolean enabled) {
        applyDiscountCodes(codes, enabled, null);
    }

    /**
     * Applies the codes to the storefront checkout; each result reaches handleResult or the error alert,
     * and then, once every code has its answer, runs on the UI thread.
     */
    private void applyDiscountCodes(ArrayList<String> codes, boolean enabled, Runnable then) {
        if (codes == null || codes.isEmpty()) {
            if (then != null) {
                runOnUiThread(then);
            }
            return;
        }
        AppUtils.hideKeyboard(this);
        setLoading(true);
        final int[] waiting = {codes.size()};
        for (final String code : codes) {
            final BasketResultCallback2 result = new BasketResultCallback2(this, code, enabled, "discount");
            final ValueCallback2 callback = (success, args) -> {
                runOnUiThread(() -> setLoading(false));
                result.onResult(success, args);
                runOnUiThread(() -> {
                    if (--waiting[0] == 0 && then != null) {
                        then.run();
                    }
                });
            };
            withCheckout(callback, () -> {
                ApiModels.ApiRequest request = ApiModels.buildRequest(AppUtils.queryDirectives(), new DiscountCodeOp(code));
                ((QueryCall) BelritoApplication.instance.getGraphClient().mutate(request)).enqueue(new DiscountCodeCallback(request, this, callback));
            });
        }
    }

    public void applyGiftCard() {
        String code = giftCardInput.getText().toString().trim();
        if (code.isEmpty()) {
            runOnUiThread(new app.listeners2.ActivityInitRunnable(this, 0));
            return;
        }
        AppUtils.hideKeyboard(this);
        setLoading(true);
        final BasketResultCallback callback = new BasketResultCallback(this, code, "giftCard");
        withCheckout(callback, () -> {
            ArrayList<String> codes = new ArrayList<>();
            codes.add(code);
            ApiModels.ApiRequest request = ApiModels.buildRequest(AppUtils.queryDirectives(), new app.shopify.CheckoutMutation(codes, 1));
            ((QueryCall) BelritoApplication.instance.getGraphClient().mutate(request)).enqueue(new GiftCardHandler(request, callback, new ArrayList<>()));
        });
    }

    /** A successful discount code or gift card: the basket shows it with the checkout's new total. */
    public void handleResult(String value, boolean enabled, String label) {
        setLoading(false);
        if ("discount".equals(label)) {
            BelritoApplication.instance.addDiscountCode(value, false);
            promoInput.setText("");
            promoLayout.setVisibility(View.GONE);
        } else if ("giftCard".equals(label)) {
            giftCardInput.setText("");
        }
        refreshTotals();
    }

    /** The recommendations' result: with products found they are listed under the basket. */
    public void handleResult(String productIds, boolean found) {
        recommendedList.removeAllViews();
        recommendedTitle.setVisibility(found ? View.VISIBLE : View.GONE);
        if (!found) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        for (String id : productIds.split(",")) {
            final ProductEntity product = AppSettings.findProduct(realm, id);
            if (product == null) {
                continue;
            }
            final String productId = product.getId();
            BelritoTextView row = new BelritoTextView(this);
            row.setPadding(0, 12, 0, 12);
            row.setText(product.getTitle() + "  " + AppUtils.formatPrice(product.getPrice(), product.getCurrency()));
            row.setOnClickListener(v -> openProduct(productId));
            recommendedList.addView(row);
        }
        realm.close();
    }

    /** Stored products sharing a collection with the basket's products, the basket's own left out. */
    private void loadRecommendations() {
        List<String> basketProducts = new ArrayList<>();
        List<String> collections = new ArrayList<>();
        for (BasketItem item : basketAdapter.items) {
            ProductEntity product = AppSettings.getProduct(item.getId());
            if (product != null) {
                basketProducts.add(product.getId());
                collections.addAll(product.getCollections());
            }
        }
        List<String> found = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        for (ProductEntity product : AppSettings.getAll(realm)) {
            if (found.size() >= 4 || basketProducts.contains(product.getId())) {
                continue;
            }
            for (String collection : product.getCollections()) {
                if (collections.contains(collection)) {
                    found.add(product.getId());
                    break;
                }
            }
        }
        realm.close();
        runOnUiThread(new BasketRecommendationRunnable(this, TextUtils.join(",", found), !found.isEmpty()));
    }

    private void openProduct(String productId) {
        Class<?> screen = AppUtils.getActivityClass("productDetail", false);
        if (screen != null) {
            Intent intent = new Intent(this, screen);
            intent.putExtra("productId", productId);
            startActivity(intent);
        }
    }

    /** The checkout's applied gift cards, each with a remove button. */
    private void refreshGiftCards() {
        giftCardList.removeAllViews();
        ApiModels.Checkout checkout = BelritoApplication.instance.checkout;
        if (checkout == null || checkout.getAppliedGiftCards() == null) {
            return;
        }
        for (Object card : checkout.getAppliedGiftCards()) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_basket_gift_card, giftCardList, false);
            ApiModels.Money used = ((ApiModels.GiftCardNode) card).getAmountUsed();
            ((BelritoTextView) row.findViewById(R.id.basketGiftCardTv)).setText("**** " + ((ApiModels.GiftCardNode) card).getLastCharacters()
                    + (used == null ? "" : "  -" + AppUtils.formatPrice(used.getAmount(), used.getCurrencyCode())));
            row.findViewById(R.id.basketGiftCardRemoveBtn).setOnClickListener(new BasketItemClickListener(this, card, 0));
            giftCardList.addView(row);
        }
    }

    /**
     * Checkout: the storefront checkout is made from the basket lines and the note (again when the note
     * changed), then the stock of every line is checked against the stored variants; StockCheckRunnable
     * then goes on to the checkout screen or shows the out-of-stock alert.
     */
    public void checkout(final boolean webCheckout) {
        loadingView.setVisibility(View.VISIBLE);
        String note = noteInput.getText().toString();
        ApiModels.Checkout current = BelritoApplication.instance.checkout;
        if (current != null && !note.equals(current.getNote() == null ? "" : current.getNote())) { // an empty note is no note
            BelritoApplication.instance.setCheckout(null);
        }
        withCheckout(new BasketLoginCallback(this, webCheckout), () -> checkStock(webCheckout));
    }

    private void checkStock(boolean webCheckout) {
        HashMap<String, Integer> shortages = new HashMap<>();
        Realm realm = Realm.getDefaultInstance();
        for (Map.Entry<String, Integer> line : new LinkedHashMap<>(BelritoApplication.instance.getBasketItems()).entrySet()) {
            BasketItem variant = AppSettings.getBasketItem(realm, line.getKey());
            if (variant == null) {
                continue;
            }
            int available = !variant.isAvailableForSale() ? 0
                    : variant.getQuantityAvailable() == null ? Integer.MAX_VALUE : variant.getQuantityAvailable();
            if (line.getValue() > available) {
                shortages.put(line.getKey(), available);
            }
        }
        realm.close();
        StockCheckCallback callback = new StockCheckCallback(this, webCheckout);
        if (shortages.isEmpty()) {
            callback.onResult(true);
        } else {
            callback.onResult(false, shortages);
        }
    }

    /**
     * Opens the checkout for the basket: the storefront checkout is made (with the note) when there is
     * none, then the web checkout or the address step starts; a shopper who is not signed in goes to
     * the login screen first, which goes on to the checkout after signing in.
     */
    public static void startCheckout(final CommonBasketActivity activity, final boolean webCheckout) {
        activity.withCheckout(new BasketLoginCallback(activity, webCheckout), () -> {
            activity.loadingView.setVisibility(View.GONE);
            activity.checkoutButton.setEnabled(true);
            activity.checkoutLayout.setEnabled(true);
            Intent intent = new Intent();
            intent.setClassName(activity, "com.belrito.base.activity." + (!BelritoApplication.instance.isLoggedIn
                    ? "CommonLoginActivity" : webCheckout ? "CommonWebCheckoutActivity" : "CommonChooseAdressActivity"));
            intent.putExtra("isWebCheckout", webCheckout);
            intent.putExtra("from", "basket"); // a login goes on into the checkout (LoginResultTask, CheckoutTask)
            activity.startActivityForResult(intent, REQUEST_CHECKOUT);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a checkout that placed an order reports its number; the login's RESULT_OK places none.
        if (requestCode == REQUEST_CHECKOUT && resultCode == RESULT_OK && data != null && data.hasExtra("orderNumber")) {
            orderNumber = data.getStringExtra("orderNumber");
            new BasketCallback(this, 1).onResult(true);
        }
    }

    /** Runs next when the storefront checkout exists, after making it from the basket lines if needed. */
    void withCheckout(Object callback, Runnable next) {
        if (BelritoApplication.instance.checkout != null) {
            next.run();
            return;
        }
        String note = noteInput.getText().toString();
        CheckoutMutation create = new CheckoutMutation("checkoutCreate", "input:{lineItems:[" + lineItems() + "]"
                + (note.isEmpty() ? "" : ",note:" + quoted(note)) + "}", new CheckoutStep(callback, next));
        send(create, create);
    }

    private static String quoted(String value) {
        StringBuilder sb = new StringBuilder();
        Query.appendQuotedString(sb, value);
        return sb.toString();
    }

    /** Sends one checkout mutation written by writer; handler passes its answer to its callback. */
    private static void send(ApiModels.MutationDefinition writer, CheckoutMutation handler) {
        ApiModels.ApiRequest request = ApiModels.buildRequest(AppUtils.queryDirectives(), writer);
        ((QueryCall) BelritoApplication.instance.getGraphClient().mutate(request)).enqueue(handler);
    }

    static void report(Object callback, boolean success, Object... args) {
        if (callback instanceof ValueCallback2) {
            ((ValueCallback2) callback).onResult(success, args);
        } else if (callback instanceof ResultCallback) {
            ((ResultCallback) callback).onResult(success, args);
        } else if (callback instanceof analytics2.BooleanListener) {
            ((analytics2.BooleanListener) callback).onResult(success);
        }
    }

    /**
     * After checkoutCreate: on success the app's discount codes (the app config's, those already shown) are
     * applied to the new checkout and the next step runs after them on the UI thread, else the caller hears
     * the failure.
     */
    private final class CheckoutStep implements ValueCallback2 {
        final Object callback;
        final Runnable next;

        CheckoutStep(Object callback, Runnable next) {
            this.callback = callback;
            this.next = next;
        }

        @Override
        public void onResult(boolean success, Object... args) {
            if (success) {
                runOnUiThread(() -> applyDiscountCodes(new ArrayList<>(BelritoApplication.instance.discountCodes), false, next));
            } else {
                report(callback, false, args);
            }
        }
    }

    /**
     * One checkout mutation (name and arguments) selecting the checkout and its user errors. The answer's
     * checkout becomes the app's; the first error message is passed on when it fails.
     */
    static final class CheckoutMutation implements ApiModels.MutationDefinition, Function1<Object, Object> {
        final String name;
        final String arguments;
        final Object callback;

        CheckoutMutation(String name, String arguments, Object callback) {
            this.name = name;
            this.arguments = arguments;
            this.callback = callback;
        }

        @Override
        public void buildMutation(ApiModels.MutationQuery mutation) {
            mutation.builder.append(name).append('(').append(arguments).append(")");
            app.shopify.CheckoutPayloadFields.append(mutation.builder); // the checkout selection the other checkout calls share
        }

        @Override
        public Object invoke(Object response) {
            try {
                if (!(response instanceof ApiResponse.ResponseBody)) {
                    report(callback, false, ((ApiResponse.Failure) response).getMessage());
                } else if (((ApiResponse.ResponseBody) response).result.hasErrors) {
                    report(callback, false, ((ApiResponse.ResponseBody) response).result.errors.get(0).message());
                } else {
                    ApiModels.Node payload = (ApiModels.Node) ((ApiResponse.ResponseBody) response).result.data.getField(name);
                    List errors = (List) (payload.getField("checkoutUserErrors") != null
                            ? payload.getField("checkoutUserErrors") : payload.getField("userErrors"));
                    if (errors != null && !errors.isEmpty()) {
                        report(callback, false, ((ApiModels.CheckoutUserError) errors.get(0)).getMessage());
                    } else {
                        BelritoApplication.instance.setCheckout((ApiModels.Checkout) payload.getField("checkout"));
                        report(callback, true, payload.getField("checkout"));
                    }
                }
            } catch (RuntimeException e) {
                report(callback, false, e.getMessage());
            }
            return Unit.INSTANCE;
        }
    }

    /** The stock check's answer: StockCheckRunnable handles it on the UI thread. */
    public static class StockCheckCallback implements ValueCallback2 {
        public final CommonBasketActivity owner;
        public final boolean webCheckout;

        public StockCheckCallback(CommonBasketActivity owner, boolean webCheckout) {
            this.owner = owner;
            this.webCheckout = webCheckout;
        }

        @Override
        public void onResult(boolean inStock, Object... details) {
            owner.runOnUiThread(new StockCheckRunnable(this, !inStock, details, webCheckout));
        }
    }
}
