package analytics2;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import models.GiftCard;

/**
 * The gift cards applied to the basket's checkout, as kept in the store.
 */
public final class GiftCardUtils {

    private GiftCardUtils() {
    }

    /** Forgets the applied gift card with this id once the checkout has dropped it; the others stay. */
    public static void removeGiftCard(String id) {
        Realm realm = Realm.getDefaultInstance();
        List<GiftCard> kept = new ArrayList<>();
        for (GiftCard card : realm.where(GiftCard.class).findAll()) {
            if (id == null || !id.equals(card.getId())) {
                kept.add(realm.copyFromRealm(card));
            }
        }
        boolean own = !realm.isInTransaction();
        if (own) {
            realm.beginTransaction();
        }
        realm.delete(GiftCard.class);
        for (GiftCard card : kept) {
            realm.copyToRealmOrUpdate(card);
        }
        if (own) {
            realm.commitTransaction();
        }
        realm.close();
    }
}
