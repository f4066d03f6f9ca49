package com.galreria.funny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Test
    public void securityCheckRefusesWithoutTheNativeLibraryAndTheAppExits() {
        FunnyActivity activity = Robolectric.buildActivity(FunnyActivity.class).setup().get();

        assertEquals("Security check failed. The app will close.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
