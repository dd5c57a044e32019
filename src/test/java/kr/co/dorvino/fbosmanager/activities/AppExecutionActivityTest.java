/*
 * Checks the launch path: the launcher activity starts the login screen and finishes itself, and
 * the login screen, built from the very intent the launcher sent, shows the version label.
 */
package kr.co.dorvino.fbosmanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import kr.co.dorvino.fbosmanager.R;

@RunWith(RobolectricTestRunner.class)
public class AppExecutionActivityTest {
    @Test
    public void launchOpensLoginScreenWithVersionAndFinishes() {
        ActivityController<AppExecutionActivity> launcher = Robolectric.buildActivity(AppExecutionActivity.class).setup();
        assertTrue(launcher.get().isFinishing());

        // Robolectric records the started intent instead of opening a screen, so the test reads it
        // back here.
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Built from that intent so the login screen receives what Android would pass it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("Version 0.0.8", ((TextView) login.findViewById(R.id.version)).getText().toString());
    }
}
