/*
 * Draws a fixed-size loading indicator: a ring whose colour sweeps from transparent to opaque
 * purple, capped by a purple dot where the two ends meet. One Paint is reset before each shape, so
 * the dot does not inherit the ring's shader and stroke.
 */
package com.alvobex.videoliveui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.View;

import component.toolkit.utils.DensityUtils;

public class LiveLoading extends View {

    private Paint paint;
    private RectF bounds;
    private Shader shader;

    public LiveLoading(Context context) {
        super(context);
        paint = new Paint();
        // Ring centred at (50dp, 50dp) with a 40dp radius, so it passes through the dot's centre.
        bounds = new RectF(DensityUtils.dpToPx(10.0F), DensityUtils.dpToPx(10.0F),
                DensityUtils.dpToPx(90.0F), DensityUtils.dpToPx(90.0F));
        // Same centre as the ring; the colour runs clockwise from transparent at 0° to opaque at
        // 360°.
        shader = new SweepGradient(DensityUtils.dpToPx(50.0F), DensityUtils.dpToPx(50.0F),
                Color.TRANSPARENT, Color.argb(255, 96, 25, 134));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //把之前渐变的线画上来
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtils.dpToPx(6.0F));
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(shader);
        //把之前渐变的线画上来
        canvas.drawArc(bounds, 0, -360, false, paint);

        //画圆点
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(255, 96, 25, 134));
        // (90dp, 50dp) is the ring's rightmost point, angle 0, so the dot caps the gradient's
        // opaque end.
        canvas.drawCircle(DensityUtils.dpToPx(90.0F), DensityUtils.dpToPx(50.0F), DensityUtils.dpToPx(3.0F), paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs, since all drawing uses absolute dp coordinates; the
        // ring's outer edge reaches 93dp, inside this 100dp box.
        setMeasuredDimension(DensityUtils.dpToPx(100.0F), DensityUtils.dpToPx(100.0F));
    }
}
