// Stand-in for io.branch.referral.util.BranchEvent (Branch SDK, an AAR not on the registries here): a standard or
// custom event with its content items, standard properties and custom data. logEvent() keeps it in memory instead of
// sending it; getLoggedEvents() reads them.
package io.branch.referral.util;

import android.content.Context;

import io.branch.indexing.BranchUniversalObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BranchEvent {
    private static final List<BranchEvent> loggedEvents = new ArrayList<>();

    private final String eventName;
    private final boolean standardEvent;
    public final List<BranchUniversalObject> contentItems = new ArrayList<>();
    private final Map<String, Object> standardProperties = new LinkedHashMap<>();
    private final Map<String, String> customData = new LinkedHashMap<>();
    private String description;
    private String alias;
    private CurrencyType currency;
    private String source;

    public BranchEvent(BRANCH_STANDARD_EVENT event) {
        this.eventName = event.getName();
        this.standardEvent = true;
    }

    public BranchEvent(String eventName) {
        this.eventName = eventName;
        this.standardEvent = false;
    }

    public BranchEvent addContentItems(BranchUniversalObject... items) {
        Collections.addAll(contentItems, items);
        return this;
    }

    public BranchEvent addCustomData(String key, String value) {
        customData.put(key, value);
        return this;
    }

    public BranchEvent addStandardProperty(String key, Object value) {
        standardProperties.put(key, value);
        return this;
    }

    public BranchEvent setDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchEvent setAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public BranchEvent setCurrency(CurrencyType currency) {
        this.currency = currency;
        return this;
    }

    /** The environment the event comes from (any enum; its name is kept). */
    public BranchEvent setSource(Enum<?> source) {
        this.source = source == null ? null : source.name();
        return this;
    }

    public boolean logEvent(Context context) {
        synchronized (loggedEvents) {
            loggedEvents.add(this);
        }
        return true;
    }

    public static List<BranchEvent> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }

    public String getEventName() {
        return eventName;
    }

    public boolean isStandardEvent() {
        return standardEvent;
    }

    public Map<String, Object> getStandardProperties() {
        return standardProperties;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }

    public String getDescription() {
        return description;
    }

    public String getAlias() {
        return alias;
    }

    public CurrencyType getCurrency() {
        return currency;
    }

    public String getSource() {
        return source;
    }
}
