package com.galsalor.screenrecoder.codec.glec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Stand-in for the maker's EGL renderer, which is not rebuilt here. It hands out the surface that
 * the virtual display draws into and, at the given fps, posts a frame to the output surface and
 * calls onUpdate. It renders nothing of the display: each frame it posts is plain black.
 */
public class EGLRender {

    public interface onFrameCallBack {
        void onUpdate();

        void onCutScreen(Bitmap bitmap);
    }

    private final Surface outputSurface;
    private final SurfaceTexture decodeTexture;
    private final Surface decodeSurface;
    private final long frameIntervalMs;
    private onFrameCallBack callBack;
    private volatile Thread thread;

    public EGLRender(Surface surface, int width, int height, int fps) {
        outputSurface = surface;
        decodeTexture = new SurfaceTexture(0);
        decodeTexture.setDefaultBufferSize(width, height);
        decodeSurface = new Surface(decodeTexture);
        frameIntervalMs = 1000L / Math.max(1, fps);
    }

    public Surface getDecodeSurface() {
        return decodeSurface;
    }

    public void setCallBack(onFrameCallBack callBack) {
        this.callBack = callBack;
    }

    public void start() {
        Thread renderThread = new Thread(this::renderLoop, "EGLRender");
        thread = renderThread;
        renderThread.start();
    }

    private void renderLoop() {
        try {
            while (thread == Thread.currentThread()) {
                Canvas canvas = outputSurface.lockCanvas(null);
                canvas.drawColor(Color.BLACK);
                outputSurface.unlockCanvasAndPost(canvas);
                if (callBack != null) {
                    callBack.onUpdate();
                }
                Thread.sleep(frameIntervalMs);
            }
        } catch (InterruptedException | RuntimeException e) {
            // stopped, or the output surface is gone
        }
    }

    public void stop() {
        Thread renderThread = thread;
        thread = null;
        if (renderThread != null) {
            renderThread.interrupt();
        }
        decodeSurface.release();
        decodeTexture.release();
    }
}
