/*
 * A SurfaceView base that repaints itself on a background thread about every 16 ms. When the
 * surface is created it is painted white, the subclass's drawer list is fetched and a render
 * thread is built. resume and focus changes start that thread, and each tick draws the background.
 * While running is true, each tick also draws the layers, passing the milliseconds since the
 * thread began. pause and surfaceDestroyed clear the drawing flag, and surfaceDestroyed also ends
 * the loop, all under the shared LOCK.
 */
package com.torletix.weparent.drawablebooks.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 绘制视图
 */

public abstract class RenderView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Shared by every instance; the render thread holds it for a whole frame, so surfaceDestroyed
     * cannot change the flags mid-frame.
     */
    public static final Object LOCK = new Object();
    public RenderThread renderThread;
    /**
     * Set by resume and cleared by pause; the render thread always draws the background but draws
     * layers only while this is true.
     */
    public boolean running = false;//是否正在运行

    /**
     * Filled in surfaceCreated from createDrawers; null means drawFrame is used instead.
     */
    public List<FrameDrawer> drawers;

    public RenderView(Context context) {
        this(context, null);
    }

    public RenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Registers for surface callbacks, which build the render thread.
        getHolder().addCallback(this);
    }


    //创建图层帧绘制者，如果返回null, drawFrame()会被调用
    public List<FrameDrawer> createDrawers() {
        return null;
    }

    //画背景
    public abstract void drawBackground(Canvas canvas);

    //绘制帧图层用
    public abstract void drawFrame(Canvas canvas, long frame);

    /**
     * Drawers run in list order, so later ones paint over earlier ones.
     */
    public final void drawLayers(Canvas canvas, long frame) {
        if (drawers != null) {
            int len = drawers.size();
            for (int i = 0; i < len; i++) {
                drawers.get(i).draw(canvas, frame);
            }
        } else {
            drawFrame(canvas, frame);
        }
    }

    //开始运行
    public void resume() {
        running = true;

        startThread();
    }


    /**
     * Does nothing until surfaceCreated has built the thread, or while it is already drawing. A
     * thread can be started only once, so after a pause it is only re-flagged; the NEW check
     * avoids starting it twice.
     */
    public final void startThread() {
        if (renderThread == null || renderThread.drawing) {
            return;
        }
        renderThread.setDrawing(true);

        //运行线程
        try {
            if (renderThread.getState() == Thread.State.NEW) {
                renderThread.start();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    //暂停
    public void pause() {
        running = false;

        if (renderThread != null && renderThread.drawing) {
            renderThread.setDrawing(false);
            // Wakes the thread from sleep or wait; run catches the interrupt and keeps looping.
            renderThread.interrupt();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // In every other case, including losing focus, startThread still sets drawing if the
        // thread exists and is idle.
        if (hasFocus && running) {//重新获取了焦点
            resume();
        } else {
            startThread();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas();
        if (canvas != null){
            // Opaque white fill shown before the first frame.
            canvas.drawARGB(0xff, 0xff, 0xff, 0xff);
            holder.unlockCanvasAndPost(canvas);
        }

        drawers = createDrawers();
        // An empty list is rejected; returning null falls back to drawFrame.
        if (drawers != null && drawers.isEmpty()) {
            throw new IllegalStateException();
        }

        // A new thread for each surface; it is started later by startThread.
        renderThread = new RenderThread(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (LOCK) {
            renderThread.setDrawing(false);
            // Ends the run loop after its current sleep.
            renderThread.stopped = true;
        }
    }


    public static class RenderThread extends Thread {
        public boolean drawing = false;

        public boolean stopped = false;

        public boolean pause = false;

        /**
         * Weak, so the thread does not keep the view alive; once cleared, drawing stops.
         */
        public WeakReference<RenderView> viewRef;

        public RenderThread(RenderView view) {
            super("RenderThread");

            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            // Frames are measured from here; two seconds after start, frame is about 2000.
            final long startTime = System.currentTimeMillis();

            while (!stopped) {
                synchronized (LOCK) {
                    while (pause) {
                        try {
                            LOCK.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    if (drawing) {
                        if (getSurfaceHolder() != null && getView() != null) {
                            final Canvas canvas = getSurfaceHolder().lockCanvas();
                            if (canvas != null) {
                                getView().drawBackground(canvas);
                                if (getView().running) {
                                    getView().drawLayers(canvas, System.currentTimeMillis() - startTime);
                                }
                                // Posts only if the surface is still valid.
                                if(getSurfaceHolder().getSurface().isValid()) {
                                    getSurfaceHolder().unlockCanvasAndPost(canvas);
                                }
                            }
                        } else {
                            // View gone: stay idle until startThread sets drawing again.
                            drawing = false;
                        }
                    }
                }

                try {
                    // Gives at most about 60 ticks per second, with the drawing time added to
                    // each.
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public final SurfaceHolder getSurfaceHolder() {
            return getView() != null ? getView().getHolder() : null;
        }

        public final RenderView getView() {
            return viewRef.get();
        }

        public void setDrawing(boolean drawing) {
            this.drawing = drawing;
        }
    }

    /**
     * 画帧
     */
    public interface FrameDrawer {
        void draw(Canvas canvas, long frame);
    }

    /**
     * Clears the drawing flag, releases the surface and unregisters this view from further
     * callbacks.
     */
    public void release2() {
        if (renderThread != null) {
            renderThread.drawing = false;
        }
        if (getHolder() != null && getHolder().getSurface() != null) {
            getHolder().getSurface().release();
            getHolder().removeCallback(this);
        }
    }
}
