/*
 * Click handler whose type picks one of four actions. Types 0 and 1 go back from the photo and
 * size guide screens, and type 2 clears a colour filter fragment's selection and redraws its list.
 * Any other value posts a ProductEventData carrying the source's item on the default EventBus.
 */
package app.listeners2;

import android.view.View;

import com.belrito.base.activity.CommonShowPhotoActivity;
import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import org.greenrobot.eventbus.EventBus;
import themeevents.ProductEventData;
import app.events.ProductEventSource;

public final class SwitchClickListener2 implements View.OnClickListener {

    public final int type;

    public final Object target;

    public SwitchClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonShowPhotoActivity commonShowPhotoActivity = (CommonShowPhotoActivity) this.target;
                int showPhotoRequestCode = CommonShowPhotoActivity.REQUEST_CODE;
                commonShowPhotoActivity.onBackPressed();
                break;
            case 1:
                SizeGuideActivity sizeGuideActivity = (SizeGuideActivity) this.target;
                int sizeGuideRequestCode = SizeGuideActivity.REQUEST_CODE;
                sizeGuideActivity.onBackPressed();
                break;
            case 2:
                ((FilterColorTypeFragment) this.target).selectedColors.clear();
                ((FilterColorTypeFragment) this.target).recyclerView.getAdapter().notifyDataSetChanged();
                break;
            default:
                ProductEventSource productEventSource = (ProductEventSource) this.target;
                String tag = Theme5CategoryFragment.TAG;
                EventBus eventBus = EventBus.getDefault();
                // A new event object is made for each click, and it carries the same item
                // reference held by the source.
                ProductEventData productEventData = new ProductEventData();
                productEventData.item = productEventSource.item;
                eventBus.post(productEventData);
                break;
        }
    }
}
