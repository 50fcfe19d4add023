/*
 * Shows a crop frame over the view: the area outside cropRect is filled with the mask paint, and a
 * handle bitmap sits on each corner. Callers set the bounding limitRect and an initial centred
 * crop through setCropRect or setRatioCropRect. Each draw positions the handle rects from
 * cropRect, and onTouchEvent hit-tests against those positions. A drag on a handle goes to
 * scaleCropRect and a drag inside the frame goes to moveCropRect. Both snapshot lastCropRect,
 * change cropRect, keep it inside limitRect and no smaller than handleSize, then invalidate.
 */
package com.torletix.weparent.mainpage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torletix.weparent.mainpage.R;

import app.kit.lib.core.ui.PaintProvider;

public class CropImageView extends View {

    public Paint paint;

    /**
     * Pixel side of each square handle; scaleCropRect and clampCropRect also use it as the
     * smallest width and height the crop may have.
     */
    public int handleSize = 46;
    public RectF topLeftHandle;
    public RectF topRightHandle;
    public RectF bottomLeftHandle;
    public RectF bottomRightHandle;

    public static int MODE_NONE = 1;
    public static int MODE_MOVE = 2;
    public static int MODE_SCALE = 3;

    /**
     * Chosen on ACTION_DOWN and reset to MODE_NONE on ACTION_UP or ACTION_CANCEL; MOVE events act
     * only in MODE_MOVE or MODE_SCALE.
     */
    public int touchMode = MODE_NONE;
    /**
     * Coordinates of the previous touch event, so MODE_MOVE moves by the distance since the last
     * event rather than since the down point.
     */
    public float touchX;
    public float touchY;
    /**
     * 1 to 4 for the top-left, top-right, bottom-left and bottom-right handle, as returned by
     * hitTestHandle.
     */
    public int handleIndex;
    public Bitmap handleBitmap;

    public RectF topMask = new RectF();
    public RectF leftMask = new RectF();
    public RectF rightMask = new RectF();
    public RectF bottomMask = new RectF();

    public RectF cropRect = new RectF();
    /**
     * Copy of cropRect taken just before each drag step, used to undo a step that breaks the size
     * or limit rules.
     */
    public RectF lastCropRect = new RectF();
    /**
     * Bounds the crop must stay within; set to the whole rect passed to setCropRect or
     * setRatioCropRect.
     */
    public RectF limitRect = new RectF();

    // width:height of the crop rect; a negative value means free cropping
    public float ratio = -1;

    public Rect bitmapBounds=new Rect();

    public static final void offsetRect(RectF rect, float x, float y) {
        rect.left += x;
        rect.right += x;
        rect.top += y;
        rect.bottom += y;
    }

