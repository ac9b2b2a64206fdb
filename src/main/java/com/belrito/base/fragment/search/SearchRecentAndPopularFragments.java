package com.belrito.base.fragment.search;

import android.view.View;

import com.belrito.base.fragment.BaseFragment;

/**
 * Recent and popular searches screen. Only the parts its first-commit users reach are here:
 * a row holder knows its adapter ({@code parent}) and the adapter its fragment ({@code owner}),
 * whose host context runs the row's dialog results (MultiCallbackHandler).
 */
public class SearchRecentAndPopularFragments extends BaseFragment {

    /** The list of recent/popular searches of a fragment. */
    public static class SearchAdapter {
        public final SearchRecentAndPopularFragments owner;

        public SearchAdapter(SearchRecentAndPopularFragments owner) {
            this.owner = owner;
        }

        /** A row of the list. */
        public static class SearchViewHolder {
            public final SearchAdapter parent;
            public final View itemView;

            public SearchViewHolder(SearchAdapter parent, View itemView) {
                this.parent = parent;
                this.itemView = itemView;
            }
        }
    }
}
