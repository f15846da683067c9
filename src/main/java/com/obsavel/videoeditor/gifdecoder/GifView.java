package com.obsavel.videoeditor.gifdecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Shows an animated GIF, decoded by the platform, scaled to the size given by setShowSize.
 */
public class GifView extends View {

    public enum GifImageType {
        /** Decode the whole GIF before it is shown. */
        SYNC_DECODER
    }

    private Movie movie;
    private GifImageType imageType = GifImageType.SYNC_DECODER;
    private int showWidth = -1;
    private int showHeight = -1;
    private long startTime;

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

    public void setGifImage(InputStream in) {
        movie = Movie.decodeStream(in);
        startTime = SystemClock.uptimeMillis();
        requestLayout();
        invalidate();
    }

    public Movie getMovie() {
        return movie;
    }

    public void free() {
        movie = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (showWidth > 0 && showHeight > 0) {
            setMeasuredDimension(showWidth, showHeight);
        } else if (movie != null) {
            setMeasuredDimension(movie.width(), movie.height());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Movie current = movie;
        if (current == null || current.width() == 0 || current.height() == 0) {
            return;
        }
        int duration = current.duration() > 0 ? current.duration() : 1000;
        current.setTime((int) ((SystemClock.uptimeMillis() - startTime) % duration));
        canvas.save();
        canvas.scale((float) getWidth() / current.width(), (float) getHeight() / current.height());
        current.draw(canvas, 0, 0);
        canvas.restore();
        invalidate();
    }
}
