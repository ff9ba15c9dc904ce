package ipcam.demo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.nio.ByteBuffer;

/**
 * Shows the latest live frame, scaled to the view, optionally mirrored left-right and top-bottom.
 * Frames may arrive on any thread.
 */
public class LiveStreamVideoView extends View {

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mDst = new Rect();
    private volatile Bitmap mBitmap;
    private boolean mLeftRight = false;
    private boolean mTopBottom = false;

    public LiveStreamVideoView(Context context) {
        super(context);
    }

    public LiveStreamVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes one frame: raw RGB_565 pixels (width * height * 2 bytes) when frameType is 1, else an
     * encoded picture of size bytes. A picture that cannot be decoded is dropped.
     */
    public void setVideoData(byte[] data, int frameType, int size, int width, int height) {
        Bitmap bmp;
        if (frameType == 1) {
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bmp.copyPixelsFromBuffer(ByteBuffer.wrap(data));
        } else {
            bmp = BitmapFactory.decodeByteArray(data, 0, size);
            if (bmp == null) {
                return;
            }
        }
        mBitmap = bmp;
        postInvalidate();
    }

    /**
     * The latest frame as received, before scaling and mirroring; null until the first frame.
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setLeftRight(boolean leftRight) {
        mLeftRight = leftRight;
        invalidate();
    }

    public boolean isLeftRight() {
        return mLeftRight;
    }

    public void setTopBottom(boolean topBottom) {
        mTopBottom = topBottom;
        invalidate();
    }

    public boolean isTopBottom() {
        return mTopBottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bmp = mBitmap;
        if (bmp == null) {
            return;
        }
        canvas.save();
        // Mirroring flips the canvas about the view's centre before the frame is drawn into it.
        canvas.scale(mLeftRight ? -1 : 1, mTopBottom ? -1 : 1, getWidth() / 2f, getHeight() / 2f);
        mDst.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bmp, null, mDst, mPaint);
        canvas.restore();
    }
}
