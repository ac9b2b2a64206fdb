package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelritoApplicationTest {
    @Test
    public void startsThroughTheManifestAndKeepsPreferences() {
        BelritoApplication started = (BelritoApplication) RuntimeEnvironment.getApplication();
        assertSame(started, BelritoApplication.instance);
        assertSame(started, BelritoApplication.getInstance());
        assertSame(started, BelritoApplication.appInstance);
        started.preferences.edit().putString("languageCode", "de").commit();
        assertEquals("de", started.sharedPreferences.getString("languageCode", null));
    }
}
