// Stand-in for android-pdfview's PDFView: shows one page at a time through android.graphics.pdf.PdfRenderer; a fling turns the page.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;

public class PDFView extends View {
    private final GestureDetector gestures;
    private ParcelFileDescriptor fd;
    private PdfRenderer renderer;
    private int page;
    private Bitmap pageBitmap;
    private boolean swipeVertical;
    private boolean swipeEnabled = true;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                float v = swipeVertical ? vy : vx;
                // Each fling turns one page, forward when the velocity is negative (finger moving
                // up or left), back otherwise; this stub has no scrolling or zoom.
                if (swipeEnabled && v != 0) showPage(page + (v < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private int defaultPage = 1;

        private Configurator(File file) {
            this.file = file;
        }

        /** 1-based. */
        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /** The stand-in draws no minimap. */
        public Configurator showMinimap(boolean show) {
            return this;
        }

        public Configurator swipeVertical(boolean vertical) {
            swipeVertical = vertical;
            return this;
        }

        public Configurator enableSwipe(boolean enabled) {
            swipeEnabled = enabled;
            return this;
        }

        public void load() {
            open(file, defaultPage - 1);
        }
    }

    private void open(File file, int first) {
        close();
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            showPage(Math.max(0, Math.min(first, renderer.getPageCount() - 1)));
        } catch (IOException | RuntimeException e) {
            Log.e("PDFView", "cannot open " + file, e);
            close();
        }
    }

    private void showPage(int index) {
        if (renderer == null || index < 0 || index >= renderer.getPageCount()) return;
        page = index;
        pageBitmap = null;
        invalidate();
    }

    private void close() {
        try {
            if (renderer != null) renderer.close();
            if (fd != null) fd.close();
        } catch (IOException ignored) {
        }
        renderer = null;
        fd = null;
        pageBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer == null || getWidth() == 0) return;
        if (pageBitmap == null) {
            PdfRenderer.Page p = renderer.openPage(page);
            int w = getWidth();
            // Draws just the current page, scaled to the view width: a 612x792 page in a 1080-wide
            // view gives a 1080x1397 bitmap, kept until the page changes.
            pageBitmap = Bitmap.createBitmap(w, Math.max(1, w * p.getHeight() / p.getWidth()), Bitmap.Config.ARGB_8888);
            pageBitmap.eraseColor(Color.WHITE);
            p.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            p.close();
        }
        canvas.drawBitmap(pageBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        close();
        super.onDetachedFromWindow();
    }
}
