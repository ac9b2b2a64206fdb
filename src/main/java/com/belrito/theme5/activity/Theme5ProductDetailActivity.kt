/*
 * Shows the detail screen for one product that is read from the local Realm store by the
 * "productId" extra; if no product is found, the screen closes. After binding its views, onCreate
 * hands price, stock and variant views to a CommonVariant. It also starts asynchronous work for
 * the review summary, info-tab pages and collections, recommendations and a size chart, and it
 * fills the recently viewed list. onResume reports a product view to each enabled analytics
 * integration. EventBus subscribers handle image selection, variant selection and deselection,
 * add-to-cart and fullscreen video. The shared fields, chiefly product, mCommonVariant,
 * selectedVariant and webView, are filled in onCreate and read by every later callback.
 */
package com.belrito.theme5.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.airbnb.lottie.LottieAnimationView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.appsflyer.AppsFlyerLib
import app.listeners2.ShippingPickerCallbacks as q_2
import com.fatboyindustrial.gsonjodatime.DateTimeConverter
import com.google.gson.GsonBuilder
import com.belrito.BelritoApplication
import com.belrito.base.CommonVariant
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.base.adapter.ProductDetailImagePagerAdapter
import com.belrito.base.adapter.RecommendedProductsAdapter
import com.belrito.base.util.ActivityFunction
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyChatButton
import com.belrito.base.view.ShopneyFavoriteView
import actions.AddToCartEvent
import base.AnimIds
import base.BaseLayoutIds
import base.BaseViewIds
import app.variant.VariantInfoRunnable
import callbacks.CustomizeClickListener
import callbacks.KiwiSizeChartCallback
import callbacks.MinusClickListener
import callbacks.PagerPositionRunnable
import callbacks.PlusClickListener
import callbacks.RecommendationsHandler
import callbacks.SocialProofCallback
import callbacks.SummaryLayoutListener
import callbacks.ToolbarScrollListener
import app.listeners2.ShareOrDetailClickListener as AddToCartClickListener
import app.listeners2.BackPressClickListener as BackClickListener
import app.listeners2.ProductServiceRunner as CollectionFetchCallback
import common.FeedbackClickListener
import app.listeners2.ServiceResultListener as KiwiResponseListener
import common.PageServicesCallback
import app.listeners2.ProductServiceCallback as PagesFetchCallback
import events.CartUpdateEvent as CartUpdatedEvent
import events.ImageSelectedEvent
import events.VariantDeselectEvent
import events.VariantSelectEvent
import events.VideoFullscreenEvent
import textstyle.TextStyler as FontHelper
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.CurrencyType
import io.realm.RealmObject
import io.realm.Realm
import io.swagger.client.api.IntegrationEndpointsApi
import io.swagger.client.model.ThemeConfigDTO
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import model.BasketItem
import model.FeatureFlags
import model.FontStyle
import model.ProductEntity
import models.SizeChartListType
import models.VariantStockInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import queries.RecommendationsQuery
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import services.CollectionQueryCallback
import services.PageService
import services.RecommendationsCallback
import app.shopify.ReviewSummaryCallback
import sizechart.SizeChart
import app.events.TaskRunnable as EntryAnimationRunnable
import theme.ColorIds
import theme.DrawableIds
import theme.LayoutIds
import theme.StringIds
import theme.ViewIds
import analytics.ProfilePayload as CustomerProperties
import analytics.KlaviyoTracker as EventTracker
import analytics.ProductVariantPayload as ProductProperties
import analytics2.AnalyticsTracker2 as AnalyticsManager
import analytics2.AnalyticsTracker2 as AnalyticsTracker
import analytics2.AppUtils
import analytics2.HideOnAnimationEndListener
import analytics2.MultiActionClickListener as SizeChartClickListener
import analytics2.AppSettings as UserSession
import com.shopify.graphql.support.ID as AddressInput
import storefront.ApiModels
import storefront.QueryCall

/**
 * Theme-specific product page built on BaseProductDetailActivity. Several members used here, such
 * as cartButton, requestQueue, setupInstalments and setupProductInfoTabs, come from that base
 * class, so changes to their contracts there affect this screen directly.
 */
@ActivityFunction
class Theme5ProductDetailActivity : BaseProductDetailActivity() {
    companion object {
        @JvmField val REQUEST_CODE_SIZE_CHART: Int = 0
    }

    /**
     * Stays null until onCreate looks it up. Once that lookup fails, onCreate finishes and
     * returns, so later code dereferences it with !! on the assumption that the lookup succeeded.
     */
    var product: ProductEntity? = null
    /**
     * Read from the launching intent. A missing extra leaves it null, the product lookup then
     * finds nothing, and the activity finishes.
     */
    @JvmField var productId: String? = null
    lateinit var priceText: BelritoTextView
    lateinit var salePriceText: BelritoTextView
    lateinit var unitPriceText: BelritoTextView
    lateinit var productNameText: BelritoTextView
    lateinit var productInfoTabs: LinearLayout
    /**
     * Nullable so that onDestroy can drop the reference; onCreate dereferences it with !! while it
     * is still set.
     */
    var favoriteView: ShopneyFavoriteView? = null
    lateinit var addToCartAnimation: LottieAnimationView
    lateinit var summaryLayout: ViewGroup
    lateinit var detailScroll: NestedScrollView
    lateinit var toolbarAlphaView: View
    lateinit var addToCartRoot: View
    lateinit var plusButton: ImageView

    lateinit var variantLayout: FrameLayout
    lateinit var variantBg: ViewGroup
    lateinit var minusButton: ImageView
    lateinit var quantityText: BelritoTextView
    lateinit var variantQuantityText: BelritoTextView
    lateinit var variantQuantityIcon: ImageView
    lateinit var addToCartText: BelritoTextView
    lateinit var amountText: BelritoTextView
    lateinit var imagePager: ViewPager
    lateinit var animationImage: ImageView
    lateinit var vendorText: BelritoTextView
    /**
     * Read by the image-selection handler; while this is null, image selection events are ignored.
     */
    var imagePagerAdapter: ProductDetailImagePagerAdapter? = null
    lateinit var customizeLayout: LinearLayout
    lateinit var customizeText: BelritoTextView
    lateinit var customizeIcon: ImageView
    lateinit var shareLabel: BelritoTextView
    lateinit var feedbackLabel: BelritoTextView
    lateinit var feedbackLayout: LinearLayout
    lateinit var mCommonVariant: CommonVariant

    var isSizeChartShown: Boolean = false

    /**
     * Backing list handed to recommendedAdapter in onCreate; the adapter keeps this same list
     * instance.
     */
    var recommendedProducts = ArrayList<ProductEntity>()
    @JvmField var relatedProductsRecycler: RecyclerView? = null
    var relatedLayoutManager: LinearLayoutManager? = null
    @JvmField var recommendedAdapter: RecommendedProductsAdapter? = null
    /**
     * Compared in onActivityResult with the returned request code; a match with RESULT_OK restores
     * the pager to the position the returned screen reports.
     */
    var requestCode = 1
    lateinit var recommendedTitle: BelritoTextView
    var webView: WebView? = null
    lateinit var pagerIndicator: ScrollingPagerIndicator
    /**
     * Evaluated once when the activity object is constructed, before onCreate; use closes the
     * Realm instance after the flag is read. When true, onCreate hides the quantity row and its
     * divider.
     */
    var isSingleVariantHidden = Realm.getDefaultInstance().use { UserSession.getThemeConfig(it).isQuantityHidden() }
    /**
     * Set from VariantSelectEvent and cleared to null by VariantDeselectEvent.
     */
    var selectedVariant: BasketItem? = null
    /**
     * Registered at the end of onCreate and used to start the fullscreen video screen; its result
     * callback does nothing.
     */
    var activityLauncher: ActivityResultLauncher<Intent>? = null
    var instalmentLayout: LinearLayout? = null
    var instalmentTitle: BelritoTextView? = null
    var instalmentImage: ImageView? = null
    lateinit var noRecommendedView: View
    /**
     * Built in onCreate from the product's variants; its hasSku flag is copied into
     * mCommonVariant.
     */
    var variantStock: VariantStockInfo? = null

