/*
 * Samples frames from a video file at a fixed rate over a range of whole seconds and returns them
 * as bitmaps, scaling each one when a size is set. Rate, range and size are per-instance fields
 * that createBitmaps reads on every call, so the setters must run before it.
 */
package org.fenvorix.myapplication.Untils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.ArrayList;
import java.util.List;

/**
 * 按帧率从视频中取出一段时间内的画面
 */
public class BitmapExtractor {

    /**
     * Frames per second to sample; zero or a negative value makes createBitmaps return an empty
     * list.
     */
    private int fps = 1;
    private int begin = 0, end = 0;//秒
    private int width = 0, height = 0;//0 表示保持原尺寸

    public void setFPS(int fps) {
        this.fps = fps;
    }

    /**
     * Seconds, end exclusive; with the default 0..0 range the loop never runs and the result is
     * empty.
     */
    public void setScope(int begin, int end) {
        this.begin = begin;
        this.end = end;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 取 [begin, end) 秒内每秒 fps 帧，读不到的帧跳过；不会返回 null
     */
    public List<Bitmap> createBitmaps(String path) {
        List<Bitmap> bitmaps = new ArrayList<>();
        if (fps <= 0) {
            return bitmaps;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // For example, fps 4 gives a step of 250000 µs, so begin 0 and end 2 request 8
            // timestamps.
            long step = 1000000L / fps;//微秒
            for (long t = begin * 1000000L; t < end * 1000000L; t += step) {
                // OPTION_CLOSEST_SYNC returns the nearest key frame, so neighbouring timestamps
                // can yield the same picture.
                Bitmap frame = retriever.getFrameAtTime(t, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                if (width > 0 && height > 0) {
                    Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
                    // createScaledBitmap can return the source itself when the size already
                    // matches, and recycling it then would free the bitmap being kept.
                    if (scaled != frame) {
                        frame.recycle();
                    }
                    frame = scaled;
                }
                bitmaps.add(frame);
            }
        } catch (RuntimeException e) {
            // A data source or decode error ends sampling, but frames already collected are still
            // returned.
            e.printStackTrace();
        } finally {
            try {
                // Released in finally so the retriever's native resources are freed on both the
                // success and the error path.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmaps;
    }
}
