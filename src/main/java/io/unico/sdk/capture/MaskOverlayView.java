/*
 * Draws a rounded-rectangle outline, ten pixels wide, whose rectangle comes from a MaskShape and
 * whose colour is strokeColor or white when unset. The mask type decides whether the rectangle is
 * computed from the canvas via boundsFor or taken from bounds().
 */
package io.unico.sdk.capture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class MaskOverlayView extends View {
    public Integer strokeColor;
    private final Paint paint = new Paint();
    private MaskShape.MaskType maskType;
    private MaskShape maskShape;

    public MaskOverlayView(Context context) {
        super(context);
    }

    public MaskOverlayView(Context context, MaskShape maskShape, MaskShape.MaskType maskType, Integer integer) {
        super(context);
        this.maskShape = maskShape;
        this.maskType = maskType;
        this.strokeColor = integer;
    }

    public void setBioMaskView(MaskShape maskShape) {
        this.maskShape = maskShape;
    }

    public void setMaskType(MaskShape.MaskType type) {
        this.maskType = type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The shared Paint is reset on each draw, so colour changes through strokeColor apply on
        // the next invalidate.
        if (strokeColor == null) {
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(strokeColor);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);

        // Corner radius is half the rectangle's right edge in both branches. maskShape must be set
        // before drawing; the one-argument constructor leaves it null, so drawing before
        // setBioMaskView throws NullPointerException.
        if (maskType == MaskShape.MaskType.FRAME) {
            canvas.drawRoundRect(maskShape.boundsFor(canvas), maskShape.boundsFor(canvas).right / 2, maskShape.boundsFor(canvas).right / 2, paint);
        } else {
            canvas.drawRoundRect(maskShape.bounds(), maskShape.bounds().right / 2, maskShape.bounds().right / 2, paint);
        }
    }
}