    /**
     * Fills and reveals the size-chart row for a chart that is already resolved. The image is
     * loaded with Glide only when the chart has an image URL; otherwise the image view is removed
     * from layout. The title keeps its layout text unless the chart supplies a non-empty title.
     * Tapping the row is handed to SizeChartClickListener with the chart and mode 1.
     */
    fun showSizeChart(sizeChartLayout: ViewGroup, thisSizeChart: SizeChart) {
        val sizeChartTitle: BelritoTextView = findViewById(ViewIds.sizeChartTv)
        val sizeChartImg: ImageView = findViewById(ViewIds.sizeChartIv)

        if (!TextUtils.isEmpty(thisSizeChart.getImageUrl())) {
            com.bumptech.glide.Glide.with(this).load(thisSizeChart.getImageUrl()).into(sizeChartImg)
        } else {
            sizeChartImg.visibility = View.GONE
        }

        sizeChartTitle.applyFont(this, AppUtils.getTypeface(this, FontStyle.DEFAULT.toString()))
        // OR-ing in UNDERLINE_TEXT_FLAG keeps any paint flags already set, such as antialiasing,
        // and adds the underline.
        sizeChartTitle.setPaintFlags(sizeChartTitle.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        sizeChartLayout.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(thisSizeChart.getTitle())) {
            sizeChartTitle.setText(thisSizeChart.getTitle())
        }

        sizeChartLayout.setOnClickListener(SizeChartClickListener(this, thisSizeChart, 1))
    }

