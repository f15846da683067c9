/*
 * Checks that the application class is in place and that a freshly set-up MainActivity shows the
 * home tiles, a Settings button and an image on the VIP button.
 */
package com.obsavel.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.funcamerafunsnap.py.R;
import com.obsavel.videoeditor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsOnTheHomeScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof VideoEditorApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each id must resolve to a view; a missing one makes findViewById return null and the
        // loop fails with a NullPointerException rather than an assertion.
        int[] shown = {R.id.rl_edit, R.id.rl_trim, R.id.rl_studio, R.id.rl_camera, R.id.rl_material, R.id.rl_gift,
                R.id.btn_google_vip_buy};
        for (int id : shown) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals("Settings", ((Button) activity.findViewById(R.id.btn_setting)).getText().toString());
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.btn_google_vip_buy)).getDrawable());
    }
}
