/*
 * Shows the address screen's progress bar when its web page loader reports that a load has
 * started; every other loader event keeps the adapter's behaviour.
 */
package app.listeners2;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

import webloader.ListenerAdapter;
import webloader.WebPageLoader;

public class AddressPageListener extends ListenerAdapter {

    public final CommonChooseAdressActivity activity;
    public AddressPageListener(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStarted(WebPageLoader loader) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

}
