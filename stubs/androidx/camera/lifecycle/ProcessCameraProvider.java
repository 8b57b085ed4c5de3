// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider (CameraX is not served here): lists the device's
// cameras through CameraManager and binds use cases to the first camera the selector keeps, until the
// lifecycle owner is destroyed.
package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    private final List<CameraInfo> cameras;

    private ProcessCameraProvider(List<CameraInfo> cameras) {
        this.cameras = cameras;
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        List<CameraInfo> cameras = new ArrayList<>();
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                int lensFacing = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT
                        ? CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK;
                cameras.add(new CameraInfo(id, lensFacing, characteristics));
            }
        } catch (CameraAccessException e) {
            return new DoneFuture<>(null, e);
        }
        return new DoneFuture<>(new ProcessCameraProvider(cameras), null);
    }

    public void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        List<CameraInfo> matching = selector.filter(cameras);
        if (matching.isEmpty()) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        for (UseCase useCase : useCases) {
            useCase.bindTo(matching.get(0));
        }
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                for (UseCase useCase : useCases) {
                    useCase.bindTo(null);
                }
            }
        });
    }

    /** A future already finished with a value or a failure. */
    private static final class DoneFuture<V> implements ListenableFuture<V> {
        private final V value;
        private final Exception failure;

        DoneFuture(V value, Exception failure) {
            this.value = value;
            this.failure = failure;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public V get() throws java.util.concurrent.ExecutionException {
            if (failure != null) {
                throw new java.util.concurrent.ExecutionException(failure);
            }
            return value;
        }

        @Override
        public V get(long timeout, TimeUnit unit) throws java.util.concurrent.ExecutionException {
            return get();
        }
    }
}