    public CropImageView(Context context) {
        super(context);
        initView(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        int SIZE = handleSize;
        paint = PaintProvider.createPaint(context);
        // All four handle rects start as the same square at the origin; draw moves them onto the
        // crop corners.
        handleBitmap=BitmapFactory.decodeResource(context.getResources(),
                R.drawable.sticker_rotate);
        // Source rect covering the whole bitmap, so drawBitmap scales the full image into each
        // handle square.
        bitmapBounds.set(0,0,handleBitmap.getWidth(),handleBitmap.getHeight());
        topLeftHandle = new RectF(0, 0, SIZE, SIZE);
        topRightHandle = new RectF(topLeftHandle);
        bottomLeftHandle = new RectF(topLeftHandle);
        bottomRightHandle = new RectF(topLeftHandle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        // Top and bottom masks span the full width, while left and right span only from
        // cropRect.top to cropRect.bottom, so the four never overlap.
        topMask.set(0, 0, w, cropRect.top);
        leftMask.set(0, cropRect.top, cropRect.left, cropRect.bottom);
        rightMask.set(cropRect.right, cropRect.top, w, cropRect.bottom);
        bottomMask.set(0, cropRect.bottom, w, h);

        canvas.drawRect(topMask, paint);
        canvas.drawRect(leftMask, paint);
        canvas.drawRect(rightMask, paint);
        canvas.drawRect(bottomMask, paint);

        // Half the handle size centres each handle on its corner: with size 46 a corner at
        // (100,200) gives the handle (77,177,123,223).
        int h_s = handleSize >> 1;
        topLeftHandle.set(
                cropRect.left - h_s,
                cropRect.top - h_s,
                cropRect.left + h_s,
                cropRect.top + h_s);

        topRightHandle.set(
                cropRect.right - h_s,
                cropRect.top - h_s,
                cropRect.right + h_s,
                cropRect.top + h_s);
        bottomLeftHandle.set(cropRect.left - h_s,
                cropRect.bottom - h_s,
                cropRect.left + h_s,
                cropRect.bottom + h_s);

        bottomRightHandle.set(
                cropRect.right - h_s,
                cropRect.bottom - h_s,
                cropRect.right + h_s,
                cropRect.bottom + h_s);

        // Handles are drawn after the masks so they stay visible on top.
        canvas.drawBitmap(handleBitmap,bitmapBounds,topLeftHandle,null);
        canvas.drawBitmap(handleBitmap,bitmapBounds,topRightHandle,null);
        canvas.drawBitmap(handleBitmap,bitmapBounds,bottomLeftHandle,null);
        canvas.drawBitmap(handleBitmap,bitmapBounds,bottomRightHandle,null);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for ACTION_DOWN is what makes later MOVE events reach this view; a down
        // outside the handles and cropRect leaves super's result.
        boolean ret = super.onTouchEvent(event);
        int act = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (act & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested before the interior, so a touch on the inner part of a handle
                // resizes rather than moves.
                int handle = hitTestHandle(x, y);
                if (handle > 0) {
                    touchMode = MODE_SCALE;
                    handleIndex = handle;
                    ret = true;
                } else if (cropRect.contains(x, y)) {
                    touchMode = MODE_MOVE;
                    ret = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_SCALE) {
                    scaleCropRect(x, y);
                } else if (touchMode == MODE_MOVE) {
                    moveCropRect(x - touchX, y - touchY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touchMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_UP:
                touchMode = MODE_NONE;
                break;
            default:
                break;
        }
        // Stored for every action, including DOWN, so the first MOVE delta is measured from the
        // down point.
        touchX = x;
        touchY = y;
        return ret;
    }

    /**
     * Handles are tested in a fixed order, so where two overlap the lower number wins; returns -1
     * on a miss, which the caller rejects with its > 0 check.
     */
    public final int hitTestHandle(float x, float y) {
        if (topLeftHandle.contains(x, y)) {
            return 1;
        } else if (topRightHandle.contains(x, y)) {
            return 2;
        } else if (bottomLeftHandle.contains(x, y)) {
            return 3;
        } else if (bottomRightHandle.contains(x, y)) {
            return 4;
        }
        return -1;
    }

    /**
     * The dragged corner jumps to the finger position. In free mode clampCropRect tidies the
     * result. With a fixed ratio the width comes from the finger's x and the top or bottom edge is
     * recomputed from it. Example: ratio 2, left 0, right 200, bottom 300 while dragging top-left
     * gives top 300 - 200/2 = 200.
     */
    public final void scaleCropRect(float x, float y) {
        lastCropRect.set(cropRect);
        switch (handleIndex) {
            case 1:
                cropRect.left = x;
                cropRect.top = y;
                break;
            case 2:
                cropRect.right = x;
                cropRect.top = y;
                break;
            case 3:
                cropRect.left = x;
                cropRect.bottom = y;
                break;
            case 4:
                cropRect.right = x;
                cropRect.bottom = y;
                break;
            default:
                break;
        }
        if (ratio < 0) {
            clampCropRect();
            invalidate();
            return;
        }
        switch (handleIndex) {
            case 1:
                cropRect.top = cropRect.bottom - (cropRect.right - cropRect.left) / ratio;
                break;
            case 2:
                cropRect.top = cropRect.bottom - (cropRect.right - cropRect.left) / ratio;
                break;
            case 3:
                cropRect.bottom = cropRect.top + (cropRect.right - cropRect.left) / ratio;
                break;
            case 4:
                cropRect.bottom = cropRect.top + (cropRect.right - cropRect.left) / ratio;
                break;
            default:
                break;
        }
        // With a fixed ratio the step is all or nothing: any edge outside limitRect or any side
        // below handleSize restores the whole previous rect.
        if (cropRect.left < limitRect.left || cropRect.right > limitRect.right
                || cropRect.top < limitRect.top || cropRect.bottom > limitRect.bottom
                || cropRect.width() < handleSize || cropRect.height() < handleSize) {
            cropRect.set(lastCropRect);
        }
        invalidate();
    }

    /**
     * An axis narrower than handleSize, including one turned inside out by dragging an edge past
     * its opposite, gets both edges back from lastCropRect. After that each edge is clipped to
     * limitRect on its own, so the rect can shrink but keeps its ratio only by chance.
     */
    public final void clampCropRect() {
        if (cropRect.width() < handleSize) {
            cropRect.left = lastCropRect.left;
            cropRect.right = lastCropRect.right;
        }
        if (cropRect.height() < handleSize) {
            cropRect.top = lastCropRect.top;
            cropRect.bottom = lastCropRect.bottom;
        }
        if (cropRect.left < limitRect.left) {
            cropRect.left = limitRect.left;
        }
        if (cropRect.right > limitRect.right) {
            cropRect.right = limitRect.right;
        }
        if (cropRect.top < limitRect.top) {
            cropRect.top = limitRect.top;
        }
        if (cropRect.bottom > limitRect.bottom) {
            cropRect.bottom = limitRect.bottom;
        }
    }

    /**
     * The size never changes: after the shift, any edge past limitRect pushes the whole rect back,
     * e.g. limit left 0 and new left -10 shifts it right by 10.
     */
    public final void moveCropRect(float dx, float dy) {
        lastCropRect.set(cropRect);
        offsetRect(cropRect, dx, dy);
        float shiftX = limitRect.left - cropRect.left;
        if (shiftX > 0) {
            offsetRect(cropRect, shiftX, 0);
        }
        shiftX = limitRect.right - cropRect.right;
        if (shiftX < 0) {
            offsetRect(cropRect, shiftX, 0);
        }
        float shiftY = limitRect.top - cropRect.top;
        if (shiftY > 0) {
            offsetRect(cropRect, 0, shiftY);
        }
        shiftY = limitRect.bottom - cropRect.bottom;
        if (shiftY < 0) {
            offsetRect(cropRect, 0, shiftY);
        }
        invalidate();
    }

    /**
     * Half the given rect's width and height, centred: (0,0,400,200) gives the crop
     * (100,50,300,150). A null rect is ignored, and ratio is left unchanged.
     */
    public void setCropRect(RectF rect) {
        if (rect == null) {
            return;
        }
        limitRect.set(rect);
        cropRect.set(rect);
        expandRectUniform(cropRect, .5f);
        invalidate();
    }

    /**
     * Only stored; the current frame is not reshaped until the next handle drag.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * The crop is centred in rect and takes half of its height when the rect is wider, or half of
     * its width otherwise. The other side follows from ratio: a 400x200 rect with ratio 1 gives
     * 100x100 at (150,50,250,150).
     */
    public void setRatioCropRect(RectF rect, float ratio) {
        this.ratio = ratio;
        if (this.ratio < 0) {
            setCropRect(rect);
            return;
        }
        limitRect.set(rect);
        cropRect.set(rect);
        float cropWidth;
        float cropHeight;
        if (cropRect.width() >= cropRect.height()) {
            cropHeight = cropRect.height() / 2;
            cropWidth = ratio * cropHeight;
        } else {
            cropWidth = rect.width() / 2;
            cropHeight = cropWidth / ratio;
        }
        // Scale factors are relative to the full rect, and expandRect shrinks about its centre.
        float scaleX = cropWidth / cropRect.width();
        float scaleY = cropHeight / cropRect.height();
        expandRect(cropRect, scaleX, scaleY);
        invalidate();
    }

    public RectF getCropRect() {
        // A copy, so callers cannot change the live crop.
        return new RectF(cropRect);
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * Scales about the centre, and values below 1 shrink: width 400 at scale 0.5 gives shiftX
     * -100, moving left in by 100 and right in by 100.
     */
    public static void expandRect(RectF rect, float scaleX, float scaleY) {
        float width = rect.width();
        float height = rect.height();
        float shiftX = (scaleX * width - width) / 2;
        float shiftY = (scaleY * height - height) / 2;
        rect.left -= shiftX;
        rect.top -= shiftY;
        rect.right += shiftX;
        rect.bottom += shiftY;
    }

    public static void expandRectUniform(RectF rect, float scale) {
        expandRect(rect, scale, scale);
    }

}
