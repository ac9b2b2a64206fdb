/*
 * Turns a list of showcase sections into RecyclerView rows. getItemViewType maps each section's
 * type string to a layout resource id through layoutOf, and onCreateViewHolder inflates that
 * layout, or an empty zero-size frame when the id is 0. onBindViewHolder then hands the row's root
 * view to the ShowcaseRenderer built in the constructor. The adapter and the renderer are given
 * the same sections list reference, and the renderer gets a back reference to this adapter.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.List;

import analytics2.ShowcaseRenderer;
import model.ShowcaseModel;

/**
 * The sections of a showcase page, one row each. Every section type has its own layout; the renderer fills
 * it and handles its taps.
 */
public class ShowcaseAdapter extends RecyclerView.Adapter<ShowcaseAdapter.SectionHolder> {

    public final List<ShowcaseModel> sections;
    public final ShowcaseRenderer renderer;
    /** Sections whose products are not stored collapse instead of showing empty cells. */
    public final boolean hideEmptySections;

    public ShowcaseAdapter(FragmentActivity activity, RecyclerView recycler, List<ShowcaseModel> sections,
                           String showcaseId, String showcaseType, boolean hideEmptySections) {
        this.sections = sections;
        this.hideEmptySections = hideEmptySections;
        // The renderer receives the same sections reference as this adapter, so both index the
        // same rows.
        renderer = new ShowcaseRenderer(activity, recycler, sections, showcaseId, showcaseType);
        // The back reference is set only after the renderer's constructor has returned, so the
        // renderer cannot reach the adapter while it is being built.
        renderer.adapter = this;
    }

    /** The layout of a section type, or 0 for a type the renderer does not know. */
    public static int layoutOf(String type) {
        if (type == null) {
            return 0;
        }
        // A String switch compares with equals, so matching is exact and case-sensitive. For
        // example, "slider" falls through to default and returns 0, which is then treated as an
        // unknown type.
        switch (type) {
            case "SLIDER":
                return R.layout.showcase_section_slider;
            case "SHOWCASE_CAROUSEL":
                return R.layout.showcase_section_carousel;
            case "SHOWCASE_DISCOUNT":
            case "SHOWCASE_LOYALTY":
            case "SHOWCASE_BANNER":
                return R.layout.showcase_section_banner;
            case "HORIZONTAL_SCROLL":
            case "CIRCLE":
            case "SHOWCASE_RECENTLY_VIEW":
                return R.layout.showcase_section_horizontal;
            case "SHOWCASE_BANNER_WITH_INDICATOR":
                return R.layout.showcase_section_banner_indicator;
            case "GRID":
                return R.layout.showcase_section_grid;
            case "TITLE":
                return R.layout.showcase_section_title;
            case "SEPERATOR":
                return R.layout.showcase_section_separator;
            case "SEARCH_BAR":
                return R.layout.showcase_section_search_bar;
            case "SHOWCASE_COUNTDOWNTIMER":
                return R.layout.showcase_section_countdown;
            case "SHOWCASE_VIDEO":
                return R.layout.showcase_section_video;
            default:
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so sections sharing a layout share recycled
        // holders. For example, SHOWCASE_DISCOUNT, SHOWCASE_LOYALTY and SHOWCASE_BANNER all return
        // showcase_section_banner.
        return layoutOf(sections.get(position).getType());
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType != 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        } else {
            // A section type this app version does not know takes no space.
            view = new FrameLayout(parent.getContext());
            // Layout params of 0 by 0 keep the placeholder row from taking any height or width in
            // the list.
            view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }
        return new SectionHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        // itemView is cast to ViewGroup here; the placeholder FrameLayout built for type 0 is one,
        // so unknown sections still reach the renderer.
        renderer.bindView(sections.get(position), (ViewGroup) holder.itemView, hideEmptySections);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so RecyclerView never calls getItemViewType or
        // onBindViewHolder, which index the list directly.
        return sections == null ? 0 : sections.size();
    }

    public static class SectionHolder extends RecyclerView.ViewHolder {
        public SectionHolder(View itemView) {
            super(itemView);
        }
    }
}
