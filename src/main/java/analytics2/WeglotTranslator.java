/*
 * Translates store content by turning it into a flat list of ParsedValue entries, sending their
 * texts to a translation service and writing the answers back into the models. A builder records a
 * type, a key and an index path for each text; a request method posts the texts in list order
 * through one shared Volley queue; a parse method copies the response into translatedText by
 * position; and an apply method follows the type, key and index path back to the model. The same
 * list must pass through every step in the same order, since its order and the index paths are the
 * only link between an answer and its model.
 */
package analytics2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import com.belrito.base.model.translate.WeglotRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.customer.ResponseListenerAdapter;
import app.shopify.ResultCallback;
import io.realm.Realm;
import model.BasketItem;
import app.model.CategoryModel;
import model.CategoryRelation;
import models.CustomerProfile;
import model.FeatureFlags;
import model.ItemOption;
import model.MenuItem;
import model.ProductEntity;
import model.ProductVariant;
import model.ShowcaseGroup;
import model.ShowcaseModel;
import model.VariantType;
import translation.ParsedValue;
import translation.TranslationRequest;
import translation.WeglotWord;

/**
 * Every member is static; the only state is the lazily created request queue.
 */
public class WeglotTranslator {
    /**
     * Builds the Weglot translate endpoint with the key from FeatureFlags as the api_key query
     * parameter; an empty key still yields a URL, just with no value.
     */
    public static String getWeglotUrl() {
        return "https://api.weglot.com/translate?api_key=" + FeatureFlags.getWeglotApiKey();
    }
    public static String getSettingsUrl() {
        String apiKey = FeatureFlags.getWeglotApiKey();
        // An empty or null key yields an empty string rather than a URL; otherwise every "wg_" is
        // removed, so a key "wg_abc123" names the file "abc123.json".
        if (!TextUtils.isEmpty(apiKey)) {
            return "https://cdn.weglot.com/projects-settings/" + apiKey.replace("wg_", "") + ".json";
        }
        return "";
    }
    /**
     * Opens the default Realm only to read the language settings flag; try-with-resources closes
     * it before the value is returned.
     */
    public static boolean isTranslationEnabled() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return AppSettings.getLanguageSettings(realm).isTranslationEnabled();
        }
    }

    /**
     * Writes translated collection names back by position, so an entry with index 2 renames the
     * third category. Entries of other types or keys are skipped, and the list is changed in place
     * and returned.
     */
    public static List<CategoryModel> applyCollectionTranslations(List<CategoryModel> list, ArrayList<ParsedValue> arrayList) {
        Iterator iterator = arrayList.iterator();

        while (iterator.hasNext()) {
            ParsedValue parsedValue = (ParsedValue) iterator.next();
            // Both type and key must match, and index must be a valid position in list or get
            // throws IndexOutOfBoundsException.
            if (parsedValue.type.equals("collection") && parsedValue.key.equals("keyName")) {
                String str = parsedValue.translatedText;
                ((CategoryModel) list.get(parsedValue.index)).setName(str);
            }
        }

        return list;
    }

    /**
     * Index 0 renames the first fast action and every other index renames the second, matching the
     * two indices that fastActionTranslationItems emits.
     */
    public static CustomerProfile applyFastActionTranslations(CustomerProfile profile, ArrayList<ParsedValue> arrayList) {
        Iterator iterator = arrayList.iterator();

        while (iterator.hasNext()) {
            ParsedValue parsedValue = (ParsedValue) iterator.next();
            if (parsedValue.type.equals("fastAction") && parsedValue.key.equals("keyName")) {
                String str;
                if (parsedValue.index == 0) {
                    str = parsedValue.translatedText;
                    profile.getFirstAction().setName(str);
                } else {
                    str = parsedValue.translatedText;
                    profile.getSecondAction().setName(str);
                }
            }
        }

        return profile;
    }

    /**
     * Menu entries carry one of three keys: keyName renames the item at index, while
     * categoryRelation and children rename the element at childIndex inside that item's relations
     * or children.
     */
    public static List<MenuItem> applyMenuTranslations(List<MenuItem> list, ArrayList<ParsedValue> arrayList) {
        Iterator iterator = arrayList.iterator();

        while (iterator.hasNext()) {
            ParsedValue parsedValue = (ParsedValue) iterator.next();
            if (parsedValue.type.equals("menu")) {
                String str;
                if (parsedValue.key.equals("keyName")) {
                    str = parsedValue.translatedText;
                    ((MenuItem) list.get(parsedValue.index)).setName(str);
                } else if (parsedValue.key.equals("categoryRelation")) {
                    str = parsedValue.translatedText;
                    ((CategoryRelation) ((MenuItem) list.get(parsedValue.index)).getCategoryRelations().get(parsedValue.childIndex)).setName(str);
                } else if (parsedValue.key.equals("children")) {
                    str = parsedValue.translatedText;
                    ((MenuItem) ((MenuItem) list.get(parsedValue.index)).getChildren().get(parsedValue.childIndex)).setName(str);
                }
            }
        }

        return list;
    }

    /**
     * Realm-managed objects can only be changed inside a write transaction, so for each entry this
     * begins one if none is open, sets the text and commits; objects with no Realm are set
     * directly.
     */
    public static List<ShowcaseGroup> applyShowcaseTranslations(List<ShowcaseGroup> list, ArrayList<ParsedValue> arrayList) {
        Iterator iterator = arrayList.iterator();

        while (iterator.hasNext()) {
            ParsedValue parsedValue = (ParsedValue) iterator.next();
            // Only showcase entries are handled; anything else in the list, such as menu or
            // product entries, is passed over.
            if (!parsedValue.type.equals("showcase")) {
                continue;
            }

            String str;
            if (parsedValue.key.equals("keyName")) {
                str = parsedValue.translatedText;
                // When getRealm returns null, the group name is set without any transaction.
                if (((ShowcaseGroup) list.get(parsedValue.index)).getRealm() != null) {
                    if (!((ShowcaseGroup) list.get(parsedValue.index)).getRealm().isInTransaction()) {
                        ((ShowcaseGroup) list.get(parsedValue.index)).getRealm().beginTransaction();
                    }

                    ((ShowcaseGroup) list.get(parsedValue.index)).setName(str);
                    ((ShowcaseGroup) list.get(parsedValue.index)).getRealm().commitTransaction();
                    continue;
                }

                ((ShowcaseGroup) list.get(parsedValue.index)).setName(str);
                continue;
            }

            // keyDesc entries address the showcase at childIndex within group index and replace
            // its description, with the same transaction handling as names.
            if (parsedValue.key.equals("keyDesc")) {
                str = parsedValue.translatedText;
                if (((ShowcaseModel) ((ShowcaseGroup) list.get(parsedValue.index)).getShowcases().get(parsedValue.childIndex)).getRealm() != null) {
                    if (!((ShowcaseModel) ((ShowcaseGroup) list.get(parsedValue.index)).getShowcases().get(parsedValue.childIndex)).getRealm().isInTransaction()) {
                        ((ShowcaseModel) ((ShowcaseGroup) list.get(parsedValue.index)).getShowcases().get(parsedValue.childIndex)).getRealm().beginTransaction();
                    }

                    ((ShowcaseModel) ((ShowcaseGroup) list.get(parsedValue.index)).getShowcases().get(parsedValue.childIndex)).setDescription(str);
                    ((ShowcaseModel) ((ShowcaseGroup) list.get(parsedValue.index)).getShowcases().get(parsedValue.childIndex)).getRealm().commitTransaction();
                    continue;
                }

                ((ShowcaseModel) ((ShowcaseGroup) list.get(parsedValue.index)).getShowcases().get(parsedValue.childIndex)).setDescription(str);
                continue;
            }

            // children entries go one level deeper, with grandchildIndex picking the variant
            // inside that showcase: index 1, childIndex 0, grandchildIndex 2 renames the third
            // variant of the first showcase in the second group.
            if (parsedValue.key.equals("children")) {
                str = parsedValue.translatedText;
                // Like the branches above, a variant without a realm is set directly.
                if (((ProductVariant) ((ShowcaseModel) ((ShowcaseGroup) list.get(parsedValue.index)).getShowcases().get(parsedValue.childIndex)).getVariants().get(parsedValue.grandchildIndex)).getRealm() != null && !((ProductVariant) ((ShowcaseModel) ((ShowcaseGroup) list.get(parsedValue.index)).getShowcases().get(parsedValue.childIndex)).getVariants().get(parsedValue.grandchildIndex)).getRealm().isInTransaction()) {
                    ((ProductVariant) ((ShowcaseModel) ((ShowcaseGroup) list.get(parsedValue.index)).getShowcases().get(parsedValue.childIndex)).getVariants().get(parsedValue.grandchildIndex)).getRealm().beginTransaction();
                }

                ((ProductVariant) ((ShowcaseModel) ((ShowcaseGroup) list.get(parsedValue.index)).getShowcases().get(parsedValue.childIndex)).getVariants().get(parsedValue.grandchildIndex)).setName(str);
                if (((ProductVariant) ((ShowcaseModel) ((ShowcaseGroup) list.get(parsedValue.index)).getShowcases().get(parsedValue.childIndex)).getVariants().get(parsedValue.grandchildIndex)).getRealm() != null) {
                    ((ProductVariant) ((ShowcaseModel) ((ShowcaseGroup) list.get(parsedValue.index)).getShowcases().get(parsedValue.childIndex)).getVariants().get(parsedValue.grandchildIndex)).getRealm().commitTransaction();
                }
            }
        }

        return list;
    }

    /**
     * Sends every entry's text to url in one POST, with the source and target languages read from
     * the Realm language settings. The response goes to a ResponseListenerAdapter wrapping the
     * callback, and failures go to RequestErrorListener.
     */
    public static void requestTranslations(String url, ArrayList<ParsedValue> translationList, final ResultCallback callback) {
        TranslationRequest request = new TranslationRequest();
        // Realm is opened only long enough to copy both language codes and is closed before any
        // network work starts.
        try (Realm realm = Realm.getDefaultInstance()) {
            request.setSourceLanguage(AppSettings.getLanguageSettings(realm).getSourceLanguage());
            request.setTargetLanguage(AppSettings.getLanguageSettings(realm).getTargetLanguage());
        }
        request.setHtml(false);
        // Each item's key is its own text, so two entries with the same text produce two items
        // with the same key.
        ArrayList<TranslationRequest.Item> arrayList = new ArrayList();
        Iterator iterator = translationList.iterator();

        while (iterator.hasNext()) {
            ParsedValue parsedValue = (ParsedValue) iterator.next();
            TranslationRequest.Item requestData = new TranslationRequest.Item();
            requestData.setKey(parsedValue.text);
            requestData.setText(parsedValue.text);
            arrayList.add(requestData);
        }

        // An empty list sends nothing and reports false at once, so callers still get a result
        // when there is nothing to translate.
        if (arrayList.isEmpty()) {
            callback.onResult(false);
        } else {
            request.setItems(arrayList);
            Gson gson = new Gson();
            String requestString = gson.toJson(request);
            JSONObject requestJSON = null;

            // Gson's JSON text is parsed again into a JSONObject because JsonObjectRequest takes
            // an org.json body; if that parse fails, requestJSON stays null, nothing is queued and
            // the callback is not called.
            try {
                requestJSON = new JSONObject(requestString);
            } catch (Exception e) {
            }

            if (requestJSON != null) {
                // Method 1 is Volley's POST; the request JSON and the URL are also given to the
                // error listener, so a failure report includes what was sent.
                JsonObjectRequest requestJSONObject = new JsonObjectRequest(1, url, requestJSON, new ResponseListenerAdapter(callback), new RequestErrorListener(requestJSON, url, callback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        // Headers are built on each call, so the API user is read from Realm again
                        // every time Volley asks for them.
                        HashMap<String, String> headers = helpers.MapHelper.hashMapOf("Content-type", "application/json", "accept", "application/json");
                        String apiUser;
                        try (Realm realm = Realm.getDefaultInstance()) {
                            apiUser = AppSettings.getApiSettings(realm).getApiUser();
                        }
                        // The credentials are the API user, a colon and a fixed string literal,
                        // Base64-encoded for HTTP Basic authentication; flag 2 is Base64.NO_WRAP,
                        // which keeps the encoded value on one line with no trailing newline.
                        String credentials = apiUser + ":" + "YOUR_LANGSHOP_API_SECRET";
                        String auth = Base64.encodeToString(credentials.getBytes(), 2);
                        byte[] secretBytes = null;
                        try {
                            secretBytes = "YOUR_LANGSHOP_API_SECRET".getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (secretBytes != null) {
                            headers.put("Authorization", "Basic " + auth);
                        }

                        return headers;
                    }
                };
                // Each attempt waits up to 30 seconds, with at most 3 retries and a backoff
                // multiplier of 1.
                requestJSONObject.setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1.0F));
                // Requests go through the lazily built shared queue, so the translation.host
                // redirect applies to them as well.
                getRequestQueue().add(requestJSONObject);
            }

        }
    }

    /**
     * Created on first use by getRequestQueue and kept for the life of the process; every request
     * in this class goes through it.
     */
    public static RequestQueue queue;

    /**
     * Using the application context keeps this long-lived queue from holding on to an Activity;
     * the host property is read only once, when the queue is first built.
     */
    public static RequestQueue getRequestQueue() {
        if (queue == null) {
            queue = newRequestQueue(BelritoApplication.instance.getApplicationContext());
        }

        return queue;
    }

    /** The system property naming a host that replaces the Weglot and LangShop hosts. */
    public static final String HOST_PROPERTY = "translation.host";

    /**
     * A queue that sends to Weglot and LangShop, or, when the translation.host property is set
     * (for example "http://127.0.0.1:8123"), to that host instead, each service's host name
     * becoming the first part of the path: https://api.weglot.com/translate?... goes to
     * http://127.0.0.1:8123/api.weglot.com/translate?...
     */
    static RequestQueue newRequestQueue(Context context) {
        final String host = System.getProperty(HOST_PROPERTY);
        // An unset or empty property gives Volley's default queue, with no URL rewriting.
        if (TextUtils.isEmpty(host)) {
            return Volley.newRequestQueue(context);
        }
        // HurlStack's URL rewriter runs for every request, and only the three listed service
        // prefixes are rewritten; a host property ending in a slash produces a double slash.
        return Volley.newRequestQueue(context, new HurlStack(url -> {
            for (String service : new String[] {"https://api.weglot.com/", "https://cdn.weglot.com/", "https://api.langshop.app/"}) {
                if (url.startsWith(service)) {
                    return host + "/" + url.substring("https://".length());
                }
            }
            return url;
        }));
    }

    /**
     * Reads a response of the form data.translations[i].value, storing element i as the
     * translatedText of entry i, so the answers must arrive in the order the texts were sent.
     */
    public static ArrayList<ParsedValue> parseTranslations(JSONObject response, ArrayList<ParsedValue> translationList) {
        try {
            // Without a data field, or on any JSON or index error, each entry still lacking a
            // translation falls back to its source text; entries that already have a translation
            // keep it.
            if (response.has("data")) {
                JSONObject data = response.getJSONObject("data");
                JSONArray translations = data.getJSONArray("translations");

                // A response with more translations than entries throws IndexOutOfBoundsException,
                // which leads to the fallback; with fewer, the trailing entries keep whatever
                // translatedText they already had.
                for(int i = 0; i < translations.length(); ++i) {
                    JSONObject obj = (JSONObject)translations.get(i);
                    ((ParsedValue)translationList.get(i)).translatedText = obj.getString("value");
                }
            } else {
                Iterator iterator = translationList.iterator();

                while(iterator.hasNext()) {
                    ParsedValue parsedValue = (ParsedValue)iterator.next();
                    if (TextUtils.isEmpty(parsedValue.translatedText)) {
                        parsedValue.translatedText = parsedValue.text;
                    }
                }
            }
        } catch (Exception e) {
            Iterator iterator = translationList.iterator();

            while(iterator.hasNext()) {
                ParsedValue parsedValue = (ParsedValue)iterator.next();
                if (TextUtils.isEmpty(parsedValue.translatedText)) {
                    parsedValue.translatedText = parsedValue.text;
                }
            }
        }

        return translationList;
    }

    /**
     * Sends the texts to the Weglot URL as a list of words, together with the language pair from
     * Realm and the app's package name; empty input and a failed JSON conversion behave as in
     * requestTranslations.
     */
    public static void requestWeglotTranslations(String requestUrl, ArrayList<ParsedValue> arrayList, final ResultCallback callback) {
        WeglotRequest requestObj = new WeglotRequest();
        try (Realm realm = Realm.getDefaultInstance()) {
            requestObj.setLanguageFrom(AppSettings.getLanguageSettings(realm).getSourceLanguage());
            requestObj.setLanguageTo(AppSettings.getLanguageSettings(realm).getTargetLanguage());
        }
        requestObj.setPackageName(BelritoApplication.instance.getPackageName());
        ArrayList<WeglotWord> arrayList2 = new ArrayList();
        Iterator iterator = arrayList.iterator();

        while (iterator.hasNext()) {
            ParsedValue parsedValue = (ParsedValue) iterator.next();
            WeglotWord requestData = new WeglotWord();
            requestData.type = 1;
            requestData.word = parsedValue.text;
            arrayList2.add(requestData);
        }

        if (arrayList2.isEmpty()) {
            callback.onResult(false);
        } else {
            requestObj.setWords(arrayList2);
            String requestJSONString = new Gson().toJson(requestObj);
            JSONObject requestJSON = null;

            try {
                requestJSON = new JSONObject(requestJSONString);
            } catch (Exception e) {
            }

            if (requestJSON != null) {
                // Unlike requestTranslations, this sends no Authorization header; the key travels
                // in requestUrl.
                JsonObjectRequest requestJSONObject = new JsonObjectRequest(1, requestUrl, requestJSON,
                 new ResponseListenerAdapter(callback),
                    new RequestErrorListener(requestJSON, requestUrl, callback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return AppShortcuts.mapOf("Content-type", "application/x-www-form-urlencoded");
                    }
                };
                requestJSONObject.setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1.0F));
                getRequestQueue().add(requestJSONObject);
            }

        }
    }

    /**
     * Reads a to_words array of strings and assigns element i to entry i, which relies on the
     * words coming back in the order sent; a non-string element throws ClassCastException and
     * triggers the same fallback as parseTranslations.
     */
    public static ArrayList<ParsedValue> parseWordTranslations(JSONObject response, ArrayList<ParsedValue> translationList) {
        try {
            if (response.has("to_words")) {
                JSONArray translations = response.getJSONArray("to_words");
                for(int i = 0; i < translations.length(); ++i) {
                    String value = (String) translations.get(i);
                    ((ParsedValue)translationList.get(i)).translatedText = value;
                }
            } else {
                Iterator iterator = translationList.iterator();
                while(iterator.hasNext()) {
                    ParsedValue parsedValue = (ParsedValue)iterator.next();
                    if (TextUtils.isEmpty(parsedValue.translatedText)) {
                        parsedValue.translatedText = parsedValue.text;
                    }
                }
            }
        } catch (Exception e) {
            Iterator iterator = translationList.iterator();
            while(iterator.hasNext()) {
                ParsedValue parsedValue = (ParsedValue)iterator.next();
                if (TextUtils.isEmpty(parsedValue.translatedText)) {
                    parsedValue.translatedText = parsedValue.text;
                }
            }
        }
        return translationList;
    }

    /**
     * Emits one keyName entry per category with a non-empty name, indexed by list position: names
     * "Shoes", "" and "Hats" give entries with index 0 and 2, and none for the blank one.
     */
    public static ArrayList<ParsedValue> collectionTranslationItems(List<CategoryModel> categories) {
        ArrayList<ParsedValue> elements = new ArrayList();

        for(int i = 0; i < categories.size(); ++i) {
            CategoryModel category = (CategoryModel)categories.get(i);
            ArrayList<ParsedValue> groupItems = new ArrayList();
            ParsedValue item;
            if (!TextUtils.isEmpty(category.getName())) {
                item = new ParsedValue();
                item.index = i;
                item.key = "keyName";
                item.type = "collection";
                item.text = category.getName();
                groupItems.add(item);
            }

            elements.addAll(groupItems);
        }

        return elements;
    }

    /**
     * Builds at most two entries, index 0 for the first action and 1 for the second, skipping null
     * actions and blank names; a null profile yields an empty list.
     */
    public static ArrayList<ParsedValue> fastActionTranslationItems(CustomerProfile profile) {
        ArrayList<ParsedValue> elements = new ArrayList();
        ParsedValue item;
        if (profile != null && profile.getFirstAction() != null && !TextUtils.isEmpty(profile.getFirstAction().getName())) {
            item = new ParsedValue();
            item.index = 0;
            item.key = "keyName";
            item.type = "fastAction";
            item.text = profile.getFirstAction().getName();
            elements.add(item);
        }

        if (profile != null && profile.getSecondAction() != null && !TextUtils.isEmpty(profile.getSecondAction().getName())) {
            item = new ParsedValue();
            item.index = 1;
            item.key = "keyName";
            item.type = "fastAction";
            item.text = profile.getSecondAction().getName();
            elements.add(item);
        }

        return elements;
    }

    /**
     * For each menu item, emits its name entry if the name is non-empty, then one children entry
     * per child with childIndex set; child names are taken even when blank.
     */
    public static ArrayList<ParsedValue> menuTranslationItems(List<MenuItem> menuItems) {
        ArrayList<ParsedValue> elements = new ArrayList();

        for(int i = 0; i < menuItems.size(); ++i) {
            MenuItem menuItem = (MenuItem)menuItems.get(i);
            ArrayList<ParsedValue> groupItems = new ArrayList();
            ParsedValue item;
            if (!TextUtils.isEmpty(menuItem.getName())) {
                item = new ParsedValue();
                item.index = i;
                item.key = "keyName";
                item.type = "menu";
                item.text = menuItem.getName();
                groupItems.add(item);
            }

            int j;
            if (menuItem.getChildren() != null && menuItem.getChildren().size() > 0) {
                for(j = 0; j < menuItem.getChildren().size(); ++j) {
                    item = new ParsedValue();
                    item.index = i;
                    item.key = "children";
                    item.type = "menu";
                    MenuItem child = (MenuItem)menuItem.getChildren().get(j);
                    item.text = child.getName();
                    item.childIndex = j;
                    groupItems.add(item);
                }
            }

            elements.addAll(groupItems);
        }

        return elements;
    }

    /**
     * Collects one product's texts in a fixed order: name, each variant type name (childIndex j),
     * description, then each basket item's option names (childIndex j, grandchildIndex k). All
     * entries carry the caller's index, so several products can share one list.
     */
    public static ArrayList<ParsedValue> productTranslationItems(ProductEntity product, int index) {
        ArrayList<ParsedValue> groupItems = new ArrayList();
        ParsedValue item;
        if (!TextUtils.isEmpty(product.getName())) {
            item = new ParsedValue();
            item.index = index;
            item.key = "keyName";
            item.type = "product";
            item.text = product.getName();
            groupItems.add(item);
        }

        int j;
        // Variant type and option names are added even when empty; only the product name and the
        // description are checked.
        if (product.getVariantTypes() != null && product.getVariantTypes().size() > 0) {
            for(j = 0; j < product.getVariantTypes().size(); ++j) {
                item = new ParsedValue();
                item.index = index;
                item.key = "keyVariantType";
                item.childIndex = j;
                item.type = "product";
                item.text = ((VariantType)product.getVariantTypes().get(j)).getName();
                groupItems.add(item);
            }
        }

        if (!TextUtils.isEmpty(product.getDescription())) {
            item = new ParsedValue();
            item.index = index;
            item.key = "keyDesc";
            item.type = "product";
            item.text = product.getDescription();
            groupItems.add(item);
        }

        if (product.getBasketItems() != null && product.getBasketItems().size() > 0) {
            for(j = 0; j < product.getBasketItems().size(); ++j) {
                BasketItem modelItem = (BasketItem)product.getBasketItems().get(j);
                ArrayList<ParsedValue> modelItems = new ArrayList();
                if (modelItem.getOptions() != null && modelItem.getOptions().size() > 0) {
                    for(int k = 0; k < modelItem.getOptions().size(); ++k) {
                        ParsedValue item1 = new ParsedValue();
                        item1.index = index;
                        item1.key = "keyVariantInfo";
                        item1.childIndex = j;
                        item1.grandchildIndex = k;
                        item1.type = "product";
                        item1.text = ((ItemOption)modelItem.getOptions().get(k)).getName();
                        modelItems.add(item1);
                    }
                }

                groupItems.addAll(modelItems);
            }
        }

        return groupItems;
    }

    /**
     * Walks each group in turn: its name first, then for each showcase its description and
     * non-empty variant names, giving an order such as group 0 name, showcase (0,0) description,
     * variant (0,0,1), group 1 name.
     */
    public static ArrayList<ParsedValue> showcaseTranslationItems(List<ShowcaseGroup> showcases) {
        ArrayList<ParsedValue> elements = new ArrayList();

        for(int i = 0; i < showcases.size(); ++i) {
            ShowcaseGroup showcase = (ShowcaseGroup)showcases.get(i);
            ArrayList<ParsedValue> groupItems = new ArrayList();
            ParsedValue item;
            if (!TextUtils.isEmpty(showcase.getName())) {
                item = new ParsedValue();
                item.index = i;
                item.key = "keyName";
                item.type = "showcase";
                item.text = showcase.getName();
                groupItems.add(item);
            }

            elements.addAll(groupItems);
            // A null showcase list adds nothing beyond the group's name entry.
            if (showcases.get(i) != null && ((ShowcaseGroup)showcases.get(i)).getShowcases() != null) {
                io.realm.RealmList models = ((ShowcaseGroup)showcases.get(i)).getShowcases();
                ArrayList<ParsedValue> modelItems = new ArrayList();

                for(int j = 0; j < models.size(); ++j) {
                    ShowcaseModel model = (ShowcaseModel)models.get(j);
                    ArrayList<ParsedValue> submodelItems = new ArrayList();
                    ParsedValue item1;
                    if (!TextUtils.isEmpty(model.getDescription())) {
                        item1 = new ParsedValue();
                        item1.index = i;
                        item1.childIndex = j;
                        item1.key = "keyDesc";
                        item1.type = "showcase";
                        item1.text = model.getDescription();
                        submodelItems.add(item1);
                    }

                    int k;
                    if (model.getVariants() != null && model.getVariants().size() > 0) {
                        for(k = 0; k < model.getVariants().size(); ++k) {
                            // Blank variant names are skipped, but grandchildIndex still records
                            // the variant's real position k, so skipping one does not shift the
                            // others.
                            if (!TextUtils.isEmpty(((ProductVariant)model.getVariants().get(k)).getName())) {
                                item1 = new ParsedValue();
                                item1.index = i;
                                item1.key = "children";
                                item1.type = "showcase";
                                item1.childIndex = j;
                                item1.grandchildIndex = k;
                                item1.text = ((ProductVariant)model.getVariants().get(k)).getName();
                                submodelItems.add(item1);
                            }
                        }
                    }

                    modelItems.addAll(submodelItems);
                }

                elements.addAll(modelItems);
            }
        }

        return elements;
    }

    /** Called with the API key (ShopManager) rather than the URL: the key goes into the Weglot URL. */
    public static void translateWithWeglot(String apiKey, ArrayList<ParsedValue> translationList, ResultCallback callback) {
        // The URL is built from the argument rather than from FeatureFlags as in getWeglotUrl, so
        // the caller chooses the key.
        requestWeglotTranslations("https://api.weglot.com/translate?api_key=" + apiKey, translationList, callback);
    }
}
