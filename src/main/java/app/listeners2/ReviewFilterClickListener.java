/*
 * Click handler with three actions picked by type. Type 0 goes back from the showcase URL screen,
 * and type 1 sends a vote for one review. Any other value applies a hierarchy filter fragment's
 * filter to its host activity and refreshes the fragment.
 */
package app.listeners2;

import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;

public final class ReviewFilterClickListener implements View.OnClickListener {

    public final int type;

    public final Object target;

    public ReviewFilterClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonShowcaseUrlActivity commonShowcaseUrlActivity = (CommonShowcaseUrlActivity) this.target;
                int showcaseRequestCode = CommonShowcaseUrlActivity.REQUEST_CODE;
                commonShowcaseUrlActivity.onBackPressed();
                break;
            case 1:
                ReviewListAdapter.ReviewHolder reviewHolder = (ReviewListAdapter.ReviewHolder) this.target;
                // Both vote buttons are disabled and dimmed to half opacity before sending, so
                // further taps on this row send nothing.
                reviewHolder.likeButton.setEnabled(false);
                reviewHolder.likeButton.setAlpha(0.5f);
                reviewHolder.dislikeButton.setEnabled(false);
                reviewHolder.dislikeButton.setAlpha(0.5f);
                ReviewListAdapter reviewListAdapter = reviewHolder.adapter;
                // The review is picked by the holder's stored position, and false is passed as the
                // vote argument.
                ReviewListAdapter.sendVote(reviewListAdapter, reviewListAdapter.context, reviewListAdapter.reviews.get(reviewHolder.position), false);
                break;
            default:
                FilterHierarchyTypeFragment filterHierarchyTypeFragment = (FilterHierarchyTypeFragment) this.target;
                int filterRequestCode = FilterHierarchyTypeFragment.REQUEST_CODE;
                ((CommonFiltersActivity) filterHierarchyTypeFragment.getActivity()).updateFilter(filterHierarchyTypeFragment.filter);
                filterHierarchyTypeFragment.refresh();
                break;
        }
    }
}
