// Stand-in for androidx.camera.view.PreviewView (CameraX is not served here): the view the camera preview is
// shown in; it keeps the camera bound to its surface provider.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private CameraInfo camera;
    private final Preview.SurfaceProvider surfaceProvider = boundCamera -> {
        camera = boundCamera;
        invalidate();
    };

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