    /**
     * Handles results from screens started with startActivityForResult. A result for
     * this.requestCode restores the pager position, and a RESULT_OK for request code 700 resets
     * the quantity shown to "1". Any other result is left to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // Falls back to 0 when the result carries no Intent or no "lastPosition" extra, so the
            // pager then goes to the first item.
            val newPosition: Int = data?.getIntExtra("lastPosition", 0) ?: 0
            // The no-argument Handler binds to the current thread's looper, which is the main
            // thread here. The position change therefore runs on the UI thread 100 ms later
            // instead of inside this callback.
            Handler().postDelayed(PagerPositionRunnable(this, newPosition), 100)
        } else if (requestCode == 700 && resultCode == Activity.RESULT_OK) {
            amountText.text = "1"
        }
    }

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {

        // Called before super.onCreate so the entering slide animation applies to this activity's
        // opening transition.
        overridePendingTransition(AnimIds.slide_in_right, AnimIds.slide_out_left)
        super.onCreate(savedInstanceState)
        AppUtils.setStatusBarColor(
            this,
            this.resources.getString(ColorIds.base_white)
        )
        setContentView(LayoutIds.activity_product_detail_theme5)

        productId = intent.getStringExtra("productId")


        relatedProductsRecycler = findViewById(ViewIds.relatedProductsRecycler)
        recommendedTitle = findViewById(ViewIds.recommendedProductsRecyclerTitle)
        FontHelper.setFont(FontStyle.DEFAULT, this, recommendedTitle, this)
        recommendedTitle.setText(AppUtils.formatText(resources.getString(StringIds.recommended_products_title)))

        // Recommendations scroll sideways; reverseLayout is false, so the first product sits at
        // the start edge.
        relatedLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recommendedAdapter = RecommendedProductsAdapter(this, recommendedProducts)
        noRecommendedView = findViewById(ViewIds.noRecommendedView)

        relatedProductsRecycler!!.layoutManager = relatedLayoutManager
        relatedProductsRecycler!!.adapter = recommendedAdapter

        vendorText = findViewById(ViewIds.vendorTv)
        FontHelper.setFont(FontStyle.DEFAULT, this, vendorText, this)

        addToCartRoot = findViewById(ViewIds.addToCartRootLy)

        val toolbarLayout: ViewGroup = findViewById(ViewIds.toolbarLy)

        shareLabel = findViewById(ViewIds.shareLbl)
        feedbackLabel = findViewById(ViewIds.feedbackLbl)
        feedbackLayout = findViewById(ViewIds.feedbackLy)

        FontHelper.setFont(FontStyle.DEFAULT, this, shareLabel, this)
        FontHelper.setFont(FontStyle.DEFAULT, this, feedbackLabel, this)

        addToCartAnimation = findViewById(ViewIds.addToCartAnimation)
        favoriteView = findViewById(ViewIds.favoriteLv)
        priceText = findViewById(ViewIds.price)

        instalmentLayout = findViewById(ViewIds.instalment_layout)
        instalmentTitle = findViewById(ViewIds.instalment_title)
        instalmentImage = findViewById(ViewIds.instalment_image)

        // Loads the favorite toggle's Lottie animation from the "favorite.json" asset.
        favoriteView!!.setAnimation("favorite.json")

        salePriceText = findViewById(ViewIds.salePrice)
        unitPriceText = findViewById(ViewIds.unitPrice)
        summaryLayout = findViewById(ViewIds.summaryLy)

        val quantityLayout: ViewGroup = findViewById(ViewIds.quantityRoot)
        // With the quantity row hidden by theme config, the divider under it is hidden too, so no
        // stray line remains.
        if (isSingleVariantHidden){
            quantityLayout.visibility = View.GONE
            findViewById<View>(ViewIds.quantityDivider).visibility = View.GONE
        }

        productNameText = findViewById(ViewIds.product_name)

        val shareBtn: ImageView = findViewById(ViewIds.share)

        animationImage = findViewById(ViewIds.animationImage)
        val backBtn: FrameLayout = findViewById(ViewIds.backBtn)
        val menuButton: FrameLayout = findViewById(ViewIds.menu_button)
        imagePager = findViewById(ViewIds.image_pager)
        pagerIndicator = findViewById(ViewIds.titles)
        addToCartText = findViewById(ViewIds.addtoCart)
        val feedbackBtn: ImageView = findViewById(ViewIds.feedback)
        ShopneyChatButton.setImageDrawableByType(this, feedbackBtn)
        quantityText = findViewById(ViewIds.quantity_tv)
        amountText = findViewById(ViewIds.amount)
        FontHelper.setFont(FontStyle.MEDIUM, this, amountText, this)

        plusButton = findViewById(ViewIds.plus)
        minusButton = findViewById(ViewIds.minus)
        cartButton = findViewById(ViewIds.cart_button)
        cartButton.setOnClickListener(app.listeners2.CartClickListener(this, 3))
        productInfoTabs = findViewById(ViewIds.product_info_tabs)
        variantLayout = findViewById(ViewIds.variant_layout)
        variantBg = findViewById(ViewIds.variant_bg)


        detailScroll = findViewById(ViewIds.detail_scroll)

        FontHelper.setFont(FontStyle.MEDIUM, this, productNameText, this)
        FontHelper.setFont(FontStyle.DEFAULT, this, quantityText, this)
        FontHelper.setFont(FontStyle.DEFAULT, this, salePriceText, this)
        FontHelper.setFont(FontStyle.DEFAULT, this, unitPriceText, this)
        FontHelper.setFont(FontStyle.DEFAULT, this, priceText, this)


        addToCartText.setTextColor(AppUtils.getSecondaryColor())
        addToCartText.applyFont(
            this,
            AppUtils.getTypeface(this, FontStyle.MEDIUM.toString())
        )
        // Letter spacing is in em units, so 0.125f adds one eighth of the text size between
        // characters of the add-to-cart label.
        addToCartText.setSpacing(0.125f)

        favoriteView!!.setOnClickListener(FavouriteClickListener(this, 2))

        shareBtn.setOnClickListener(ShareProductClickListener(this, 2))

        backBtn.visibility = View.VISIBLE

        // The chat or feedback entry is shown only when the app settings enable chat. use closes
        // the Realm instance once the flag is read.
        if (Realm.getDefaultInstance().use { UserSession.getAppSettings(it).isChatEnabled() }) {
            feedbackLayout.visibility = View.VISIBLE
        } else {
            feedbackLayout.visibility = View.GONE
        }

        feedbackBtn.setOnClickListener(FeedbackClickListener(this, 3))
        backBtn.setOnClickListener(BackClickListener(this, 2))

        toolbarAlphaView = findViewById(ViewIds.toolbarAlphaView)
        // The toolbar backdrop starts fully transparent. The listener registered next receives
        // every scroll change of detailScroll.
        toolbarAlphaView.alpha = 0f


        detailScroll.getViewTreeObserver().addOnScrollChangedListener(ToolbarScrollListener(this))

        val commentNumber: BelritoTextView = findViewById(ViewIds.comment_number)
        FontHelper.setFont(FontStyle.DEFAULT, this, commentNumber, this)
        val ratingLinearLayout: LinearLayout = findViewById(ViewIds.ratingBarLinearLayoutRB)
        val rating: MaterialRatingBar = findViewById(ViewIds.rating)
        // The rating row stays hidden with a zero rating until the review summary callback fills
        // it in. As an indicator, the bar does not accept touches, and a 0.1 step lets fractional
        // averages such as 4.3 show as such.
        ratingLinearLayout.visibility = View.GONE
        rating.setIsIndicator(true);
        rating.setActivated(false);
        rating.setStepSize(0.1f)
        rating.rating = 0.0f
        // Fetches the review summary only when the "review" integration is enabled. The API key is
        // set on the shared API client before the call. A fresh UUID is put into the client's
        // default headers as the request id and is also passed to ReviewSummaryCallback together
        // with the product id. Any exception is swallowed, which leaves the rating row hidden.
        if (FeatureFlags.isIntegrationEnabled("review")) {
            val socialProofCallback = SocialProofCallback(this, ratingLinearLayout, commentNumber, rating)
            try {
                val apiInstance =
                    IntegrationEndpointsApi(BelritoApplication.instance.apiClient)
                // set api key
                BelritoApplication.instance.apiClient.setApiKey(BelritoApplication.instance.apiKey)

                val reviewRequestId = UUID.randomUUID().toString()
                apiInstance.apiClient.defaultHeaderMap.put(
                    "x-shopney-request-id",
                    reviewRequestId
                )

                apiInstance.getReviewSummaryAsync(productId, ReviewSummaryCallback(productId, reviewRequestId, socialProofCallback))
            } catch (e: Exception) {

            }
        }

        // The product must already be in the local store. A null result ends the screen, and the
        // return keeps the rest of onCreate from running on a missing product.
        product = UserSession.getProduct(Realm.getDefaultInstance(), productId)
        if (product == null) {
            this.finish()
            return
        } else {
            val productInfoLayout: ViewGroup = productInfoTabs

            // Created in code for the product info content and passed to whichever tab builder
            // runs; onPause, onResume and onDestroy forward lifecycle calls to it.
            webView = WebView(this)

            // With product tabs enabled, tab content can come from shop pages and from collections
            // named in product tags. Both sources are fetched first and the tabs are built once
            // both are done. Without tabs, setupProductInfoTabs runs at once.
            if (Realm.getDefaultInstance().use { UserSession.getThemeConfig(it).isProductTabsEnabled() }) {
                (productInfoLayout as LinearLayout).setPadding(
                    0,
                    0,
                    0,
                    AppUtils.dpToPx(this, 8)
                )
                // The two completion flags are shared with the fetch callbacks. Each side sets its
                // own flag, and whichever side finishes second calls requestRunnable.onResult, so
                // the tabs are built exactly once both sides are in.
                val requestRunnable = PageServicesCallback(this, product, webView, productInfoLayout)
                val productCompletionResponse = refs.CompletionFlag()
                val pagesCompletionResponse = refs.CompletionFlag()
                val pageHandlesToFetch = ArrayList<String>()

                val currentMobileThemeConfigDTO = Realm.getDefaultInstance().use { UserSession.getThemeConfig(it).getProductDetailConfig() }
                // Only tab items of type PAGEID or PAGEREF_METAFIELD need pages. Every other type
                // adds nothing to fetch.
                if ((currentMobileThemeConfigDTO?.getTabItems() != null) && !currentMobileThemeConfigDTO.getTabItems()!!
                        .isEmpty()
                ) {
                    val currentMobileThemeConfigDTO2 = Realm.getDefaultInstance().use { UserSession.getThemeConfig(it).getProductDetailConfig() }
                    currentMobileThemeConfigDTO2?.getTabItems()?.forEach {
                        if ("PAGEID".equals(it.getType())) {
                            val page = "gid://shopify/Page/" + it.getSettings()!!.getPageId().toString()
                            val cachedHtml = UserSession.getCachedPage(page)
                            if (cachedHtml == null) {
                                pageHandlesToFetch.add(page)
                            }
                        } else if ("PAGEREF_METAFIELD".equals(it.getType())) {
                            val namespace = it.getSettings()!!.getNamespace()!!
                            val key = it.getSettings()!!.getKey()!!

                            // The page id comes from the product metafield named by the tab's
                            // namespace and key. An empty result means the product has no page for
                            // this tab, so nothing is queued.
                            val pageId = getMetafieldPageId(product!!, namespace, key)
                            if (!TextUtils.isEmpty(pageId)) {
                                val cachedHtml = UserSession.getCachedPage(pageId)
                                if (cachedHtml == null) {
                                    pageHandlesToFetch.add(pageId)
                                }
                            }
                        }

                    }
                }
                // Tabs are built only after both the page side and the collection side are done.
                // When no page needs fetching, the page side is marked complete at once, and
                // onResult runs here only if the collection side already finished. The
                // collection branch below mirrors this with the flags swapped.
                if (pageHandlesToFetch.isNotEmpty()) {
                    // All uncached page handles go out in one fetchPages call. The callback
                    // receives both flags and the tab builder so it can complete the page side
                    // and, if the collection side is already done, build the tabs.
                    PageService.fetchPages(
                        pageHandlesToFetch,
                        PagesFetchCallback(this, productCompletionResponse,pagesCompletionResponse,requestRunnable)
                    )
                } else {
                    productCompletionResponse.a = true
                    if (pagesCompletionResponse.a) {
                        requestRunnable.onResult(true)
                    }
                }

                val collectionHandlesToFetchMetaObject = ArrayList<String>()
                val tags = product!!.getTags()
                // A tab collection is named by a tag containing both "__tab" and ":". The handle
                // is the text between the first and second colon, e.g. "__tab:size-guide" yields
                // "size-guide" and "__tab:a:b" yields "a". Handles already in the collection cache
                // are skipped.
                for (tag in tags) {
                    if(tag.contains("__tab") && tag.contains(":")){
                        val collectionHandle = tag.split(":")[1]
                        val cachedResult = UserSession.getCachedCollection(collectionHandle);
                        if (cachedResult == null) {
                            collectionHandlesToFetchMetaObject.add(collectionHandle)
                        }
                    }
                }
                if (collectionHandlesToFetchMetaObject.isNotEmpty()) {
                    // The counter starts at the number of collections to fetch, e.g. 3 handles
                    // start it at 3. Every per-handle callback shares the same AtomicInteger so
                    // their completions can be counted across callbacks.
                    val collectionModel = refs.CallCounter()
                    collectionModel.a = AtomicInteger(collectionHandlesToFetchMetaObject.size)
                    for (handle in collectionHandlesToFetchMetaObject) {
                        // One GraphQL query is built and enqueued per handle. Each callback gets
                        // the shared counter, both completion flags and the tab builder.
                        val completionHandler = CollectionFetchCallback(this, collectionModel, pagesCompletionResponse, productCompletionResponse, requestRunnable)
                        val apiRequestProduct = ApiModels.buildQuery(
                            AppUtils.getQueryDirectives(),
                            q_2(handle)
                        )
                        val productCall =
                            BelritoApplication.instance.getGraphClient().query(apiRequestProduct)
                        (productCall as QueryCall).enqueue(
                            CollectionQueryCallback(
                                completionHandler
                            )
                        )
                    }
                } else {
                    // Mirror of the page branch above. With no collection to fetch, this side is
                    // marked complete, and onResult fires only if the page side was already
                    // complete. Whichever side finishes last triggers the tab build.
                    pagesCompletionResponse.a = true
                    if (productCompletionResponse.a) {
                        requestRunnable.onResult(true)
                    }
                }
            } else {
                setupProductInfoTabs(product!!, webView, productInfoLayout)
            }

            // Instalment info is first set up from the product-level price and currency; selecting
            // a variant later redoes it with that variant's price.
            setupInstalments(instalmentLayout, product!!.getPriceAmount(), product!!.getCurrency(), instalmentTitle, instalmentImage)

            val variantsList = product!!.getVariants()
            val isVariantIdExist = VariantStockInfo()
            Realm.getDefaultInstance().use { UserSession.getThemeConfig(it).isInventoryTrackingEnabled() }
            // hasSku ends up true as soon as any variant has a non-empty SKU and stays false when
            // none does, including for a product with no variants.
            for (variant in variantsList) {
                if (variant.getQuantityAvailable() != null) {
                    variant.getQuantityAvailable().toInt()
                }
                if (!TextUtils.isEmpty(variant.getSku())) {
                    isVariantIdExist.hasSku = true
                }
            }

            variantStock = isVariantIdExist
            val variantQuantityLayout: ViewGroup = findViewById(ViewIds.variant_quantity_layout)
            val noVariantStockLayout: ViewGroup = findViewById(ViewIds.no_variant_stock_layout)
            (variantQuantityLayout.layoutParams as LinearLayout.LayoutParams).gravity =
                Gravity.CENTER
            (noVariantStockLayout.layoutParams as LinearLayout.LayoutParams).gravity =
                Gravity.CENTER

            // && binds tighter than ||, so the whole condition is true either when
            // shouldHideVariants says so or when the product has exactly one variant whose first
            // selected option has an empty value. For example, one variant with options [("Title",
            // "")] counts. In that case the stock text and icon come from the no-variant layout;
            // otherwise they come from the variant layout. The same test returns when choosing
            // stockLayout and again when hiding the variant area.
            if (product!!.getVariants().size == 1 && (product!!.getVariants()[0].getSelectedOptions() != null && product!!.getVariants()[0].getSelectedOptions()
                    .size > 0) && TextUtils.isEmpty(product!!.getVariants()[0].getSelectedOptions()[0].getValue()) || AppUtils.shouldHideVariants(
                    product
                )
            ) {

                noVariantStockLayout.visibility = View.VISIBLE
                variantQuantityText =
                    noVariantStockLayout.findViewById(ViewIds.variantQuantityTv)
                variantQuantityIcon =
                    noVariantStockLayout.findViewById(ViewIds.variantQuantityIv)

            } else {

                variantQuantityLayout.visibility = View.VISIBLE
                variantQuantityText =
                    variantQuantityLayout.findViewById(ViewIds.variantQuantityTv)
                variantQuantityIcon =
                    variantQuantityLayout.findViewById(ViewIds.variantQuantityIv)

            }

            FontHelper.setFont(FontStyle.DEFAULT, this, variantQuantityText, this)

            if (!TextUtils.isEmpty(product!!.getTitle())) {
                productNameText.text = product!!.getTitle()
            }
            // With a compare-at price present, the old price shows struck through and the sale
            // price turns pink. Without it the old price is removed and the sale price is aligned
            // to the start in the other color.
            if (!TextUtils.isEmpty(product!!.getCompareAtPriceText())) {
                priceText.visibility = View.VISIBLE
                priceText.text = product!!.getCompareAtPriceText()
                priceText.paintFlags = priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                salePriceText.setTextColor(resources.getColor(ColorIds.base_dark_pink))
            } else {
                priceText.visibility = View.GONE
                salePriceText.gravity = Gravity.START
                salePriceText.setTextColor(resources.getColor(ColorIds.color_69))
            }
            // An empty price text removes the sale price view from layout altogether.
            if (!TextUtils.isEmpty(product!!.getPriceText())) {
                salePriceText.visibility = View.VISIBLE
                salePriceText.text = product!!.getPriceText()
            } else {
                salePriceText.visibility = View.GONE
            }

            favoriteView!!.setFavorite(product!!.isFavorite())

            // A gap between pages is added only when there is more than one image to swipe
            // between.
            if (product!!.getImages() != null && product!!.getImages().size > 1) {
                imagePager.pageMargin = AppUtils.dpToPx(this, 10)
            }

            AppUtils.tintDrawable(
                resources.getDrawable(DrawableIds.login_button_bg),
                AppUtils.getAccentColor()
            )
            AppUtils.tintDrawable(
                resources.getDrawable(DrawableIds.notify_me_button_bg),
                AppUtils.getSecondaryColor()
            )

            // CommonVariant drives the price, stock and add-to-cart views for variant changes.
            // Every view and background it uses is assigned here, before updateViews or
            // addVariantViews runs.
            mCommonVariant = CommonVariant(getActivityContext(), product)
            mCommonVariant.addToCartButton = addToCartText
            mCommonVariant.salePriceText = salePriceText
            mCommonVariant.unitPriceText = unitPriceText
            mCommonVariant.priceText = priceText
            // The add-to-cart background is tinted with the accent color and the notify-me
            // background with the secondary color. Both are then handed to mCommonVariant.
            var d: Drawable? =
                resources.getDrawable(DrawableIds.login_button_bg)
            AppUtils.tintDrawable(d, AppUtils.getAccentColor())
            var d2: Drawable? =
                resources.getDrawable(DrawableIds.notify_me_button_bg)
            AppUtils.tintDrawable(d2, AppUtils.getSecondaryColor())

            mCommonVariant.addToCartBackground = d
            mCommonVariant.notifyMeBackground = d2
            mCommonVariant.variantQuantityText = variantQuantityText
            mCommonVariant.variantQuantityIcon = variantQuantityIcon
            mCommonVariant.vendorText = vendorText
            // Safe to unwrap: variantStock was assigned a few lines above.
            mCommonVariant.hasSku = variantStock!!.hasSku

            // Repeats the placeholder-variant test, so stockLayout points at the same stock layout
            // that was made visible earlier.
            if (product!!.getVariants().size == 1 && (product!!.getVariants()[0].getSelectedOptions() != null && product!!.getVariants()[0].getSelectedOptions()
                    .size > 0) && TextUtils.isEmpty(product!!.getVariants()[0].getSelectedOptions()[0].getValue()) || AppUtils.shouldHideVariants(
                    product
                )
            ) {

                mCommonVariant.stockLayout = findViewById(ViewIds.no_variant_stock_layout)

            } else {
                mCommonVariant.stockLayout = findViewById(ViewIds.variant_quantity_layout)

            }

            // The theme config must provide a selector type; a null value throws here.
            val variantSelector = Realm.getDefaultInstance().use { UserSession.getThemeConfig(it).getVariantSelectorType()!! }

            // The BLOCK selector builds a vertical container headed by a divider, with one
            // inflated row per variant type. Each row holds the type name and a horizontal
            // RecyclerView. Any other selector type lets CommonVariant add its own views.
            if (variantSelector == ThemeConfigDTO.VariantSelectorTypeEnum.BLOCK.value) {
                mCommonVariant.selectorType = "type1"

                val typeOneLayout = LinearLayout(mCommonVariant.context)
                typeOneLayout.orientation = LinearLayout.VERTICAL
                typeOneLayout.gravity = Gravity.CENTER
                val linearLayout = LayoutInflater.from(mCommonVariant.context)
                    .inflate(BaseLayoutIds.layout_divider, typeOneLayout, false)

                variantLayout.addView(typeOneLayout)
                typeOneLayout.addView(linearLayout)

                for (variantType in mCommonVariant.product.getVariantTypes()) {
                    val view = LayoutInflater.from(mCommonVariant.context)
                        .inflate(BaseLayoutIds.item_variant_type_1, typeOneLayout, false)
                    val variantTypeLayout = view as LinearLayout
                    val variantTypeTitle =
                        variantTypeLayout.findViewById<BelritoTextView>(BaseViewIds.variantTypeTv)

                    variantTypeTitle.applyFont(
                        mCommonVariant.context,
                        AppUtils.getTypeface(
                            mCommonVariant.context,
                            FontStyle.DEFAULT.toString()
                        )
                    )

                    variantTypeTitle.text = variantType.getName()

                    val variantInfoRv =
                        variantTypeLayout.findViewById<RecyclerView>(BaseViewIds.variantInfoRv)

                    val typeOneLayoutManager = LinearLayoutManager(
                        mCommonVariant.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    variantInfoRv.layoutManager = typeOneLayoutManager

                    // Each type's list content is filled by a VariantInfoRunnable posted to the
                    // main looper 200 ms later. All rows are posted with the same delay in loop
                    // order, so they run in that order.
                    val mainHandler = Handler(Looper.getMainLooper())

                    val myRunnable =
                        VariantInfoRunnable(
                            variantInfoRv,
                            mCommonVariant,
                            variantType,
                            typeOneLayout,
                            variantTypeLayout
                        )
                    mainHandler.postDelayed(myRunnable, 200)
                }

                // Once updateViews has run, spacing depends on the stock layout. A hidden stock
                // layout gives the variant area 20 dp of bottom padding; a visible one gets 20 dp
                // of top padding instead.
                mCommonVariant.updateViews()
                if ((mCommonVariant.stockLayout != null) && mCommonVariant.stockLayout!!.visibility != View.VISIBLE) {
                    variantLayout.setPadding(
                        variantLayout.paddingLeft,
                        variantLayout.paddingTop,
                        variantLayout.paddingRight,
                        AppUtils.dpToPx(mCommonVariant.context, 20)
                    )
                } else if ((mCommonVariant.stockLayout != null) && mCommonVariant.stockLayout!!.visibility == View.VISIBLE) {
                    (mCommonVariant.stockLayout as ViewGroup).setPadding(
                        (mCommonVariant.stockLayout as ViewGroup).paddingLeft,
                        AppUtils.dpToPx(mCommonVariant.context, 20),
                        (mCommonVariant.stockLayout as ViewGroup).paddingRight,
                        (mCommonVariant.stockLayout as ViewGroup).paddingBottom
                    )
                }
            } else {
                mCommonVariant.addVariantViews(variantLayout)
            }


            plusButton.setOnClickListener(PlusClickListener(this))

            minusButton.setOnClickListener(MinusClickListener(this))

            // For placeholder variants both the variant area and the size-chart row are hidden.
            // Otherwise the variant area is shown and a size chart is looked up.
            if (product!!.getVariants().size == 1 && (product!!.getVariants()[0].getSelectedOptions() != null && product!!.getVariants()[0].getSelectedOptions()
                    .size > 0) && TextUtils.isEmpty(product!!.getVariants()[0].getSelectedOptions()[0].getValue()) || AppUtils.shouldHideVariants(
                    product
                )
            ) {
                variantLayout.visibility = View.GONE
                findViewById<View>(ViewIds.sizeChartLy).visibility =
                    View.GONE
            } else {
                variantLayout.visibility = View.VISIBLE
                val sizeChartLayout: ViewGroup =
                    findViewById(ViewIds.sizeChartLy)

                if (FeatureFlags.isIntegrationEnabled("sizechart")) {

                    var thisSizeChart: SizeChart? = null

                    // Size charts are not used for a single variant without option values
                    if (product != null && !(product!!.getVariants() != null && product!!.getVariants().size == 1
                                && product!!.getVariants()[0].getSelectedOptions() != null
                                && product!!.getVariants()[0].getSelectedOptions().size > 0
                                && TextUtils.isEmpty(product!!.getVariants()[0].getSelectedOptions()[0].getValue()))
                    ) {
                        // The integration setting holds the size charts as a JSON array string.
                        // Gson parses it with a Joda DateTime adapter registered. A parse failure
                        // is swallowed and leaves the list null, so no chart is shown.
                        val sizeCharts =
                            FeatureFlags.getIntegrationSetting("sizechart", "sizeCharts")
                        if (!TextUtils.isEmpty(sizeCharts)) {
                            var parsedSizeCharts: ArrayList<SizeChart?>? = null
                            try {
                                val listType: Type =
                                    SizeChartListType().type
                                val gsonBuilder = GsonBuilder()
                                gsonBuilder.registerTypeAdapter(
                                    org.joda.time.DateTime::class.java,
                                    DateTimeConverter()
                                )
                                parsedSizeCharts =
                                    gsonBuilder.create().fromJson<ArrayList<SizeChart?>>(
                                        sizeCharts,
                                        listType
                                    )
                            } catch (ignored: Exception) {
                            }

                            if (parsedSizeCharts != null && parsedSizeCharts.size != 0) {
                                // When the kiwi integration is selected, the first chart is always
                                // used. Otherwise the first chart whose rule type and value match
                                // this product wins, and later matches are ignored.
                                if (FeatureFlags.isIntegrationSelected("kiwi")) {
                                    thisSizeChart = parsedSizeCharts[0]
                                } else {
                                    for (sizeChart in parsedSizeCharts) {
                                        if (FeatureFlags.matchesProduct(
                                                product!!, null, sizeChart!!.getRuleType(), sizeChart.getRuleValue()
                                            )
                                        ) {
                                            thisSizeChart = sizeChart
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // With no chart resolved, the row is hidden and its click listener is removed.
                    if (thisSizeChart == null) {
                        sizeChartLayout.visibility = View.GONE
                        sizeChartLayout.setOnClickListener(null)
                    } else {
                        // For kiwi, an https URL is built for the shop domain with the product's
                        // collections, tags, numeric product id, vendor and type as query
                        // parameters. The chart's URL is set to what KiwiSizing.url returns for
                        // it, and a GET is made to that URL. The listener both handles the
                        // response and is the target of errors.
                        if (FeatureFlags.isIntegrationSelected("kiwi")) {
                            val kiwiProduct = product!!
                            val shop = UserSession.getShopInfo(Realm.getDefaultInstance()).getShopDomain()
                            val builder = Uri.Builder().scheme("https").authority("app.kiwisizing.com")
                                .appendPath("size").appendQueryParameter("shop", shop)
                            val collectionsBuilder =
                                builder.appendQueryParameter("collections", joinValues(kiwiProduct.getCollections()))
                            val url = collectionsBuilder.appendQueryParameter("tags", joinValues(kiwiProduct.getTags()))
                                .appendQueryParameter("product", AppUtils.extractId(AddressInput(kiwiProduct.getId())).toString())
                                .appendQueryParameter("vendor", kiwiProduct.getVendor())
                                .appendQueryParameter("type", kiwiProduct.getProductType())
                                .appendQueryParameter("source", "sampleshop").build().toString()
                            thisSizeChart.setUrl(kiwi.KiwiSizing.url(url))
                            val listener = KiwiSizeChartCallback(this, sizeChartLayout, thisSizeChart)
                            val stringRequest = StringRequest(
                                Request.Method.GET,
                                thisSizeChart.getUrl(),
                                KiwiResponseListener(listener),
                                SizeChartErrorListener(listener)
                            )
                            // Volley's DefaultRetryPolicy with a 30000 ms timeout, 1 retry and a
                            // 1.0 multiplier gives a first attempt of 30 s. It allows one retry
                            // with the timeout grown by 30000 × 1.0, so that retry waits 60 s.
                            stringRequest.setRetryPolicy(
                                DefaultRetryPolicy(
                                    30000,
                                    1, 1.0f
                                )
                            )
                            // The request queue is created lazily on first use and then reused for
                            // later requests from this activity.
                            if (this.requestQueue == null) {
                                this.requestQueue = Volley.newRequestQueue(this.getActivityContext())
                            }
                            this.requestQueue?.add(stringRequest)
                        } else {
                            // Non-kiwi charts already hold their data, so the row is filled at
                            // once without a network call.
                            showSizeChart(sizeChartLayout, thisSizeChart)
                        }
                    }

                } else {
                    sizeChartLayout.visibility = View.GONE
                }
            }

            // Loads the add-to-cart Lottie animation from "addtocart.json" and attaches a
            // HideOnAnimationEndListener, which receives the animator callbacks for every play.
            addToCartAnimation?.let { anim ->
                anim.setAnimation("addtocart.json")
                val valueCallback = HideOnAnimationEndListener(anim)
                anim.addAnimatorListener(valueCallback)
            }
            addToCartText.setOnClickListener(AddToCartClickListener(this, 4))
        }


        // SummaryLayoutListener receives every global layout pass of the summary layout.
        summaryLayout.viewTreeObserver.addOnGlobalLayoutListener(SummaryLayoutListener(this))
        customizeLayout = findViewById(ViewIds.customizeLy)
        customizeText = findViewById(ViewIds.customizeTv)
        customizeIcon = findViewById(ViewIds.customizeIv)

        FontHelper.setFont(FontStyle.MEDIUM, this, customizeText, this)
        customizeText.setTextColor(AppUtils.getAccentColor())
        customizeIcon.setColorFilter(AppUtils.getAccentColor(), android.graphics.PorterDuff.Mode.SRC_IN)

        // The customize button is offered only when the customization integration is enabled, the
        // product carries the product tag and not the design tag, and the product is for sale. If
        // the integration's "hideAddToCart" value is the string "true", the add-to-cart row is
        // hidden. The click listener gets the numeric id extracted from the product's global id.
        if(FeatureFlags.isZakekeEnabled()  && product!!.getTagsText().contains("zakeke-product-tag") && !product!!.getTagsText().contains("zakeke-design-tag") && product!!.isAvailableForSale()){

            if("true" == FeatureFlags.getIntegrationValue("zakeke","hideAddToCart"))
                addToCartRoot.visibility = View.GONE
            val productHandle = AppUtils.extractId(AddressInput(product!!.getId())).toString()
            customizeLayout.setOnClickListener(CustomizeClickListener(this, productHandle))

        }else{
            // Products that do not qualify lose the customize row and always keep the add-to-cart
            // row visible.
            customizeLayout.visibility = View.GONE
            addToCartRoot.visibility = View.VISIBLE
        }

        if (product == null) {
            this.finish()
        } else {

            // Recommendations are requested only when enabled in theme config and the product has
            // an id. The GraphQL query is enqueued and its result goes to RecommendationsHandler.
            // In every other case the recommendations section is hidden.
            if(Realm.getDefaultInstance().use { UserSession.getThemeConfig(it).isRecommendationsEnabled() }) {
                if (product != null && product!!.getId() != null) {
                    val model =
                        AddressInput(product!!.getId())
                    val recommendationsCompletionHandler = RecommendationsHandler(this)

                    val apiRequestProduct = ApiModels.buildQuery(
                        AppUtils.getQueryDirectives(),
                        RecommendationsQuery(model)
                    )
                    val productCall =
                        BelritoApplication.instance.getGraphClient()
                            .query(apiRequestProduct)
                    (productCall as QueryCall).enqueue(
                        RecommendationsCallback(
                            apiRequestProduct,
                            recommendationsCompletionHandler
                        )
                    )
                } else
                    findViewById<View>(ViewIds.recommendedLy).visibility =
                        View.GONE
            }else
                findViewById<View>(ViewIds.recommendedLy).visibility = View.GONE
        }

        // Builds the recently viewed row from the application's list. Any exception inside this
        // block is swallowed, leaving the row as the layout defines it.
        try {
            if (Realm.getDefaultInstance().use { UserSession.getAppSettings(it).isRecentlyViewedEnabled() }) {
                BelritoApplication.instance.getRecentlyViewedProducts()
                if (BelritoApplication.instance.getRecentlyViewedProducts().size > 0) {
                    val recentlyViewedProductsRecycler: RecyclerView = findViewById(ViewIds.recentlyViewedRecycler)
                    recentlyViewedProductsRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

                    val recentlyViewedTitle: BelritoTextView = findViewById(ViewIds.recentlyViewedRecyclerTitle)
                    recentlyViewedTitle.applyFont(this, AppUtils.getTypeface(this, FontStyle.DEFAULT.toString()))
                    findViewById<View>(ViewIds.recentlyViewedLy).visibility = View.VISIBLE
                    findViewById<View>(ViewIds.recentlyViewedRecycler).visibility = View.VISIBLE
                    val viewedProductsList =
                        ArrayList(
                            BelritoApplication.instance.getRecentlyViewedProducts()
                        )
                    // The current product is removed from a copy of the list, so the row never
                    // offers the page being viewed. The isValid check keeps a deleted or closed
                    // Realm object out of the removal.
                    if ((product != null) && RealmObject.isValid(product!!)) {
                        viewedProductsList.remove(product)
                    }
                    // If the list held only the current product, the copy is now empty and the
                    // title is hidden.
                    if (viewedProductsList.size > 0) {
                        recentlyViewedTitle.visibility = View.VISIBLE
                    } else
                        recentlyViewedTitle.visibility = View.GONE
                    // The row is capped at 20 items, e.g. 35 remaining entries show the first 20.
                    val subListRelatedProducts = if (viewedProductsList.size > 20)
                        ArrayList(viewedProductsList.subList(0, 20))
                    else
                        viewedProductsList
                    recentlyViewedProductsRecycler.adapter =
                        RecommendedProductsAdapter(
                            this,
                            subListRelatedProducts
                        )
                } else
                    findViewById<View>(ViewIds.recentlyViewedLy).visibility =
                        View.GONE
            } else
                findViewById<View>(ViewIds.recentlyViewedLy).visibility = View.GONE

        } catch (ex: Exception) {

        }

        // The product is recorded as recently viewed only after the row above was built from the
        // earlier list, so this visit affects the next product screen and not this one.
        if ((product != null) && RealmObject.isValid(product!!)) {
            BelritoApplication.instance.addRecentlyViewedProduct(product)
        }

        // When the launcher requests the entry animation, the main image is loaded into the
        // overlay image with no disk cache and no Glide fade. The pager is dimmed to 0.1 alpha,
        // and EntryAnimationRunnable is posted 800 ms later. Without the extra, the overlay is
        // removed.
        if (intent.getBooleanExtra("animation", false)) {
            val d = com.bumptech.glide.Glide.with(this)
                .load(product!!.getImageUrl())
            d.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
            d.dontAnimate()
            d.into(animationImage)
            imagePager.alpha = 0.1f
            getMainHandler().postDelayed(EntryAnimationRunnable(this, 6), 800)
        } else {
            animationImage.visibility = View.GONE
        }

        // AndroidX requires activity result launchers to be registered before the activity reaches
        // STARTED; registering from onCreate meets that. The result callback is empty.
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult? -> }
    }

    /**
     * Destroys the WebView created in onCreate and drops the references before super.onDestroy, so
     * the WebView is not used after this point.
     */
    override fun onDestroy() {
        if (webView != null) {
            webView?.destroy()
            webView = null
        }

        if (favoriteView != null) {
            favoriteView = null
        }

        super.onDestroy()
    }

