// Stand-in for androidx.camera.core.ImageCapture (CameraX is not served here): still capture at a rotation.
package androidx.camera.core;

public final class ImageCapture extends UseCase {
    private final int targetRotation;

    private ImageCapture(int targetRotation) {
        this.targetRotation = targetRotation;
    }

    public static final class Builder {
        private int targetRotation;

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public Builder setCameraSelector(CameraSelector selector) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(targetRotation);
        }
    }
}
