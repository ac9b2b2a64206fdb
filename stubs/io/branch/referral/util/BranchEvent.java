// Stand-in for io.branch.referral.util.BranchEvent (Branch SDK, an AAR not on the registries here): a standard or
// custom event with its content items, standard properties and custom data. logEvent() would send it to Branch,
// which this build does not reach; nothing is sent or kept.
package io.branch.referral.util;

import android.content.Context;

import io.branch.indexing.BranchUniversalObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BranchEvent {
    public final List<BranchUniversalObject> contentItems = new ArrayList<>();

    public BranchEvent(BRANCH_STANDARD_EVENT event) {
    }

    public BranchEvent(String eventName) {
    }

    public BranchEvent addContentItems(BranchUniversalObject... items) {
        Collections.addAll(contentItems, items);
        return this;
    }

    public BranchEvent addCustomData(String key, String value) {
        return this;
    }

    public BranchEvent addStandardProperty(String key, Object value) {
        return this;
    }

    public BranchEvent setDescription(String description) {
        return this;
    }

    public BranchEvent setAlias(String alias) {
        return this;
    }

    public BranchEvent setCurrency(CurrencyType currency) {
        return this;
    }

    /** The environment the event comes from (any enum). */
    public BranchEvent setSource(Enum<?> source) {
        return this;
    }

    public boolean logEvent(Context context) {
        return true;
    }
}
