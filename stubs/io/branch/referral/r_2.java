// Stand-in for Branch SDK's JSON key names (io.branch.referral Defines.Jsonkey, renamed r_2 in the app's build, and
// used only under that name): each key's wire name.
package io.branch.referral;

public enum r_2 {
    Identity("identity"),
    SearchQuery("search_query"),
    TransactionID("transaction_id");

    private final String key;

    r_2(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
