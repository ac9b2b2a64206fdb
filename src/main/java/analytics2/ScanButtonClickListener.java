/*
 * Click listener that starts the camera scanner for a showcase. It stores the showcase's id in the
 * static CommonShowcaseFragment.showcaseId, then launches CaptureActivityPortrait through the
 * fragment's static scanLauncher.
 */
package analytics2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.fragment.CommonShowcaseFragment;

import model.ShowcaseModel;

public final class ScanButtonClickListener implements View.OnClickListener {
    public final ViewGroup container;
    public final ShowcaseModel fragmentHelper;

    public ScanButtonClickListener(ViewGroup container, ShowcaseModel fragmentHelper) {
        this.container = container;
        this.fragmentHelper = fragmentHelper;
    }

    @Override
    public final void onClick(View view) {
        ViewGroup container = this.container;
        ShowcaseModel fragmentHelper = this.fragmentHelper;
        Context context = container.getContext();
        // Set before launch, so the id is already in place when the scan result comes back;
        // scanLauncher must be registered by then, or launch fails.
        CommonShowcaseFragment.showcaseId = fragmentHelper.getShowcaseId();

        Intent openCameraIntent = new Intent(context, CaptureActivityPortrait.class);
        CommonShowcaseFragment.scanLauncher.launch(openCameraIntent);
    }
}
