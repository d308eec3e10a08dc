/*
 * Writes an animated GIF to a stream the caller supplies. start writes the signature. The first
 * addFrame fixes the logical screen size and writes the screen descriptor and the optional loop
 * block. Each frame then gets its own control block, image descriptor, 256-entry local palette and
 * LZW data, with colours reduced per frame by median cut over a 15-bit histogram. finish writes
 * the trailer and flushes but never closes the stream, which stays owned by the caller. setRepeat
 * must be called before the first addFrame; setDelay is read again for each frame.
 */
package org.fenvorix.myapplication.Untils;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * GIF89a 动图编码：每帧用中位切分法量化成 256 色局部调色板，再做 LZW 压缩。
 * 用法：start(out) -> setRepeat/setDelay -> addFrame... -> finish()
 */
public class AnimatedGifEncoder {

    /**
     * Set by start; every write goes through it.
     */
    private OutputStream out;
    /**
     * Gates addFrame and finish, and is cleared by finish so that later frames are rejected.
     */
    private boolean started = false;
    private boolean firstFrame = true;
    private int width, height;//逻辑屏幕尺寸，取第一帧
    private int repeat = -1;//-1 不写循环扩展（只播一次），0 无限循环
    private int delay = 0;//帧间隔，单位 1/100 秒

    /**
     * 循环次数，0 表示无限循环
     */
    public void setRepeat(int iter) {
        // Negative counts are ignored, leaving the previous value in place.
        if (iter >= 0) {
            repeat = iter;
        }
    }

    //帧间隔（毫秒）
    public void setDelay(int ms) {
        // Converts milliseconds to hundredths of a second, rounded: 75 ms gives 8 and 1000 ms
        // gives 100.
        delay = Math.round(ms / 10.0f);
    }

    public boolean start(OutputStream os) {
        if (os == null) {
            return false;
        }
        out = os;
        try {
            writeString("GIF89a");
        } catch (IOException e) {
            return false;
        }
        started = true;
        firstFrame = true;
        return true;
    }