    /**
     * Moves the image pager to the media item whose URL matches the selected image, ignoring
     * everything from "?" on. For example, "a.jpg?v=2" matches a media URL "a.jpg?v=5". The first
     * match wins. With no match, or with no adapter yet, the pager stays where it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(imageSelectedEvent: ImageSelectedEvent) {
        if (!TextUtils.isEmpty(imageSelectedEvent.imageUrl)) {
            val pagerAdapter = imagePagerAdapter
            if (pagerAdapter != null) {
                val mediaList = pagerAdapter.mediaList
                val image = imageSelectedEvent.imageUrl
                var position: Int? = null

                if (mediaList != null && image != null) {
                    val imageId = image.split("?")[0]

                    for (media in mediaList) {
                        if (media.getUrl() != null) {
                            val mediaUrlImageId = media.getUrl()
                            val media_image_id = mediaUrlImageId.split("?")[0]
                            if (imageId == media_image_id) {
                                position = mediaList.indexOf(media)
                                break
                            }
                        }
                    }
                }

                if (position != null) {
                    imagePager.currentItem = position
                }
            }
        }
    }

    /**
     * The WebView is paused along with the activity. The reverse slide set after super.onPause
     * plays when this screen leaves.
     */
    override fun onPause() {
        webView?.onPause()
        super.onPause()

        overridePendingTransition(AnimIds.slide_in_left, AnimIds.slide_out_right)
    }

