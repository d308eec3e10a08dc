/*
 * Reads media duration and video dimensions from file headers without decoding any frames.
 * getMp4Duration uses the MP4 movie header and falls back to mp3agic for names ending in ".mp3" or
 * for files with no moov box. getMp4WidthHeight reads only MP4 track headers. Failures surface as
 * IOException, with FileNotFoundException for a path that is not a regular file.
 */
package org.fenvorix.myapplication.Untils;

import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.UnsupportedTagException;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MovieBox;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.mp4parser.boxes.iso14496.part12.TrackBox;
import org.mp4parser.boxes.iso14496.part12.TrackHeaderBox;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从文件头读取时长和宽高：MP4（moov）用 mp4parser，MP3 用 mp3agic
 */
public class Mp4ParserUtils {

    /**
     * 时长（毫秒）。MP4 取 mvhd 的 duration/timescale，MP3 取帧长度之和
     */
    public static long getMp4Duration(String path) throws IOException {
        File file = new File(path);
        // Both missing paths and directories are rejected here.
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        // Lower-casing first makes ".MP3" match as well.
        if (path.toLowerCase().endsWith(".mp3")) {
            return getMp3Duration(path);
        }
        try (IsoFile isoFile = new IsoFile(file)) {
            MovieBox moov = isoFile.getMovieBox();
            if (moov != null && moov.getMovieHeaderBox() != null) {
                MovieHeaderBox mvhd = moov.getMovieHeaderBox();
                // Guards the division below against a zero or negative timescale.
                if (mvhd.getTimescale() <= 0) {
                    throw new IOException("bad timescale: " + path);
                }
                // Multiplying before dividing keeps sub-second precision; for example, duration
                // 90000 at timescale 600 gives 150000 ms.
                return mvhd.getDuration() * 1000 / mvhd.getTimescale();
            }
        }
        //没有 moov，按 MP3 再试一次（扩展名不规范的音频）
        return getMp3Duration(path);
    }

    /**
     * Wraps mp3agic's exceptions so that callers deal with IOException only.
     */
    private static long getMp3Duration(String path) throws IOException {
        try {
            return new Mp3File(path).getLengthInMilliseconds();
        } catch (UnsupportedTagException | InvalidDataException | RuntimeException e) {
            //mp3agic 读过短的文件时抛 IllegalArgumentException，同样算"不是 MP4/MP3"
            throw new IOException("not an mp4/mp3 file: " + path, e);
        }
    }

    /**
     * 视频轨（tkhd）的宽高，key 为 "width"、"height"，值为整数字符串
     */
    public static Map<String, String> getMp4WidthHeight(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        try (IsoFile isoFile = new IsoFile(file)) {
            MovieBox moov = isoFile.getMovieBox();
            if (moov == null) {
                throw new IOException("no moov box: " + path);
            }
            // Only the track boxes directly inside moov are examined.
            List<TrackBox> tracks = moov.getBoxes(TrackBox.class);
            for (TrackBox track : tracks) {
                // Tracks without mdia or hdlr get an empty handler type and are skipped; only
                // "vide" marks a video track.
                String handler = track.getMediaBox() == null || track.getMediaBox().getHandlerBox() == null
                        ? "" : track.getMediaBox().getHandlerBox().getHandlerType();
                TrackHeaderBox tkhd = track.getTrackHeaderBox();
                if ("vide".equals(handler) && tkhd != null) {
                    Map<String, String> map = new HashMap<>();
                    // The casts drop any fractional part of the header's width and height, so
                    // 1920.0 becomes "1920".
                    map.put("width", String.valueOf((int) tkhd.getWidth()));
                    map.put("height", String.valueOf((int) tkhd.getHeight()));
                    // The first video track found wins.
                    return map;
                }
            }
        }
        // Also reached when moov exists but contains no video track.
        throw new IOException("no video track: " + path);
    }
}
