package com.belrito.theme5.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Theme5CategoryFragmentTest {

    /** The category screen of a collection loads its products from the storefront and shows them as rows. */
    @Test
    public void collectionProductsShowAsRows() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCategoryActivity.class);
        intent.putExtra("categoryId", "gid://shopify/Collection/501");
        intent.putExtra("title", "Featured");
        CommonCategoryActivity activity = Robolectric.buildActivity(CommonCategoryActivity.class, intent).setup().get();

        RecyclerView list = null;
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = activity.findViewById(R.id.productsRv);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                break;
            }
            Thread.sleep(20);
        }
        assertNotNull("no product list", list);
        Theme5ItemListAdapter adapter = (Theme5ItemListAdapter) list.getAdapter();
        assertTrue("no products of the collection", adapter.getItemCount() > 0);

        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertTrue("no rows", list.getChildCount() > 0);
        TextView title = list.getChildAt(0).findViewById(R.id.productNameTv);
        assertEquals(adapter.items.get(0).getTitle(), title.getText().toString());
    }
}