    /**
     * Resumes the WebView and, when a product is loaded, reports one product view to each
     * analytics integration enabled at that moment. This runs on every resume, so returning to the
     * screen reports the view again.
     */
    override fun onResume() {
        super.onResume()

        webView?.onResume()

        AnalyticsManager.getInstance()
        val viewedProduct = product
        if (viewedProduct != null) {
            // The screen name is the PRODUCT_DETAIL screen-name string, a slash and the product
            // title. The title is also saved as the session's last viewed product.
            AnalyticsTracker.getInstance().trackScreen(
                this,
                AnalyticsTracker.ScreenName.PRODUCT_DETAIL.toString() + "/" + viewedProduct.getTitle()
            )
            val screenTracker = AnalyticsTracker.getInstance()
            val title = viewedProduct.getTitle()
            val sessionInfo = screenTracker.sessionInfo
            sessionInfo.setLastViewedProduct(title)
            screenTracker.saveSessionInfo(sessionInfo)

            val facebookTracker = AnalyticsTracker.getInstance()
            val contentId = AppUtils.extractId(AddressInput(viewedProduct.getId())).toString()
            viewedProduct.getTitle()
            val currency = viewedProduct.getCurrency()
            val price = viewedProduct.getPrice()
            // The Facebook content-view event carries the numeric product id and currency. A null
            // price is sent as 0.0.
            if (facebookTracker.facebookEnabled) {
                val bundle = Bundle()
                bundle.putString("fb_content_id", contentId)
                bundle.putString("fb_currency", currency)
                val value: Double = price ?: 0.0
                facebookTracker.facebookLogger.impl.logEvent("fb_mobile_content_view", value, bundle)
            }

            // If building the "Product Viewed" event or its product or customer properties throws,
            // event becomes null, and buildTrackUrl is then called with that null.
            if (FeatureFlags.isEventTrackingEnabled()) {
                var event: JSONObject?
                try {
                    event = EventTracker.createEvent("Product Viewed")
                    event.put("properties", EventTracker.toJsonObject(ProductProperties(viewedProduct)))
                    event.put("customer_properties", EventTracker.toJsonObject(CustomerProperties()))
                } catch (e: Exception) {
                    event = null
                }
                EventTracker.sendRequest(EventTracker.buildTrackUrl(event))
            }

            AnalyticsTracker.getInstance()
            // With a non-zero compare-at price, that price is sent as the price and the actual
            // price as discountedPrice. For example, compare-at 50 and price 40 send price 50 and
            // discountedPrice 40; without a compare-at price, 40 is sent with a null
            // discountedPrice.
            if (FeatureFlags.isProductTrackingEnabled()) {
                val hasComparePrice = viewedProduct.getCompareAtPrice() != null && viewedProduct.getCompareAtPrice().toDouble() != 0.0
                val trackingClient = tracking.EventTracker.getInstance()
                val trackedId = "" + AppUtils.extractId(AddressInput(viewedProduct.getId()))
                val trackedPrice: Double = if (hasComparePrice) viewedProduct.getCompareAtPrice() else viewedProduct.getPrice()
                val discountedPrice: Double? = if (hasComparePrice) viewedProduct.getPrice() else null
                val trackedCurrency = viewedProduct.getCurrency()
                val map = HashMap<String, Any?>()
                map["entity"] = "products"
                map["id"] = trackedId
                map["variant"] = null
                map["price"] = trackedPrice
                map["discountedPrice"] = discountedPrice
                map["currency"] = trackedCurrency
                map["supplierId"] = null
                map["path"] = null
                trackingClient.track("productDetail", map)
            }

            val adjustTracker = AnalyticsTracker.getInstance()
            // Sent only when a token map exists; the event token is the one under "product_view".
            // Each value is added as both a callback and a partner parameter. The price logic
            // matches the block above, but a missing discount is sent as an empty string instead
            // of null.
            if (FeatureFlags.isAdjustEnabled()) {
                val hasComparePrice = viewedProduct.getCompareAtPrice() != null && viewedProduct.getCompareAtPrice().toDouble() != 0.0
                if (adjustTracker.adjustTokens != null) {
                    val adjustEvent = AdjustEvent(adjustTracker.adjustTokens["product_view"])
                    val adjustProductId = "" + AppUtils.extractId(AddressInput(viewedProduct.getId()))
                    adjustEvent.addCallbackParameter("productId", adjustProductId)
                    adjustEvent.addPartnerParameter("productId", adjustProductId)
                    val adjustPrice = "${if (hasComparePrice) viewedProduct.getCompareAtPrice() else viewedProduct.getPrice()}"
                    adjustEvent.addCallbackParameter("price", adjustPrice)
                    adjustEvent.addPartnerParameter("price", adjustPrice)
                    val adjustDiscountedPrice = if (hasComparePrice) "${viewedProduct.getPrice()}" else ""
                    adjustEvent.addCallbackParameter("discountedPrice", adjustDiscountedPrice)
                    adjustEvent.addPartnerParameter("discountedPrice", adjustDiscountedPrice)
                    val adjustCurrency = viewedProduct.getCurrency()
                    adjustEvent.addCallbackParameter("currency", adjustCurrency)
                    adjustEvent.addPartnerParameter("currency", adjustCurrency)
                    Adjust.trackEvent(adjustEvent)
                }
            }

            AnalyticsTracker.getInstance()
            // Logs a Branch VIEW_ITEM event with one publicly indexed content item. Its metadata
            // carries the id, price, discount and currency worked out the same way as above.
            // CurrencyType.valueOf throws IllegalArgumentException for a currency code that is not
            // one of its constants.
            if (FeatureFlags.isBranchEnabled()) {
                val hasComparePrice = viewedProduct.getCompareAtPrice() != null && viewedProduct.getCompareAtPrice().toDouble() != 0.0
                val universalObject = BranchUniversalObject()
                universalObject.setTitle("PRODUCT VIEW")
                universalObject.setCanonicalIdentifier(AppUtils.extractId(AddressInput(viewedProduct.getId())).toString())
                universalObject.setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                universalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                val metadata = ContentMetadata()
                metadata.addCustomMetadata("productId", AppUtils.extractId(AddressInput(viewedProduct.getId())).toString())
                metadata.addCustomMetadata("price", "${if (hasComparePrice) viewedProduct.getCompareAtPrice() else viewedProduct.getPrice()}")
                metadata.addCustomMetadata("discountedPrice", if (hasComparePrice) "${viewedProduct.getPrice()}" else "")
                metadata.addCustomMetadata("currency", viewedProduct.getCurrency())
                universalObject.setContentMetadata(metadata)
                (if (hasComparePrice) viewedProduct.getCompareAtPrice() else viewedProduct.getPrice()).toDouble()
                CurrencyType.valueOf(viewedProduct.getCurrency())
                val branchEvent = BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM)
                Collections.addAll(branchEvent.contentItems, universalObject)
                branchEvent.setDescription("PRODUCT VIEW")
                branchEvent.logEvent(BelritoApplication.instance.applicationContext)
            }

            AnalyticsTracker.getInstance()
            // Only the product fields that are non-null are put into the AppsFlyer content-view
            // map.
            if (FeatureFlags.isAppsFlyerEnabled()) {
                val map = HashMap<String, Any>()
                if (viewedProduct.getId() != null) {
                    map["af_content_id"] = viewedProduct.getId()
                }
                if (viewedProduct.getTitle() != null) {
                    map["af_content"] = viewedProduct.getTitle()
                }
                if (viewedProduct.getPrice() != null) {
                    map["af_price"] = viewedProduct.getPrice()
                }
                if (viewedProduct.getCurrency() != null) {
                    map["af_currency"] = viewedProduct.getCurrency()
                }
                if (viewedProduct.getProductType() != null) {
                    map["af_content_type"] = viewedProduct.getProductType()
                }
                AppsFlyerLib.getInstance()
                    .logEvent(BelritoApplication.instance.applicationContext, "af_content_view", map)
            }

            val firebaseTracker = AnalyticsTracker.getInstance()
            // Logs Firebase "view_item" with the product price as value and an items entry for
            // this product with quantity 1.
            if (FeatureFlags.isFirebaseEnabled()) {
                val bundle = Bundle()
                bundle.putString("currency", viewedProduct.getCurrency())
                bundle.putDouble("value", viewedProduct.getPriceAmount())
                bundle.putParcelable(
                    "items",
                    firebaseTracker.buildItems(viewedProduct.getId(), viewedProduct.getTitle(), 1, viewedProduct.getPriceAmount())
                )
                firebaseTracker.firebaseAnalytics.logEvent("view_item", bundle)
            }
        }
    }

    /**
     * Without a threadMode, EventBus delivers this on the posting thread, and the handler changes
     * view visibility. It clears the selection and re-shows the customize button when the product
     * qualifies for it.
     */
    @Subscribe
    fun onVariantDeselectEvent(variantDeselectEvent: VariantDeselectEvent?) {
        selectedVariant = null
        if(FeatureFlags.isZakekeEnabled()  && product!!.getTagsText().contains("zakeke-product-tag") && !product!!.getTagsText().contains("zakeke-design-tag") && product!!.isAvailableForSale()){
            customizeLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Delivered on the posting thread like the deselect handler. Instalments are recalculated from
     * the selected variant's price and currency. A variant that is not for sale hides the
     * customize button. An available variant shows it only when the product qualifies, and
     * otherwise leaves its visibility unchanged.
     */
    @Subscribe
    fun onVariantSelectEvent(variantSelectEvent: VariantSelectEvent) {

        selectedVariant = variantSelectEvent.variant
        setupInstalments(instalmentLayout, selectedVariant!!.getPriceAmount(), selectedVariant!!.getCurrency(), instalmentTitle, instalmentImage)

        if (selectedVariant!!.isAvailableForSale()) {
            if(FeatureFlags.isZakekeEnabled()  && product!!.getTagsText().contains("zakeke-product-tag") && !product!!.getTagsText().contains("zakeke-design-tag") && product!!.isAvailableForSale()){
                customizeLayout.visibility = View.VISIBLE
            }

        }
        else
            customizeLayout.visibility = View.GONE

        if (selectedVariant!!.getInventoryItem() != null) {
            val totalStock = BelritoApplication.instance.getStockMap()[selectedVariant!!.getId()]
        }
    }


    /**
     * Adds one unit of the product's first variant to the cart, whatever variant is selected, then
     * posts CartUpdatedEvent so that subscribers can refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(addToCartEvent: AddToCartEvent) {
        if (product != null) {
            BelritoApplication.instance.addToCart(
                product!!.getVariants()[0].getId(),
                1
            )
            org.greenrobot.eventbus.EventBus.getDefault().post(CartUpdatedEvent())
        }
    }

    /**
     * Opens the fullscreen video screen with the media and its position, through the launcher
     * registered in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(videoFullscreenEvent: VideoFullscreenEvent) {
        val i = Intent(this.getActivityContext(), VideoFullscreenActivity::class.java)
        i.putExtra("media", videoFullscreenEvent.media)
        i.putExtra("media_position", videoFullscreenEvent.position)
        activityLauncher!!.launch(i)
    }
}
