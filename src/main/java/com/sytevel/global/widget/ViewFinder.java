/*
 * Draws a scanner overlay for the scanner library's IViewFinder: a dimmed mask around a framing
 * rectangle, corner brackets on that rectangle, and a moving scan line inside it. The rectangle is
 * computed in onSizeChanged and returned by getFramingRect. onDraw draws nothing until the
 * rectangle exists, then draws the mask, the corners and the line in that order. The line animates
 * itself: each draw advances its offset and schedules a redraw of the inner area 20ms later.
 */
package com.sytevel.global.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.shouzhong.scanner.IViewFinder;

public class ViewFinder extends View implements IViewFinder {

    private float widthRatio = 0.92f; //边界框与控件的宽度百分比
    private float scaleRatio = 0.80f;
    private float heightRatio = 0.5626f; // 固定宽高比
    private Rect framingRect;

    /**
     * A value of -1 centres the frame on that axis, while 0 or more is used directly as the
     * frame's left or top edge in pixels.
     */
    private int offsetX = -1;
    private int offsetY = -1;
    private int scanColor;
    private int maskColor;
    private int cornerWidth;
    private int cornerLength;
    private int cornerColor;

    private Paint scanPaint;
    private Paint maskPaint;
    private Paint cornerPaint;
    private int scanLineOffset;

    public ViewFinder(Context context) {
        super(context);
        scanColor = 0xFF008577;
        maskColor = 0x60000000;
        cornerColor = 0xFF008577;
        cornerWidth = 12;
        cornerLength = 72;

        setWillNotDraw(false); // 允许绘制

        scanPaint = new Paint();
        scanPaint.setColor(scanColor);
        scanPaint.setStyle(Paint.Style.FILL);

        maskPaint = new Paint();
        maskPaint.setColor(maskColor);

        cornerPaint = new Paint();
        cornerPaint.setColor(cornerColor);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(cornerWidth);
        cornerPaint.setAntiAlias(true);


    }

    private void drawScanLine(Canvas canvas) {
        Rect rect = this.getFramingRect();


        int top = rect.top + 10 + this.scanLineOffset;


        // 绘制：扫描线
        canvas.drawRect(rect.left + 10, top, rect.right - 10, top + 5, scanPaint); // 固定宽度5
        // The offset wraps to 0 once it passes the frame height minus 25. With a 517px frame the
        // limit is 492, so the offsets drawn run 0, 2, ..., 494, and the next draw resets to 0.
        if (rect.bottom - rect.top - 25 < this.scanLineOffset) this.scanLineOffset = 0;
        else this.scanLineOffset += 2; // 每次移动2px

        // 通知刷新
        this.postInvalidateDelayed(20L, rect.left + 10, rect.top + 10, rect.right - 10, rect.bottom - 10);
    }

    private void drawCorners(Canvas canvas) {
        Rect rect = this.getFramingRect();
        Path path = new Path();
        // 绘制：边角
        path.moveTo(rect.left, rect.top + cornerLength);
        // Each corner is an L with legs of cornerLength along the frame edges. The stroke is
        // centred on the edge, so half of it lies outside the frame.
        path.lineTo(rect.left, rect.top);
        path.lineTo(rect.left + cornerLength, rect.top);
        canvas.drawPath(path, this.cornerPaint);
        path.moveTo(rect.right, rect.top + cornerLength);
        path.lineTo(rect.right, rect.top);
        path.lineTo(rect.right - cornerLength, rect.top);
        canvas.drawPath(path, this.cornerPaint);
        path.moveTo(rect.right, rect.bottom - cornerLength);
        path.lineTo(rect.right, rect.bottom);
        path.lineTo(rect.right - cornerLength, rect.bottom);
        canvas.drawPath(path, this.cornerPaint);
        path.moveTo(rect.left, rect.bottom - cornerLength);
        path.lineTo(rect.left, rect.bottom);
        path.lineTo(rect.left + cornerLength, rect.bottom);
        canvas.drawPath(path, this.cornerPaint);
    }

    private void drawMask(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The four bands do not overlap: top and bottom span the full width, while left and right
        // cover only the frame's height. The dim is therefore applied once everywhere outside the
        // frame.
        Rect rect = this.getFramingRect();

        // 上遮罩
        canvas.drawRect(0, 0, width, rect.top, this.maskPaint);
        // 左遮罩
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, this.maskPaint);
        // 右遮罩
        canvas.drawRect(rect.right, rect.top, width, rect.bottom, this.maskPaint);
        // 下遮罩
        canvas.drawRect(0, rect.bottom, width, height, this.maskPaint);
    }

    private synchronized void updateFramingRect() {
        Point screenResolution = new Point(this.getWidth(), this.getHeight());

        // Example: a 1000x1600 view gives width 920, height (int)(0.5626 * 920) = 517, left (1000
        // - 920) / 2 = 40 and top (1600 - 517) / 2 = 541, so the frame is (40, 541, 960, 1058).
        int width = (int) (getWidth() * widthRatio);
        int height = (int) (heightRatio * width);
        int leftOffset = offsetX < 0 ? (screenResolution.x - width) / 2 : offsetX;
        int topOffset = offsetY < 0 ? (screenResolution.y - height) / 2 : offsetY;
        this.framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);

    }

    @Override
    public Rect getFramingRect() {
        return this.framingRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.getFramingRect() == null) return;
        drawMask(canvas);
        drawCorners(canvas);
        drawScanLine(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Recomputed on every resize, since the frame size is derived from the current width.
        updateFramingRect();
    }

}
