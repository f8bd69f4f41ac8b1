package kr.co.sysavan.cocos2dx.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The camera's preview window that CameraHelper puts into the engine's placeholder (written from
 * its callers). The placeholder-sized view shows the camera's frames in the rect the game asked for
 * (pixels of the placeholder, from CameraProxy.initCamera), filled and centred: the frame, turned by
 * the display orientation, is scaled to cover the rect and cut at the rect. captureRateRt is the part
 * of the turned frame that the rect shows, as fractions of it, which is what a capture keeps.
 * setImagePreview shows a still picture in the rect in place of the frames.
 */
public final class CameraPreviewView extends ViewGroup implements SurfaceHolder.Callback {
    private final RectF rect;
    private final SurfaceView surface;
    private final ImageView image;
    private final RectF frame = new RectF();
    private Camera camera;
    private int displayOrientation;
    public RectF captureRateRt = new RectF(0f, 0f, 1f, 1f);

    public CameraPreviewView(Context context, RectF rect) {
        super(context);
        this.rect = new RectF(rect);
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setVisibility(View.GONE);
        addView(image);
    }

    public void setCamera(Camera camera, int displayOrientation) {
        this.camera = camera;
        this.displayOrientation = displayOrientation;
        if (camera != null) {
            computeFrame();
            attach();
        }
        requestLayout();
    }

    public void setImagePreview(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
        image.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
    }

    private void attach() {
        try {
            camera.setPreviewDisplay(surface.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            // The surface isn't there yet: surfaceCreated attaches again.
        }
    }

    private void computeFrame() {
        float fw = rect.width();
        float fh = rect.height();
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size != null) {
            boolean turned = displayOrientation == 90 || displayOrientation == 270;
            fw = turned ? size.height : size.width;
            fh = turned ? size.width : size.height;
        }
        float scale = fw > 0 && fh > 0 ? Math.max(rect.width() / fw, rect.height() / fh) : 0f;
        float sw = fw * scale;
        float sh = fh * scale;
        frame.set(rect.centerX() - sw / 2f, rect.centerY() - sh / 2f, rect.centerX() + sw / 2f, rect.centerY() + sh / 2f);
        captureRateRt = sw > 0 && sh > 0
                ? new RectF((rect.left - frame.left) / sw, (rect.top - frame.top) / sh, (rect.right - frame.left) / sw, (rect.bottom - frame.top) / sh)
                : new RectF(0f, 0f, 1f, 1f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        measureFixed(surface, (int) frame.width(), (int) frame.height());
        measureFixed(image, (int) rect.width(), (int) rect.height());
    }

    private void measureFixed(View child, int w, int h) {
        child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        surface.layout((int) frame.left, (int) frame.top, (int) frame.right, (int) frame.bottom);
        image.layout((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        setClipBounds(new android.graphics.Rect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            attach();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
