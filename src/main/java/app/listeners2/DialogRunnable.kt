/*
 * Casts the untyped constructor slots according to mode, so each caller must put the right types
 * in the right slots or run throws ClassCastException. Mode 0 reads a dialog, a handle, the
 * product page activity and a Uri, and opens the destination after dismissing the dialog. Other
 * modes read a ShopManager, a results array, menu items and an initial config. When flag is set
 * they store the language list on the application, pick a language into AppSettings and record
 * whether it differs from the saved locale code. translateMenuItems runs last in every non-zero
 * mode.
 */
package app.listeners2

import analytics2.AppSettings
import analytics2.AppUtils
import android.app.AlertDialog
import android.net.Uri
import android.text.TextUtils
import app.shopify.ShopManager
import com.belrito.BelritoApplication
import com.belrito.base.activity.BaseProductDetailActivity
import io.swagger.client.model.InitialDataConfigDto
import model.FeatureFlags
import java.util.Locale

/**
 * Runnable with two modes.
 *
 * Mode 0 dismisses a dialog on the product page and opens a category or the
 * given URI; any other mode applies the loaded language list and continues
 * the app startup.
 */
class DialogRunnable(
    private val target: Any?,
    private val flag: Boolean,
    private val payload: Any?,
    private val extra: Any?,
    private val config: Any?,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // config is cast to a non-null Uri, so it must not be null in mode 0 even when a
                // category is opened instead.
                val dialog = target as AlertDialog
                val handle = payload as String?
                val activity = extra as BaseProductDetailActivity
                val uri = config as Uri
                dialog.dismiss()

                if (flag) {
                    // Realm.use closes the default instance after the category ID is read, even if
                    // the lookup throws.
                    val categoryId: String = io.realm.Realm.getDefaultInstance().use { realm ->
                        AppSettings.getCategory(realm, handle).getCategoryID()
                    }
                    activity.openCategory(categoryId)
                } else {
                    // When flag is false the handle must be non-null; "all" opens the full
                    // category list instead of the Uri.
                    if (handle!! == "all") {
                        activity.openCategory("all")
                    } else {
                        activity.openUri(uri)
                    }
                }
            }
            else -> {
                val manager = target as ShopManager
                val results = payload as Array<*>
                val items = extra as List<*>?
                val initialConfig = config as InitialDataConfigDto?

                if (flag) {
                    // Only the ArrayList type is checked here; a non-String element fails later,
                    // when it is compared.
                    @Suppress("UNCHECKED_CAST") val languages = results[0] as ArrayList<String>
                    BelritoApplication.instance.availableLanguages = languages
                    // locale stays empty when no entry matches, and that later forces
                    // languageChanged to false.
                    var locale = ""

                    if (FeatureFlags.isRegionalLanguageEnabled()) {
                        // Every entry is visited and the last match wins. Example: device language
                        // "fr" and list ["en", "fr-ca", "fr"]: "fr-ca" stores "fr", then "fr"
                        // stores "fr" again.
                        for (language in languages) {
                            // A regional entry such as "xx-yy" matches on its language part.
                            if (language.contains("-") && language.split("-")[0] == AppUtils.getLocale().language) {
                                AppSettings.setLanguage(language.split("-")[0])
                                locale = language.split("-")[0]
                                continue
                            }
                            if (language == AppUtils.getLocale().language) {
                                AppSettings.setLanguage(language)
                                locale = language
                            }
                        }
                    } else {
                        for (language in languages) {
                            // "tw" is picked only for device language "zh" with lowercased country
                            // "tw". Other entries need an exact language match, and the last
                            // match wins.
                            if (AppUtils.getLocale().language == "zh"
                                && AppUtils.getLocale().country.lowercase(Locale.getDefault()) == "tw"
                                && language == "tw"
                            ) {
                                AppSettings.setLanguage("tw")
                            } else {
                                if (language != AppUtils.getLocale().language) {
                                    continue
                                }
                                AppSettings.setLanguage(language)
                            }
                            // Reached only after a match, so locale ends as the last matched
                            // entry, including "tw".
                            locale = language
                        }
                    }

                    // The && short-circuits, so Realm is opened only when a language matched.
                    // Example: saved code "en" and locale "fr" gives true; a saved null code or
                    // "fr" gives false.
                    AppSettings.setLanguageChanged(
                        !TextUtils.isEmpty(locale) && io.realm.Realm.getDefaultInstance().use { realm ->
                            val code = AppSettings.getLocaleSettings(realm).getLanguageCode()
                            code != null && code != locale
                        }
                    )
                } else {
                    AppSettings.setLanguageChanged(false)
                }
                // items may be null and its element type is not checked.
                @Suppress("UNCHECKED_CAST") manager.translateMenuItems(items as List<model.MenuItem>?, initialConfig)
            }
        }
    }
}
