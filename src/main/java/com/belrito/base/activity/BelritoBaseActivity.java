package com.belrito.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import base.AnimIds;

/**
 * Base of every screen of the app. It puts the screen on the event bus for its lifetime when the screen has
 * {@code @Subscribe} handlers, gives the main-thread handler, and shows fragments in a container: a fragment
 * shown with an animation code is a sub page (it goes on the back stack), one shown without is a root page
 * (the back stack is cleared first).
 */
public class BelritoBaseActivity extends AppCompatActivity {

    /** Animation code of a sub page: slides in from the right, and back out to the right. */
    public static final short ANIMATION_SLIDE = 0;

    public Dialog progressDialog;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasSubscriberMethods() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideProgress();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** EventBus refuses a subscriber without {@code @Subscribe} methods, so only screens with some register. */
    private boolean hasSubscriberMethods() {
        for (Class<?> type = getClass(); type != null && type != BelritoBaseActivity.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Handler getHandler() {
        return handler;
    }

    public Context getActivityContext() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /** Hides the progress dialog the screen shows while it waits for a result. */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Called when the stored e-mail address was changed; screens that show it override this. */
    public void onEmailChanged() {
    }

    /** Called when the data a screen shows changed; screens override this to redraw. */
    public void updateViews() {
    }

    /**
     * Shows the fragment in the container. With an animation code it is pushed on the back stack under the
     * tag; without one it becomes the root page: the back stack is popped and nothing is pushed.
     */
    public void replaceFragment(int containerId, Activity activity, Fragment fragment, String tag, Short animation) {
        if (fragment == null || isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (animation == null) {
            while (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
            }
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animation != null && animation == ANIMATION_SLIDE) {
            transaction.setCustomAnimations(AnimIds.slide_in_right, AnimIds.slide_out_left,
                    AnimIds.slide_in_left, AnimIds.slide_out_right);
        }
        transaction.replace(containerId, fragment, tag);
        if (animation != null) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /** Starts the screen of this class with the extras; nothing happens for a null class. */
    public void startScreen(Class<?> screen, Bundle extras) {
        if (screen == null) {
            return;
        }
        Intent intent = new Intent(this, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void showFragment(int containerId, Activity activity, Fragment fragment, String tag, Short animation) {
        replaceFragment(containerId, activity, fragment, tag, animation);
    }
}
