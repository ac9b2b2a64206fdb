package analytics;

import com.google.gson.annotations.SerializedName;

/**
 * Properties of "Quick Action Clicked": the action's event name and the quick action's title.
 */
public class QuickActionPayload extends BasePayload {
    @SerializedName("quick_action")
    private String quickAction;

    @SerializedName("quick_action_name")
    private String quickActionName;

    public QuickActionPayload(String quickAction, String quickActionName) {
        this.quickAction = quickAction;
        this.quickActionName = quickActionName;
    }
}
