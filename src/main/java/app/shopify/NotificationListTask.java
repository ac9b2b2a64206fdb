/*
 * Converts a page of notification results into NotificationItem objects and hands them to the
 * callback, together with the next page number and whether more pages may exist. The non-null
 * fields of each result are copied. Its data map, read as a Gson LinkedTreeMap, becomes a list of
 * key/value NotificationAttribute objects. String values are stored as they are, and any other
 * value is serialised back to JSON text.
 */
package app.shopify;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import io.swagger.client.model.NotificationListPaginatedDto;
import io.swagger.client.model.NotificationListResult;

import java.util.Iterator;
import java.util.List;

import io.realm.RealmList;

import models.NotificationAttribute;
import models.NotificationItem;

public final class NotificationListTask implements Runnable {
    public final NotificationListPaginatedDto dto;
    public final ResponseCallback callback;
    public final int page;

    public NotificationListTask(NotificationListPaginatedDto notificationListPaginatedDto, ResponseCallback responseCallback, int page) {
        this.dto = notificationListPaginatedDto;
        this.callback = responseCallback;
        this.page = page;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean hasMore;
        NotificationListPaginatedDto notificationListPaginatedDto = this.dto;
        ResponseCallback responseCallback = this.callback;
        int page = this.page;
        // With a null DTO run returns without calling the callback, so the caller gets no result
        // for this page.
        if (notificationListPaginatedDto != null) {
            List<NotificationListResult> results = notificationListPaginatedDto.getResults();
            RealmList realmList = new RealmList();
            for (NotificationListResult notificationListResult : results) {
                NotificationItem notificationItem = new NotificationItem();
                // Only non-null fields are copied, so absent ones keep the item's defaults.
                if (notificationListResult.getId() != null) {
                    notificationItem.setId(notificationListResult.getId());
                }
                if (notificationListResult.getTitle() != null) {
                    notificationItem.setTitle(notificationListResult.getTitle());
                }
                if (notificationListResult.getMessage() != null) {
                    notificationItem.setMessage(notificationListResult.getMessage());
                }
                if (notificationListResult.getCreatedAt() != null) {
                    notificationItem.setCreatedAt(notificationListResult.getCreatedAt());
                }
                // If the data is not a LinkedTreeMap, or a key is not a String, the
                // ClassCastException is swallowed below. The item then keeps an empty or partial
                // attribute list.
                if (notificationListResult.getData() != null) {
                    RealmList realmList2 = new RealmList();
                    try {
                        Iterator it = ((LinkedTreeMap) notificationListResult.getData()).keySet().iterator();
                        while (it.hasNext()) {
                            String str = (String) it.next();
                            NotificationAttribute notificationAttribute = new NotificationAttribute();
                            // keys may carry a byte order mark
                            notificationAttribute.setKey(str.replace("\ufeff", ""));
                            Object node = ((LinkedTreeMap) notificationListResult.getData()).get(str);
                            // Strings are kept raw so they are not wrapped in JSON quotes.
                            // Numbers, booleans, maps and lists go through Gson, so a parsed
                            // number 5.0 becomes "5.0", true becomes "true", and a nested map
                            // becomes its JSON object text.
                            if (node instanceof String) {
                                Object stringNode = ((LinkedTreeMap) notificationListResult.getData()).get(str);
                                notificationAttribute.setValue(String.valueOf(stringNode));
                            } else {
                                Gson gson = new Gson();
                                Object valueNode = ((LinkedTreeMap) notificationListResult.getData()).get(str);
                                notificationAttribute.setValue(gson.toJson(valueNode));
                            }
                            realmList2.add(notificationAttribute);
                        }
                    } catch (ClassCastException unused) {
                    }
                    notificationItem.setData(realmList2);
                }
                realmList.add(notificationItem);
            }
            // a full page of 10 means more may follow
            if (realmList.size() == 10) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            // Example: page 2 with 10 results reports page 3 with hasMore true, while 7 results
            // report page 3 with false.
            responseCallback.onResult(true, page + 1, realmList, hasMore);
        }
    }
}
