/*
 * Builds storefront GraphQL queries and mutations and enqueues each one on the application's graph
 * client, with a handler object that later calls the caller's callback; delivery options alone go
 * over plain HTTP through Volley. Query text is written into one StringBuilder in a fixed order:
 * the word query and the shared directives, then " {", then the node selection that GraphQuery
 * appends into the same builder, then '}'. These appends must stay in that order. Several calls
 * depend on BelritoApplication.instance.checkout and call handleMissingCheckout when it is null.
 * The Volley queue and the host it was built for are the only state kept between calls.
 */
package app.shopify

import android.content.Context
import android.text.TextUtils
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.belrito.BelritoApplication
import analytics2.AppSettings
import analytics2.AppUtils
import analytics2.BooleanListener as CollectionResultHandler
import app.shopify.ResultCallback as CompletionCallback
import app.shopify.ValueCallback2 as ShopifyResultHandler
import fields.CheckoutByIdQuery
import storefront.ApiModels
import storefront.ApiModels.Address
import storefront.ApiModels.ApiRequest
import storefront.ApiModels.CheckoutInput
import storefront.ApiModels.CompletionInput
import storefront.ApiModels.CustomerLoginInput
import storefront.ApiModels.GraphQuery
import storefront.ApiModels.ShippingOption
import storefront.RetryPolicy
import storefront.QueryCall as MutationCallImpl
import storefront.QueryCall as QueryCallImpl
import com.shopify.graphql.support.ID as AddressInput
import storefront.StringUtils
import helpers.MapHelper as MapBuilder
import io.realm.Realm
import listeners.DeliveryOptionsSuccess
import lookups.CollectionQueryByHandle
import app.ui.callbacks.CheckoutCompleteOp
import queries.CheckoutStatusQuery
import queries.LineItemsMutation
import queries.ProductsByIdsQuery
import queries.PromoCodeMutation
import app.shopify.ShippingAddressMutation
import app.shopify.CustomerTokenRenewMutation
import requests.DeliveryOptionsError
import selections.BatchProductsQuery
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object ShopifyApi {

    /**
     * Reused by every fetchDeliveryOptions call. sharedQueueHost records the storefront.host value
     * the queue was built for, so a change of that property forces a new queue.
     */
    private var sharedQueue: RequestQueue? = null
    private var sharedQueueHost: String? = null

    /**
     * Unlike the other requests here, the create mutation is built with an empty directive list;
     * MainThreadAuthHandler gets both the request and the callback.
     */
    @JvmStatic
    fun createCheckout(email: String?, callback: CompletionCallback) {
        val checkoutCreateOp = CheckoutCreateHandler(email)
        val request = ApiModels.buildRequest(Collections.emptyList<Any>(), checkoutCreateOp)
        (BelritoApplication.instance.getGraphClient().mutate(request) as MutationCallImpl).enqueue(MainThreadAuthHandler(request, callback))
    }

    /**
     * With no checkout the query is null and the callback fails at once; buildCheckoutQuery has
     * already called handleMissingCheckout by then. Otherwise RetryPolicy is given 12, 1000 ms and
     * 1.2 together with a CheckoutReadyCheck on the same callback, and ShippingRatesHandler
     * handles the call.
     */
    @JvmStatic
    fun queryWithRetry(context: Context?, callback: ShopifyResultHandler) {
        val checkoutQuery = buildCheckoutQuery()
        if (checkoutQuery == null) {
            callback.onResult(false)
            return
        }
        val call = BelritoApplication.instance.getGraphClient().query(checkoutQuery)
        val timeUnit = TimeUnit.MILLISECONDS
        (call as QueryCallImpl).enqueueWithRetry(null, RetryPolicy(12, timeUnit.toMillis(1000), 1.2f, CheckoutReadyCheck(callback), null), ShippingRatesHandler(callback, context))
    }

    /**
     * With directives d1 and d2, the text becomes "query d1 d2 {", then the checkout node selected
     * by CHECKOUT_BY_ID, then "}". It returns null, after calling handleMissingCheckout, when
     * there is no checkout.
     */
    @JvmStatic
    fun buildCheckoutQuery(): GraphQuery? {
        val app = BelritoApplication.instance
        if (app.checkout == null) {
            app.handleMissingCheckout()
            return null
        }

        // Query header followed by the shared directives
        val builder = StringBuilder("query")
        for (directive in AppUtils.queryDirectives()) {
            builder.append(" ").append(directive)
        }
        builder.append(" {")
        val graphQuery = GraphQuery(builder)
        graphQuery.node(BelritoApplication.instance.checkout.getId(), RequestSelectors.CHECKOUT_BY_ID)
        builder.append('}')
        return graphQuery
    }

    /**
     * Only builds the completion request for the given checkout id and input; nothing is sent
     * here.
     */
    @JvmStatic
    fun buildRequestWithId(
        checkoutId: AddressInput?,
        orderParams: CompletionInput?
    ): ApiRequest = ApiModels.buildRequest(AppUtils.queryDirectives(), CheckoutCompleteOp(checkoutId, orderParams))

    /**
     * Realm's use closes the default instance once the token is read. A missing token or checkout
     * is reported to Bugsnag, with descriptive strings in place of the request and response, and
     * the callback then fails without any network call.
     */
    @JvmStatic
    fun associateCustomer(
        callback: CompletionCallback
    ) {
        val token = Realm.getDefaultInstance().use { AppSettings.getCustomer(it)?.getAccessToken() }
        if (TextUtils.isEmpty(token) || BelritoApplication.instance.checkout == null) {
            RequestErrorReporter.reportFailure(
                "token is empty or checkout is null",
                "didn't call service",
                "Shopify",
                "checkoutCustomerAssociateV2",
                null
            )
            callback.onResult(false)
            return
        }
        val apiRequest = ApiModels.buildRequest(AppUtils.queryDirectives(), CheckoutByTokenMutation(token))
        (BelritoApplication.instance.getGraphClient().mutate(apiRequest) as MutationCallImpl).enqueue(CheckoutEmailMutationCallback(callback, apiRequest))
    }

    /**
     * Same text shape as buildCheckoutQuery, but for the given id and CHECKOUT_BY_TOKEN. It
     * neither checks the app's checkout nor sends the query.
     */
    @JvmStatic
    fun buildFieldQuery(checkoutToken: AddressInput?): GraphQuery {
        val builder = StringBuilder("query")
        for (directive in AppUtils.queryDirectives()) {
            builder.append(" ").append(directive)
        }
        builder.append(" {")
        val graphQuery = GraphQuery(builder)
        graphQuery.node(checkoutToken, RequestSelectors.CHECKOUT_BY_TOKEN)
        builder.append('}')
        return graphQuery
    }

    @JvmStatic
    fun updateLineItems(callback: CompletionCallback) {
        // Cart entries map a variant id to its quantity, so for {a=2, b=0} only a goes out, with
        // quantity 2. If no entry qualifies, the mutation is still sent with an empty line-item
        // list.
        val arrayList: MutableList<ApiModels.LineItemInput> = mutableListOf()
        val products: LinkedHashMap<String, Int> = BelritoApplication.instance.getCartItems()
        for (productNumber: String in products.keys) {
            // Only variants with a quantity of at least one are sent
            if (products[productNumber]!! >= 1) {
                arrayList.add(
                    ApiModels.LineItemInput(
                        products[productNumber]!!,
                        AddressInput(productNumber)
                    )
                )
            }
        }

        // Without a region or region code nothing is sent and the callback reports failure.
        if (BelritoApplication.instance.getRegion() != null && BelritoApplication.instance.getRegion().code != null) {
            // The region code becomes the checkout's country attribute. The attribute and the item
            // list are each wrapped by StringUtils before being set on the input.
            val lineItemInput = ApiModels.CheckoutLineItemsInput()
            val attributes = StringUtils.wrap(
                ApiModels.CheckoutAttributes(
                    ApiModels.CountryCode.fromGraphQl(
                        BelritoApplication.instance.getRegion().code
                    )
                )
            )
            lineItemInput.attributes = attributes
            val lineItems = StringUtils.wrapList(arrayList)
            lineItemInput.lineItems = lineItems
            val request = ApiModels.buildRequest(AppUtils.queryDirectives(), LineItemsMutation(lineItemInput))
            (BelritoApplication.instance.getGraphClient().mutate(request) as MutationCallImpl).enqueue(MainThreadAuthHandler(request, callback))
        } else {
            callback.onResult(false)
        }
    }

    /**
     * Both ids go into one ProductQueryVariant query, and VariantLookupHandler receives the
     * callback.
     */
    @JvmStatic
    fun fetchVariant(productId: String?, productVariantId: String?, callback: ShopifyResultHandler) {
        val request = ApiModels.buildQuery(AppUtils.queryDirectives(), ProductQueryVariant(productId, productVariantId))
        (BelritoApplication.instance.getGraphClient().query(request) as QueryCallImpl).enqueue(VariantLookupHandler(callback))
    }

    @JvmStatic
    fun fetchProductByHandle(productHandle: String?, callback: ShopifyResultHandler) {
        val request = ApiModels.buildQuery(AppUtils.queryDirectives(), ProductQueryByHandle(productHandle))
        (BelritoApplication.instance.getGraphClient().query(request) as QueryCallImpl).enqueue(ProductLookupHandler(callback))
    }

    @JvmStatic
    fun fetchCollection(trackingCode: String?, callback: CollectionResultHandler) {
        // This empty list is handed to CollectionLookupHandler together with the request and the
        // callback.
        val collected = ArrayList<Any?>()
        val request = ApiModels.buildQuery(AppUtils.queryDirectives(), CollectionQueryByHandle(trackingCode))
        (BelritoApplication.instance.getGraphClient().query(request) as QueryCallImpl).enqueue(CollectionLookupHandler(request, callback, collected))
    }

    /**
     * A null or empty list succeeds at once with no request. Up to 50 ids go out as one query
     * using CollectionNodeDefinition, with a fresh counter and a total of 1. Larger lists are
     * split into batches whose handlers share one counter and the batch count.
     */
    @JvmStatic
    fun fetchProductsBatched(trackingCodes: ArrayList<String>?, callback: CollectionResultHandler) {
        if (trackingCodes != null && trackingCodes.size > 0) {
            val itemIds: MutableList<AddressInput> =
                ArrayList(
                    trackingCodes.size
                )
            for (productId in trackingCodes) {
                itemIds.add(AddressInput(productId))
            }
            // More than 50 ids are split into batches of at most 50
            if (itemIds.size > 50) {
                // For 120 ids, 120/50 gives 2, plus 1 for the remainder of 20, so there are 3
                // batches; offset is (120+3-1)/3 = 40, giving three batches of 40.
                var bucketCount = itemIds.size / 50
                if (itemIds.size % 50 > 0) {
                    bucketCount++
                }
                // Rounded up so the remainder is not left out of the last batch
                val offset = (itemIds.size + bucketCount - 1) / bucketCount
                val offsetDivider = AtomicInteger()
                for (batch in 0 until bucketCount) {
                    val productList = ArrayList<Any?>()
                    // subList returns views into itemIds, and Math.min keeps both ends within its
                    // size. For 101 ids the offset is 34 and the ranges are 0–34, 34–68 and
                    // 68–101, so the last batch is one shorter.
                    val singleBatch =
                        itemIds.subList(
                            Math.min(offset * batch, itemIds.size), Math.min(
                                offset * (batch + 1),
                                itemIds.size
                            )
                        )
                    val builder = StringBuilder("query")
                    for (directive in AppUtils.queryDirectives()) {
                        builder.append(" ").append(directive)
                    }
                    builder.append(" {")
                    val graphQuery = GraphQuery(builder)
                    // Batches use BatchProductsQuery.INSTANCE; the single-request path below selects
                    // the same collection fields through its own selection class.
                    graphQuery.nodes(singleBatch, BatchProductsQuery.INSTANCE)
                    builder.append('}')

                    val queryCall = BelritoApplication.instance.getGraphClient().query(graphQuery)
                    // Each batch gets its own productList but the same offsetDivider and
                    // bucketCount.
                    val handler = CollectionsByIdsHandler(graphQuery, offsetDivider, bucketCount, callback, productList)
                    (queryCall as QueryCallImpl).enqueue(handler)
                }
                // Returning here keeps the single-query path below from also running for large
                // lists.
                return
            }
            val productList = ArrayList<Any?>()
            val builder = StringBuilder("query")
            for (directive in AppUtils.queryDirectives()) {
                builder.append(" ").append(directive)
            }
            builder.append(" {")
            val graphQuery = GraphQuery(builder)
            graphQuery.nodes(itemIds, CollectionNodeDefinition.INSTANCE)
            builder.append('}')
            (BelritoApplication.instance.getGraphClient().query(graphQuery) as QueryCallImpl).enqueue(CollectionsByIdsHandler(graphQuery, AtomicInteger(), 1, callback, productList))
        } else callback.onResult(true)
    }

    /**
     * A null id fails at once and sends no request. The anonymous FlagListener turns
     * CheckoutByIdHandler's boolean into onResult(result) with no further values.
     */
    @JvmStatic
    fun fetchCheckoutById(checkoutId: String?, callback: ShopifyResultHandler) {
        if (checkoutId == null) {
            callback.onResult(false, "")
            return
        }
        val builder = StringBuilder("query")
        for (directive in AppUtils.queryDirectives()) {
            builder.append(" ").append(directive)
        }
        builder.append(" {")
        val graphQuery = GraphQuery(builder)
        graphQuery.lookup(checkoutId, CheckoutByIdQuery.INSTANCE)
        builder.append('}')
        (BelritoApplication.instance.getGraphClient().query(graphQuery) as QueryCallImpl).enqueue(CheckoutByIdHandler(graphQuery, object : analytics2.FlagListener { override fun onFlagResult(result: Boolean) = callback.onResult(result) }))
    }

    /**
     * The URL is built from the shop domain and the formatted checkout id. The domain and the
     * storefront token are each read from the default Realm, which use closes.
     * DeliveryOptionsSuccess and DeliveryOptionsError both receive the callback.
     */
    @JvmStatic
    fun fetchDeliveryOptions(context: Context, callback: CompletionCallback) {
        // The storefront.host property (for example "http://127.0.0.1:8123") takes the place of the shop's domain.
        val host = System.getProperty("storefront.host")
        // One queue serves every call; a new one (and the old one stopped) only when the host setting changes.
        if (sharedQueue == null || sharedQueueHost != host) {
            // The old queue is stopped before it is replaced. An unset or empty host gives a plain
            // queue; any other value gives a queue whose request URLs are rewritten.
            sharedQueue?.stop()
            sharedQueue = if (host.isNullOrEmpty()) Volley.newRequestQueue(context) else Volley.newRequestQueue(context,
                HurlStack(HurlStack.UrlRewriter { url -> host + url.substring(url.indexOf('/', "https://".length)) }))
            sharedQueueHost = host
        }
        val queue = sharedQueue!!
        val string =
            "https://" + Realm.getDefaultInstance().use { AppSettings.getShop(it).getDomain() } +
                "/api/checkouts/" + AppUtils.formatId(BelritoApplication.instance.checkout.getId()) +
                "/delivery_options.json"
        val request: JsonObjectRequest =
            object : JsonObjectRequest(
                Request.Method.GET, string, null as org.json.JSONObject?,
                DeliveryOptionsSuccess(callback, 5),
                DeliveryOptionsError(callback)
            ) {
                // Headers are rebuilt on every call, so the storefront token is read from Realm
                // each time Volley asks for them.
                override fun getHeaders(): Map<String, String> {
                    val params: HashMap<String, String> = MapBuilder.hashMapOf(
                        "content-type", "application/json",
                        "accepts", "*/*")
                    params["x-shopify-checkout-version"] = "2019-03-18"
                    params["X-Shopify-Storefront-Access-Token"] = Realm.getDefaultInstance().use { AppSettings.getShop(it).getStorefrontToken() }
                    return params
                }
            }
        queue.add(request)
    }

    /**
     * Unlike fetchProductsBatched, there is no size limit and no empty check; every id goes into
     * one query.
     */
    @JvmStatic
    fun fetchProductsByIds(productIds: ArrayList<String>, callback: ShopifyResultHandler) {
        val ids: MutableList<AddressInput> = ArrayList()
        for (productId in productIds) ids.add(AddressInput(productId))
        val builder = StringBuilder("query")
        for (directive in AppUtils.queryDirectives()) {
            builder.append(" ").append(directive)
        }
        builder.append(" {")
        val graphQuery = GraphQuery(builder)
        graphQuery.nodes(ids, ProductsByIdsQuery.INSTANCE)
        builder.append('}')
        (BelritoApplication.instance.getGraphClient().query(graphQuery) as QueryCallImpl).enqueue(ProductsByIdsCallback(graphQuery, callback))
    }

    @JvmStatic
    fun fetchCheckoutStatus(id: AddressInput?, callback: ShopifyResultHandler) {
        val query = ApiModels.buildQuery(AppUtils.queryDirectives(), CheckoutStatusQuery(id, 3))
        (BelritoApplication.instance.getGraphClient().query(query) as QueryCallImpl).enqueue(CheckoutStatusHandler(query, callback))
    }

    @JvmStatic
    fun loginCustomer(email: String?, password: String?, callback: ShopifyResultHandler) {
        val customerLogin = CustomerLoginInput(email, password)
        val auth = ApiModels.buildRequest(AppUtils.queryDirectives(), CustomerLoginMutation(customerLogin))
        (BelritoApplication.instance.getGraphClient().mutate(auth) as MutationCallImpl).enqueue(CustomerLoginCallback(callback, auth))
    }

    /**
     * The token comes from the stored customer, or is an empty string when none is stored; the
     * mutation is sent either way.
     */
    @JvmStatic
    fun fetchCustomerProfile(customer: Address, callback: ShopifyResultHandler) {
        val id = customer.getId()
        val token = Realm.getDefaultInstance().use { if (AppSettings.getCustomer(it) != null) AppSettings.getCustomer(it).getAccessToken() else "" }
        val request = ApiModels.buildRequest(AppUtils.queryDirectives(), CustomerDefaultAddressMutation(token, id))
        (BelritoApplication.instance.getGraphClient().mutate(request) as MutationCallImpl).enqueue(CustomerProfileCallback(request, callback, 0))
    }

    /**
     * Any existing checkout, whatever its ready flag, yields a ShippingAddressMutation request
     * that the caller must still send, for example through executeRequest. With no checkout, it
     * calls handleMissingCheckout and returns null.
     */
    @JvmStatic
    fun createCheckoutFromCart(lineItems: CheckoutInput?): ApiRequest? {
        return if (BelritoApplication.instance.checkout != null && BelritoApplication.instance.checkout.getReady() != null && !BelritoApplication.instance.checkout.getReady()) {
            ApiModels.buildRequest(AppUtils.queryDirectives(), ShippingAddressMutation(lineItems))
        } else if (BelritoApplication.instance.checkout != null) {
            ApiModels.buildRequest(AppUtils.queryDirectives(), ShippingAddressMutation(lineItems))
        } else {
            BelritoApplication.instance.handleMissingCheckout()
            null
        }
    }

    /**
     * With no checkout the method returns after handleMissingCheckout and never calls the
     * callback.
     */
    @JvmStatic
    fun fetchCheckoutByToken(token: String?, callback: ShopifyResultHandler) {
        if (BelritoApplication.instance.checkout == null) {
            BelritoApplication.instance.handleMissingCheckout()
            return
        }
        val cartCheckoutMutation = ApiModels.buildRequest(AppUtils.queryDirectives(), CheckoutByTokenMutation(token))
        (BelritoApplication.instance.getGraphClient().mutate(cartCheckoutMutation) as MutationCallImpl).enqueueWithRetry(null, CheckoutInfoCallback(callback))
    }

    /**
     * The email goes into CheckoutEmailMutation, and EmailUpdateHandler gets both the request and
     * the callback.
     */
    @JvmStatic
    fun fetchCustomerByEmail(email: String?, callback: ShopifyResultHandler) {
        val getCustomer = ApiModels.buildRequest(AppUtils.queryDirectives(), CheckoutEmailMutation(email))
        (BelritoApplication.instance.getGraphClient().mutate(getCustomer) as MutationCallImpl).enqueue(EmailUpdateHandler(getCustomer, callback))
    }

    /**
     * Sends a request built elsewhere, such as the result of createCheckoutFromCart, unchanged.
     */
    @JvmStatic
    fun executeRequest(req: ApiRequest?, callback: ShopifyResultHandler) {
        (BelritoApplication.instance.getGraphClient().mutate(req) as MutationCallImpl).enqueue(ShippingAddressHandler(req, callback))
    }

    /**
     * A missing checkout leads to handleMissingCheckout, no request and no callback call.
     * Otherwise the promo mutation goes out through enqueueWithRetry, with ShippingLineHandler
     * holding the request and the callback.
     */
    @JvmStatic
    fun applyPromoCode(promoCode: ShippingOption?, callback: ShopifyResultHandler) {
        val app = BelritoApplication.instance
        val call: ApiRequest?
        if (app.checkout == null) {
            app.handleMissingCheckout()
            call = null
        } else {
            call = ApiModels.buildRequest(AppUtils.queryDirectives(), PromoCodeMutation(promoCode))
        }
        if (call != null) {
            (BelritoApplication.instance.getGraphClient().mutate(call) as MutationCallImpl).enqueueWithRetry(null, ShippingLineHandler(call, callback))
        }
    }
}
