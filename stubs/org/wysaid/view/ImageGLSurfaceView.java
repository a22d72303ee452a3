// Stand-in for the image view of org.wysaid's GL filter library, which no registry here serves and
// whose native renderer can't load here. There is no GL thread and nothing is rendered: the view
// keeps the image, filter chain, strength and display mode that it is given.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import org.wysaid.nativePort.CGEImageHandler;

public class ImageGLSurfaceView extends GLSurfaceView {

    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL,
        DISPLAY_ASPECT_FILL,
        DISPLAY_ASPECT_FIT
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private Bitmap image;
    private String config;
    private float intensity = 1.0f;
    private DisplayMode displayMode = DisplayMode.DISPLAY_SCALE_TO_FILL;
    private CGEImageHandler imageHandler;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bmp) {
        image = bmp;
    }

    /** Starts a new filter chain, with a new handler for its steps. */
    public void setFilterWithConfig(String config) {
        this.config = config;
        imageHandler = new CGEImageHandler();
    }

    public void setFilterIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setFilterIntensityForIndex(float intensity, int index, boolean shouldProcess) {
        imageHandler.setFilterIntensityAtIndex(intensity, index, shouldProcess);
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    public CGEImageHandler getImageHandler() {
        return imageHandler;
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
    }

    /** Hands a copy of the current image on, as nothing is rendered here. */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        callback.get(image == null ? null : image.copy(image.getConfig(), true));
    }

    /** Drops the image and its handler, as a paused GL view loses them. */
    public void release() {
        image = null;
        imageHandler = null;
    }

    /**
     * Runs the task at once on the caller's thread, unlike GLSurfaceView, which queues it for its
     * GL thread.
     */
    @Override
    public void queueEvent(Runnable r) {
        r.run();
    }

    @Override
    public void requestRender() {
    }

    @Override
    public void onPause() {
    }

    /** The surface is created again, as a GL view's is after pause and resume. */
    @Override
    public void onResume() {
        if (surfaceCreatedCallback != null) {
            surfaceCreatedCallback.surfaceCreated();
        }
    }
}
