// Stand-in for androidx.camera.core.CameraInfo (CameraX is not served here): one camera of the device,
// by its camera2 id, lens facing and characteristics.
package androidx.camera.core;

import android.hardware.camera2.CameraCharacteristics;

public final class CameraInfo {
    final String cameraId;
    final int lensFacing;
    final CameraCharacteristics characteristics;

    public CameraInfo(String cameraId, int lensFacing, CameraCharacteristics characteristics) {
        this.cameraId = cameraId;
        this.lensFacing = lensFacing;
        this.characteristics = characteristics;
    }

    /** Read by Camera2CameraInfo. */
    public CameraCharacteristics getCameraCharacteristics() {
        return characteristics;
    }
}
