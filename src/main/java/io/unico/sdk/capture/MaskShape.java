package io.unico.sdk.capture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * The selfie screen's mask: covers the preview with the mask colour except for the face area
 * ({@link #bounds()}), around which {@link MaskOverlayView} draws its frame.
 */
public class MaskShape extends View {

    public enum MaskType {
        SELFIE,
        FRAME
    }

    private final MaskType maskType;
    private final Activity activity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskShape(Context context, MaskType maskType, Activity activity) {
        this(context, maskType, activity, null);
    }

    public MaskShape(Context context, MaskType maskType, Activity activity, Integer maskColor) {
        super(context);
        this.maskType = maskType;
        this.activity = activity;
        // Without a theme colour the preview is dimmed with translucent black.
        paint.setColor(maskColor == null ? Color.argb(153, 0, 0, 0) : maskColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * The face area in this view's coordinates; before layout, the activity's screen size is used.
     */
    public RectF bounds() {
        float width = getWidth();
        float height = getHeight();
        if (width == 0 || height == 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        return area(width, height);
    }

    /**
     * The face area for a canvas of the given size.
     */
    public RectF boundsFor(Canvas canvas) {
        return area(canvas.getWidth(), canvas.getHeight());
    }

    // An oval 60% of the width wide and 4/3 as tall, centred horizontally, its top at 20% of the height.
    private RectF area(float width, float height) {
        float left = width * 0.2f;
        float right = width * 0.8f;
        float top = height * 0.2f;
        return new RectF(left, top, right, top + (right - left) * 4f / 3f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, canvas.getWidth(), canvas.getHeight(), Path.Direction.CW);
        path.addOval(maskType == MaskType.FRAME ? boundsFor(canvas) : bounds(), Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
