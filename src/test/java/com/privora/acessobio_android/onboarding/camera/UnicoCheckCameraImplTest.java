package com.privora.acessobio_android.onboarding.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.privora.acessobio_android.onboarding.camera.document.DocumentCameraListener;
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraListener;
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraOpener;
import com.privora.acessobio_android.services.dto.Error;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnicoCheckCameraImplTest {

    private final LifecycleOwner owner = () -> null;
    private final List<Object> received = new ArrayList<>();

    @Test
    public void preparedSelfieCameraReachesListenerWithSelfieOpenerOnMainThread() {
        UnicoCheckCameraImpl camera = new UnicoCheckCameraImpl(owner);
        camera.prepareSelfieCamera("code", new SelfieCameraListener() {
            @Override public void onCameraReady(UnicoCheckCameraOpener.Selfie selfie) { received.add(selfie); }
            @Override public void onCameraFailed(String error) { received.add(error); }
        });

        // The owner reports through the callback the prepare call handed on.
        camera.getIPrepareCamera().onSuccess();
        assertTrue(received.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertTrue(received.get(0) instanceof SelfieCameraOpener);
    }

    @Test
    public void failedDocumentPreparationGivesListenerTheErrorDescription() {
        UnicoCheckCameraImpl camera = new UnicoCheckCameraImpl(owner);
        camera.prepareDocumentCamera("doc", new DocumentCameraListener() {
            @Override public void onCameraReady(UnicoCheckCameraOpener.Document document) { received.add(document); }
            @Override public void onCameraFailed(String error) { received.add(error); }
        });

        camera.getIPrepareCamera().onError(new Error(73001, "no camera"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("no camera"), received);
    }
}
