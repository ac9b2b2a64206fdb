/*
 * Runs the app's start under Robolectric with native graphics, so real screens can be drawn into
 * PNG files. start builds the splash and polls the main looper until a dialog shows; show then
 * prints the visible texts and renders the screen, with the dialog dimmed over it. firstScreen
 * runs start, reads the stored initial data back with ShopManager's Gson and hands it to
 * StartSession.openBehindTheCheck. If a first screen is started, it is built, idled and rendered
 * the same way.
 */
package com.belrito;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.shopify.ShopManager;
import com.belrito.base.StartSession;
import io.swagger.client.model.InitialDataConfigDto;

/**
 * Runs the app's start under Robolectric (the host): `start` starts the launcher, prints the texts on the screen
 * and saves target/start.png; `firstScreen` then carries the stored initial data on with ShopManager's own code
 * after the expiry check (applyCheckedInitialData) and opens the first screen it starts (target/first-screen.png).
 * Not a test (surefire runs it only when named): mvn -B -q test -Dtest=StartRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = null;
        // Polls up to 250 times, idling the main looper and sleeping 20 ms, because the backend
        // answers on its own thread. After about 5 s with no showing dialog, dialog stays null and
        // only the bare screen is shown.
        for (int i = 0; i < 250 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            // Only a showing dialog ends the loop; a latest dialog that is already dismissed
            // counts as none.
            dialog = latest != null && latest.isShowing() ? latest : null;
            Thread.sleep(20);
        }
        show("start", splash, dialog);
    }

    @Test
    public void firstScreen() throws Exception {
        // Runs the start first so the session and initialDataJson exist; its screenshot is written
        // as well.
        start();
        // Reads back, through ShopManager's static appContext, the splash that the start built.
        SplashActivity splash = (SplashActivity) ShopManager.appContext;
        // A ShopManager is built here only for its Gson, which parses the stored JSON into the DTO
        // the way the app does.
        InitialDataConfigDto data = new ShopManager(splash, splash.getString(R.string.shop_key), null, null, null, null, null, false, null, splash).buildGson()
                .fromJson(BelritoApplication.instance.preferences.getString("initialDataJson", null), InitialDataConfigDto.class);
        // Null means the splash started nothing within openBehindTheCheck's wait, and the run
        // stops after saying so.
        Intent next = StartSession.openBehindTheCheck(splash, data);
        if (next == null) {
            System.out.println("No first screen was started.");
            return;
        }
        // Class.forName gives a Class<?>, so the unchecked cast holds only when the started
        // component is an Activity.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        System.out.println("First screen: " + screen.getSimpleName());
        try {
            // Building with the started intent itself passes the launcher's extras on to the first
            // screen.
            Activity first = Robolectric.buildActivity(screen, next).setup().get();
            // 100 rounds, each advancing the looper clock by 50 ms and sleeping 20 ms, give about
            // 5 s of posted delays and 2 s of wall time.
            for (int i = 0; i < 100; i++) { // delayed steps run; the home page's sections load from the servers' threads
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                Thread.sleep(20);
            }
            show("first-screen", first, null);
        } catch (RuntimeException e) {
            // A screen that throws while being built or drawn is reported here instead, so the run
            // still finishes.
            System.out.println("It could not be drawn: " + e);
        }
    }

    /** Prints the screen's texts (the dialog's, if one shows) and draws it into target/NAME.png. */
    private static void show(String name, Activity activity, Dialog dialog) throws Exception {
        View screen = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        // When a dialog shows, the texts come from the dialog's window alone; otherwise they come
        // from the activity's window.
        collect(dialog != null ? dialog.getWindow().getDecorView() : screen, texts);
        System.out.println("Screen " + activity.getClass().getSimpleName() + (dialog != null ? " with a dialog" : "") + ":");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // The canvas is a fixed 1080 × 1920. Measuring with EXACTLY forces the decor view to that
        // size whatever the host's display is.
        int width = 1080;
        int height = 1920;
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (dialog != null) {
            View box = dialog.getWindow().getDecorView();
            // The dialog gets 9/10 of the width (972 px) and at most the full height, then is laid
            // out at its measured size from 0,0.
            box.measure(View.MeasureSpec.makeMeasureSpec(width * 9 / 10, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            box.layout(0, 0, box.getMeasuredWidth(), box.getMeasuredHeight());
            // A translucent black wash over the drawn screen sets the dialog apart from it.
            canvas.drawColor(0x99000000);
            // Centres the dialog. With a 972 px width, the left offset is (1080 − 972) / 2 = 54
            // px, and the top offset likewise uses its measured height.
            canvas.translate((width - box.getWidth()) / 2f, (height - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        File file = new File("target", name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped together with its whole subtree, so hidden texts
        // never reach the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. The order is depth-first, with a parent's text before its
        // children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
