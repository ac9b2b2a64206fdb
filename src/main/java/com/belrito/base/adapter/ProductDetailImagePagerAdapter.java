package com.belrito.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import analytics2.AppUtils;
import events.VideoFullscreenEvent;
import com.bumptech.glide.Glide;

/**
 * The pages of the product page's image pager: one picture per media of the product. A tapped picture opens the
 * product's photos there; a video page asks the product page (VideoFullscreenEvent) to play it in full screen.
 */
public class ProductDetailImagePagerAdapter extends PagerAdapter {

    /** One picture or video of the product. */
    public static class Media implements Serializable {
        private final String url;
        private final boolean video;

        public Media(String url, boolean video) {
            this.url = url;
            this.video = video;
        }

        public String getUrl() {
            return url;
        }

        public boolean isVideo() {
            return video;
        }
    }

    public final Context context;
    public final List<Media> mediaList;

    public ProductDetailImagePagerAdapter(Context context, List<Media> mediaList) {
        this.context = context;
        this.mediaList = mediaList != null ? mediaList : new ArrayList<>();
    }

    /** The pictures of the product, in order. */
    public static List<Media> fromUrls(List<String> urls) {
        List<Media> list = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                if (url != null) {
                    list.add(new Media(url, isVideoUrl(url)));
                }
            }
        }
        return list;
    }

    private static boolean isVideoUrl(String url) {
        String path = url.split("\\?")[0].toLowerCase();
        return path.endsWith(".mp4") || path.endsWith(".m3u8") || path.endsWith(".mov");
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Media media = mediaList.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(v -> showPhoto(position));
        if (media.isVideo()) {
            imageView.setOnClickListener(v -> EventBus.getDefault().post(new VideoFullscreenEvent(media, 0L)));
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(android.R.drawable.ic_media_play);
        } else {
            Glide.with(context).load(media.getUrl()).into(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    /**
     * On the product page, a picture opens the photos of the product at that picture; the page takes the
     * position the photos were left on back under "lastPosition" (its request code).
     */
    private void showPhoto(int position) {
        if (context instanceof Theme5ProductDetailActivity) {
            Theme5ProductDetailActivity activity = (Theme5ProductDetailActivity) context;
            Intent intent = new Intent(activity, AppUtils.getActivityClass("showPhoto", false));
            intent.putExtra("productId", activity.productId);
            intent.putExtra("position", position);
            activity.startActivityForResult(intent, activity.getRequestCode());
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
