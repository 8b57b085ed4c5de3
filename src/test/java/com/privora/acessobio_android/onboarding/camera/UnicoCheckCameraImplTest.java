package com.privora.acessobio_android.onboarding.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.privora.acessobio_android.onboarding.camera.document.DocumentCameraListener;
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraListener;
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraOpener;
import com.privora.acessobio_android.services.dto.Error;

import io.unico.sdk.capture.CaptureReflection;
import io.unico.sdk.capture.PrepareCameraCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

    // Stands for the owner's capture entry point: keeps each callback a prepare call hands on.
    public static class RecordingOwner implements LifecycleOwner {
        final List<PrepareCameraCallback> callbacks = new CopyOnWriteArrayList<>();

        @Override public Lifecycle getLifecycle() { return null; }

        public void onSystemClosedCameraTimeoutSession(String code, PrepareCameraCallback callback, Boolean selfie) {
            callbacks.add(callback);
        }
    }

    @Test
    public void twoQuickPreparationsEachReachTheirOwnListener() throws Exception {
        RecordingOwner recordingOwner = new RecordingOwner();
        CaptureReflection.methodCache.put(-324010653, RecordingOwner.class.getMethod(
                "onSystemClosedCameraTimeoutSession", String.class, PrepareCameraCallback.class, Boolean.class));
        // Holds the serial executor, so both prepare calls are made before either task runs.
        CountDownLatch release = new CountDownLatch(1);
        AsyncTask.execute(() -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        try {
            UnicoCheckCameraImpl camera = new UnicoCheckCameraImpl(recordingOwner);
            for (String name : List.of("first", "second")) {
                camera.prepareSelfieCamera(name, new SelfieCameraListener() {
                    @Override public void onCameraReady(UnicoCheckCameraOpener.Selfie selfie) { received.add(name); }
                    @Override public void onCameraFailed(String error) { received.add(error); }
                });
            }
            release.countDown();
            CountDownLatch ran = new CountDownLatch(1);
            AsyncTask.execute(ran::countDown);
            assertTrue(ran.await(5, TimeUnit.SECONDS));

            for (PrepareCameraCallback callback : recordingOwner.callbacks) {
                callback.onSuccess();
            }
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(List.of("first", "second"), received);
        } finally {
            CaptureReflection.methodCache.remove(-324010653);
        }
    }
}
