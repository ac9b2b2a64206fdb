/*
 * Robolectric test that opens the blog screen with a blog id and name in its intent and waits
 * until the fragment has loaded articles. It then lays out the list, finds the row for one article
 * and taps it. The dialog that opens must show the article's title, and its WebView must have been
 * given HTML containing the article's body. The recursive search below finds that WebView inside
 * the dialog.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.fragment.CommonBlogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommonBlogActivityTest {

    /** A blog lists its articles from the storefront; tapping one shows its text. */
    @Test
    public void articleOpensWithItsText() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonBlogActivity.class);
        intent.putExtra("blogId", "gid://shopify/Blog/701");
        intent.putExtra("blogName", "News");
        CommonBlogActivity activity = Robolectric.buildActivity(CommonBlogActivity.class, intent).setup().get();
        CommonBlogFragment fragment = (CommonBlogFragment) activity.getSupportFragmentManager().findFragmentById(R.id.blogContainer);
        // Both conditions are needed: items can still be empty while loading is in progress, and a
        // finished load with no items would leave the empty view showing.
        BackendSession.await(() -> !fragment.loading && !fragment.items.isEmpty());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());

        RecyclerView list = fragment.recyclerView;
        // The RecyclerView has no size in this test, so it is measured and laid out at 1080x1920
        // to create child rows that can be searched.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        View row = null;
        // Stops at the first child whose text contains the title; if no child does, row stays null
        // and the assertion below fails with "no article row".
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            if (BackendSession.contains(list.getChildAt(i), "Summer lookbook")) {
                row = list.getChildAt(i);
            }
        }
        assertTrue("no article row", row != null);
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(BackendSession.contains(dialog.getWindow().getDecorView(), "Summer lookbook"));
        WebView text = find(dialog.getWindow().getDecorView());
        // The WebView shadow records the last loadDataWithBaseURL call, so the HTML the dialog
        // loaded can be checked without rendering it.
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("Linen, canvas and light colours"));
    }

    /**
     * Depth-first search that returns the first WebView it reaches in child order, or null if the
     * tree holds none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
