/*
 * Turns a boolean check result into a ShowcaseOpenTask for the host renderer, together with the
 * sort direction, GraphQL sort key and category id. The task is run on the UI thread of the host's
 * activity.
 */
package analytics2;

public final class RunOnUiCallback implements BooleanListener {
    public final ShowcaseRenderer host;
    public final boolean ascending;
    public final String sortKeyGraphQl;
    public final String categoryId;

    @Override
    public final void onResult(boolean allowed) {
        ShowcaseRenderer src = host;
        int flag = allowed ? 1 : 0;
        boolean asc = ascending;
        String key = sortKeyGraphQl;
        String cid = categoryId;
        src.activity.runOnUiThread(new ShowcaseOpenTask(src, flag == 1, asc, key, cid));
    }

    public RunOnUiCallback(ShowcaseRenderer helper, boolean asc, String key, String id) {
        host = helper;
        ascending = asc;
        sortKeyGraphQl = key;
        categoryId = id;
    }
}
