// Stand-in for androidx.camera.camera2.interop.Camera2CameraInfo (CameraX is not served here): the camera2
// characteristics behind a CameraInfo.
package androidx.camera.camera2.interop;

import android.hardware.camera2.CameraCharacteristics;
import androidx.camera.core.CameraInfo;

public final class Camera2CameraInfo {
    private final CameraCharacteristics characteristics;

    private Camera2CameraInfo(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public static Camera2CameraInfo from(CameraInfo cameraInfo) {
        return new Camera2CameraInfo(cameraInfo.getCameraCharacteristics());
    }

    public <T> T getCameraCharacteristic(CameraCharacteristics.Key<T> key) {
        return characteristics == null ? null : characteristics.get(key);
    }
}
