/*
 * Reads a whole GIF stream into memory and decodes it with the platform ImageDecoder. If the
 * resulting drawable is Animatable, it starts the animation. The view registers itself as the
 * drawable's callback, so each frame requests a redraw that onDraw paints stretched to the view's
 * bounds. The measured size comes from setShowSize when both values are positive, otherwise from
 * the drawable's intrinsic size, otherwise from the default measurement. free stops the current
 * animation, and setGifImage calls it before replacing the drawable.
 */
package com.obsavel.videoeditor.gifdecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Shows an animated GIF, decoded by the platform, scaled to the size given by setShowSize.
 */
public class GifView extends View {

    public enum GifImageType {
        /** Decode the whole GIF before it is shown. */
        SYNC_DECODER
    }

    private Drawable gif;
    /**
     * Stored only; decoding is always done in full inside setGifImage.
     */
    private GifImageType imageType = GifImageType.SYNC_DECODER;
    /**
     * -1 means not set. Both dimensions must be above 0 for onMeasure to use them.
     */
    private int showWidth = -1;
    private int showHeight = -1;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImageType(GifImageType type) {
        imageType = type;
    }

    public void setShowSize(int width, int height) {
        showWidth = width;
        showHeight = height;
        requestLayout();
    }

    public void setGifImage(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies the stream in 8 KB chunks and stops when read returns -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        // The stream is closed here, so the caller must not reuse it.
        in.close();
        // Stops the previous animation before its drawable is dropped.
        free();
        gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes.toByteArray())));
        // The callback lets the animated drawable ask this view to redraw each frame.
        // verifyDrawable must accept the drawable for that to work.
        gif.setCallback(this);
        if (gif instanceof Animatable) {
            ((Animatable) gif).start();
        }
        requestLayout();
        invalidate();
    }

    public void free() {
        if (gif instanceof Animatable) {
            ((Animatable) gif).stop();
        }
        gif = null;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this, invalidateDrawable calls from the animation would be ignored and frames
        // would not repaint.
        return who == gif || super.verifyDrawable(who);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: setShowSize(200, 0) fails this test, so the GIF's own intrinsic size is used
        // instead.
        if (showWidth > 0 && showHeight > 0) {
            setMeasuredDimension(showWidth, showHeight);
        } else if (gif != null) {
            setMeasuredDimension(gif.getIntrinsicWidth(), gif.getIntrinsicHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gif != null) {
            // Bounds are set to the full view on every draw, so the image is stretched without
            // keeping its aspect ratio.
            gif.setBounds(0, 0, getWidth(), getHeight());
            gif.draw(canvas);
        }
    }
}