    public boolean addFrame(Bitmap im) {
        if (im == null || !started) {
            return false;
        }
        try {
            int w = im.getWidth();
            int h = im.getHeight();
            // The first frame sets the logical screen, and later frames never change it.
            if (firstFrame) {
                width = w;
                height = h;
                writeScreenDescriptor();
                if (repeat >= 0) {
                    writeNetscapeExt();
                }
            }
            //超出逻辑屏幕的部分裁掉
            int fw = Math.min(w, width);
            int fh = Math.min(h, height);
            int[] argb = new int[fw * fh];
            // The stride fw equals the cropped width, so argb is row-major with no padding.
            im.getPixels(argb, 0, fw, 0, 0, fw, fh);
            byte[] indexed = new byte[fw * fh];
            // Fills indexed in place and returns at most 256 colours.
            int[] palette = quantize(argb, indexed);
            writeGraphicCtrlExt();
            writeImageDescriptor(fw, fh);
            writePalette(palette);
            writeLzw(indexed);
            firstFrame = false;
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    public boolean finish() {
        if (!started) {
            return false;
        }
        started = false;
        try {
            // With no frames, width and height are still 0.
            if (firstFrame) {
                //没有帧也写出完整的文件头
                writeScreenDescriptor();
            }
            out.write(0x3B);//文件结束
            out.flush();
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /*------------------------------- 文件结构 -------------------------------*/

    private void writeScreenDescriptor() throws IOException {
        // Width and height come from the first frame, or are 0 if finish runs without one.
        writeShort(width);
        writeShort(height);
        out.write(0x00);//无全局调色板，每帧用局部调色板
        out.write(0);//背景色索引
        out.write(0);//像素宽高比
    }

    private void writeNetscapeExt() throws IOException {
        // Application extension with the NETSCAPE2.0 identifier, followed by a 3-byte sub-block
        // holding 1 and the little-endian loop count, then a block terminator.
        out.write(0x21);
        out.write(0xFF);
        out.write(11);
        writeString("NETSCAPE2.0");
        out.write(3);
        out.write(1);
        writeShort(repeat);
        out.write(0);
    }

    private void writeGraphicCtrlExt() throws IOException {
        out.write(0x21);
        out.write(0xF9);
        out.write(4);
        out.write(1 << 2);//处置方式 1：保留，不透明
        // The delay is in hundredths of a second; values above 65535 lose their high bits in
        // writeShort.
        writeShort(delay);
        out.write(0);//透明色索引（未使用）
        out.write(0);
    }

    private void writeImageDescriptor(int w, int h) throws IOException {
        out.write(0x2C);
        // Frames are always placed at the top-left corner of the logical screen.
        writeShort(0);
        writeShort(0);
        writeShort(w);
        writeShort(h);
        out.write(0x80 | 7);//有局部调色板，256 色，不交错
    }

    private void writePalette(int[] palette) throws IOException {
        for (int i = 0; i < 256; i++) {
            // Palettes shorter than 256 entries are padded with black to match the size declared
            // in the image descriptor.
            int c = i < palette.length ? palette[i] : 0;
            out.write((c >> 16) & 0xFF);
            out.write((c >> 8) & 0xFF);
            out.write(c & 0xFF);
        }
    }

    private void writeShort(int value) throws IOException {
        // Little-endian: 500 is written as 0xF4 and then 0x01.
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            // Each char is truncated to one byte, so only ASCII text is written intact.
            out.write((byte) s.charAt(i));
        }
    }

    /*------------------------- 颜色量化：中位切分 -------------------------*/

    /**
     * 颜色先降到每通道 5 位（32768 格），再把用到的格子反复沿跨度最大的通道按像素数对半切，
     * 直到 256 个盒子；每个盒子取加权平均色。indexed 得到每个像素的调色板下标，返回调色板 RGB。
     */
    static int[] quantize(int[] argb, byte[] indexed) {
        // One counter per 15-bit colour; bin drops alpha.
        int[] hist = new int[32768];
        for (int p : argb) {
            hist[bin(p)]++;
        }
        int used = 0;
        for (int c : hist) {
            if (c > 0) {
                used++;
            }
        }
        int[] bins = new int[used];
        int k = 0;
        for (int i = 0; i < hist.length; i++) {
            if (hist[i] > 0) {
                bins[k++] = i;
            }
        }
        //盒子：{起, 止, 像素数, 切分通道, 跨度}
        List<int[]> boxes = new ArrayList<>();
        // Starts with one box covering every colour that is used.
        boxes.add(makeBox(bins, hist, 0, used));
        while (boxes.size() < 256) {
            int best = -1;
            long bestScore = 0;
            for (int i = 0; i < boxes.size(); i++) {
                int[] b = boxes.get(i);
                // Picks the box with the largest pixel count times channel span; boxes with fewer
                // than two colours cannot be split.
                long score = (long) b[2] * b[4];
                if (b[1] - b[0] >= 2 && score > bestScore) {
                    best = i;
                    bestScore = score;
                }
            }
            if (best < 0) {
                break;//每个盒子只剩一种颜色
            }
            int[] b = boxes.get(best);
            int lo = b[0], hi = b[1], axis = b[3];
            //按该通道排序
            for (int i = lo; i < hi; i++) {
                // Puts the channel value above the 15-bit bin so that a plain int sort orders by
                // that channel; the mask below then restores the bins.
                bins[i] = (component(bins[i], axis) << 15) | bins[i];
            }
            Arrays.sort(bins, lo, hi);
            for (int i = lo; i < hi; i++) {
                bins[i] &= 0x7FFF;
            }
            //按像素数找中位
            int half = b[2] / 2;
            int sum = 0;
            int mid = lo + 1;
            for (int i = lo; i < hi - 1; i++) {
                sum += hist[bins[i]];
                mid = i + 1;
                if (sum >= half) {
                    break;
                }
            }
            boxes.set(best, makeBox(bins, hist, lo, mid));
            boxes.add(makeBox(bins, hist, mid, hi));
        }
        int[] palette = new int[boxes.size()];
        int[] lookup = new int[32768];
        for (int i = 0; i < boxes.size(); i++) {
            int[] b = boxes.get(i);
            // Computes each box's pixel-weighted average of its expanded colours, rounded to
            // nearest; lookup maps each bin to its box index.
            long r = 0, g = 0, bl = 0, n = 0;
            for (int j = b[0]; j < b[1]; j++) {
                int bin = bins[j];
                int c = hist[bin];
                r += (long) expand(component(bin, 0)) * c;
                g += (long) expand(component(bin, 1)) * c;
                bl += (long) expand(component(bin, 2)) * c;
                n += c;
                lookup[bin] = i;
            }
            // n is 0 only for an empty image, which leaves that palette entry black.
            if (n > 0) {
                palette[i] = (int) ((r + n / 2) / n) << 16 | (int) ((g + n / 2) / n) << 8 | (int) ((bl + n / 2) / n);
            }
        }
        for (int i = 0; i < argb.length; i++) {
            // Indices up to 255 are cast to byte; writeLzw masks them back with 0xFF.
            indexed[i] = (byte) lookup[bin(argb[i])];
        }
        return palette;
    }

    private static int[] makeBox(int[] bins, int[] hist, int lo, int hi) {
        int[] min = {31, 31, 31};
        int[] max = {0, 0, 0};
        int pop = 0;
        for (int i = lo; i < hi; i++) {
            pop += hist[bins[i]];
            for (int a = 0; a < 3; a++) {
                int v = component(bins[i], a);
                min[a] = Math.min(min[a], v);
                max[a] = Math.max(max[a], v);
            }
        }
        int axis = 0;
        for (int a = 1; a < 3; a++) {
            if (max[a] - min[a] > max[axis] - min[axis]) {
                axis = a;
            }
        }
        // Box layout: start, end, pixel count, widest channel, and that channel's span.
        return new int[]{lo, hi, pop, axis, max[axis] - min[axis]};
    }

    //ARGB -> 15 位格子 rrrrrgggggbbbbb
    private static int bin(int argb) {
        // Keeps the top 5 bits of each channel: 0xFF8040 maps to red 31, green 16 and blue 8,
        // giving bin 32264.
        return ((argb >> 9) & 0x7C00) | ((argb >> 6) & 0x03E0) | ((argb >> 3) & 0x001F);
    }

    //0 红 1 绿 2 蓝，5 位
    private static int component(int bin, int axis) {
        return (bin >> (10 - axis * 5)) & 0x1F;
    }

    private static int expand(int v5) {
        // Stretches 5 bits to 8 by repeating the top bits: 31 gives 255, 16 gives 132 and 0 gives
        // 0.
        return (v5 << 3) | (v5 >> 2);
    }

    /*------------------------------ LZW 压缩 ------------------------------*/

    private static final int MAX_CODES = 4096;
    /**
     * There are more slots than the at most 3838 entries added between clears, so probing always
     * finds a free slot.
     */
    private static final int HSIZE = 5003;//散列表大小（质数）

    /**
     * One GIF data sub-block of at most 255 bytes, sent with a length prefix.
     */
    private byte[] block = new byte[255];
    private int blockLen;
    /**
     * Pending bits that do not yet form a full byte; reset at the start of each frame.
     */
    private int bitBuf, bitCount;

    /**
     * 8 位最小码长；字典满 4096 时发清除码重新开始
     */
    private void writeLzw(byte[] pixels) throws IOException {
        final int minCodeSize = 8;
        final int clearCode = 1 << minCodeSize;
        final int endCode = clearCode + 1;
        int[] hashKey = new int[HSIZE];
        int[] hashCode = new int[HSIZE];
        Arrays.fill(hashKey, -1);
        int codeSize = minCodeSize + 1;
        int next = endCode + 1;
        blockLen = 0;
        bitBuf = 0;
        bitCount = 0;

        out.write(minCodeSize);
        writeCode(clearCode, codeSize);
        int prefix = pixels[0] & 0xFF;
        for (int i = 1; i < pixels.length; i++) {
            int c = pixels[i] & 0xFF;
            // The key is the current code followed by the next index. Codes reach at most 4095, so
            // keys fit in 20 bits.
            int key = (prefix << 8) | c;
            int h = hash(key);
            // Probes linearly until it finds the key or an empty slot.
            while (hashKey[h] != -1 && hashKey[h] != key) {
                h = (h + 1) % HSIZE;
            }
            // The string is already known, so it is extended and reading continues.
            if (hashKey[h] == key) {
                prefix = hashCode[h];
                continue;
            }
            writeCode(prefix, codeSize);
            if (next < MAX_CODES) {
                hashKey[h] = key;
                hashCode[h] = next++;
                //解码端晚一步建表，所以在 next 超过当前码长能表示的范围时才加宽
                if (next > (1 << codeSize) && codeSize < 12) {
                    // For example, with codeSize 9, adding code 512 makes next 513, so codes widen
                    // to 10 bits.
                    codeSize++;
                }
            } else {
                // The table is full, so a clear code is emitted at the current width and encoding
                // starts over with 9-bit codes and next code 258.
                writeCode(clearCode, codeSize);
                Arrays.fill(hashKey, -1);
                codeSize = minCodeSize + 1;
                next = endCode + 1;
            }
            prefix = c;
        }
        // Writes the last pending string, then the end code.
        writeCode(prefix, codeSize);
        writeCode(endCode, codeSize);
        if (bitCount > 0) {
            writeByte(bitBuf & 0xFF);
            bitBuf = 0;
            bitCount = 0;
        }
        flushBlock();
        out.write(0);//数据块结束
    }

    private static int hash(int key) {
        // The key is non-negative and below 2^20, so key*31 cannot overflow and the result is a
        // valid index.
        return ((key * 31) ^ (key >>> 11)) % HSIZE;
    }

    //低位在前
    private void writeCode(int code, int size) throws IOException {
        // Codes are packed from the low bit. For example, clear code 256 at 9 bits on an empty
        // buffer emits byte 0x00 and leaves one bit pending. At most 7 + 12 bits are ever
        // buffered, so an int is enough.
        bitBuf |= code << bitCount;
        bitCount += size;
        while (bitCount >= 8) {
            writeByte(bitBuf & 0xFF);
            bitBuf >>>= 8;
            bitCount -= 8;
        }
    }

    private void writeByte(int b) throws IOException {
        block[blockLen++] = (byte) b;
        // A full sub-block is sent immediately.
        if (blockLen == 255) {
            flushBlock();
        }
    }

    private void flushBlock() throws IOException {
        if (blockLen > 0) {
            // Writes the length byte first, then the data.
            out.write(blockLen);
            out.write(block, 0, blockLen);
            blockLen = 0;
        }
    }
}
