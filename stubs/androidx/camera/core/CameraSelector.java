// Stand-in for androidx.camera.core.CameraSelector (CameraX is not served here): keeps the cameras with the
// required lens facing, then runs the added filters in order.
package androidx.camera.core;

import java.util.ArrayList;
import java.util.List;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;

    private final Integer lensFacing;
    private final List<CameraFilter> filters;

    private CameraSelector(Integer lensFacing, List<CameraFilter> filters) {
        this.lensFacing = lensFacing;
        this.filters = filters;
    }

    public List<CameraInfo> filter(List<CameraInfo> cameraInfos) {
        List<CameraInfo> result = new ArrayList<>();
        for (CameraInfo info : cameraInfos) {
            if (lensFacing == null || info.lensFacing == lensFacing) {
                result.add(info);
            }
        }
        for (CameraFilter filter : filters) {
            result = new ArrayList<>(filter.filter(result));
        }
        return result;
    }

    public static final class Builder {
        private Integer lensFacing;
        private final List<CameraFilter> filters = new ArrayList<>();

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public Builder addCameraFilter(CameraFilter filter) {
            filters.add(filter);
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing, new ArrayList<>(filters));
        }
    }
}
