// Stand-in for androidx.camera.core.Preview (CameraX is not served here): the camera's frames go to the
// surface provider once the preview is bound.
package androidx.camera.core;

public final class Preview extends UseCase {
    public interface SurfaceProvider {
        void onCameraBound(CameraInfo camera);
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
        if (provider != null && boundCamera != null) {
            provider.onCameraBound(boundCamera);
        }
    }

    @Override
    public void bindTo(CameraInfo camera) {
        super.bindTo(camera);
        if (surfaceProvider != null) {
            surfaceProvider.onCameraBound(camera);
        }
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
