package com.privora.acessobio_android.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import org.robolectric.RuntimeEnvironment;

import com.google.mlkit.vision.face.Face;
import com.privora.acessobio_android.AskPermissionActivity;
import com.privora.acessobio_android.document.DocumentXActivity;

import io.unico.sdk.capture.FaceChecker;
import io.unico.sdk.capture.FrameBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;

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

    @Test
    public void selfieFrameCheckRejectsAFaceWithoutItsLandmarks() throws Exception {
        // A face found with no eye or mouth point, as when it is partly outside the frame.
        Constructor<Face> found = Face.class.getDeclaredConstructor(float.class, float.class, float.class,
                SparseArray.class, Float.class, Float.class, Float.class);
        found.setAccessible(true);
        Face face = found.newInstance(0f, 0f, 0f, new SparseArray<>(), 0.9f, 0.9f, 0.1f);

        FaceChecker checker = new FaceChecker(new FrameBounds(1080, 1920, 1, 100, 980, 1500, 300), false);
        assertFalse(checker.check(face));
    }
}
