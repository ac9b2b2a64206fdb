/*
 * Click listener that opens the photo screen for the variant activity's product. It resolves the
 * activity class by the "showPhoto" key and tags the intent with the product id and a
 * "chooseVariant" source.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import analytics2.AppUtils;

import com.belrito.base.activity.ChooseVariantActivity;

public class ChooseVariantPhotoClickListener implements View.OnClickListener{
    public final ChooseVariantActivity activity;

    public ChooseVariantPhotoClickListener(ChooseVariantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Class<?> photoClass = AppUtils.getActivityClass("showPhoto", false);
        Intent intent = new Intent(activity, photoClass);
        intent.putExtra("productId", activity.productId);
        intent.putExtra("from", "chooseVariant");
        activity.startActivity(intent);
    }
}
