package com.privora.acessobio_android.activities;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.privora.acessobio_android.AskPermissionActivity;
import com.privora.acessobio_android.document.DocumentXActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The capture screens started as the SDK starts them: each one stops at a lookup of a hidden name
 * (selfie and document: CameraXBaseActivity's class initialisation; permission: its permission
 * field), so no layout is shown and nothing reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureScreensTest {

    private static void assertStopsAtHiddenLookup(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        try {
            Robolectric.buildActivity(screen, intent).create();
            fail(screen.getSimpleName() + " started");
        } catch (Throwable thrown) {
            // The first start fails class initialisation; a later one reports the same cause as text.
            StringBuilder causes = new StringBuilder();
            for (Throwable t = thrown; t != null; t = t.getCause()) {
                causes.append(t).append('\n');
            }
            assertTrue(causes.toString(), causes.indexOf("not resolvable in this build") >= 0
                    || causes.indexOf("not part of this build") >= 0);
        }
    }

    @Test
    public void selfieScreenStopsInTheBaseClassHiddenLookup() {
        assertStopsAtHiddenLookup(SelfieXActivity.class);
    }

    @Test
    public void documentScreenStopsInTheBaseClassHiddenLookup() {
        assertStopsAtHiddenLookup(DocumentXActivity.class);
    }

    @Test
    public void permissionScreenStopsAtItsHiddenPermissionName() {
        assertStopsAtHiddenLookup(AskPermissionActivity.class);
    }
}
