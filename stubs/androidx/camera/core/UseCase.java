// Stand-in for androidx.camera.core.UseCase (CameraX is not served here): a use case bound to one camera.
package androidx.camera.core;

public abstract class UseCase {
    CameraInfo boundCamera;

    public void bindTo(CameraInfo camera) {
        boundCamera = camera;
    }
}
