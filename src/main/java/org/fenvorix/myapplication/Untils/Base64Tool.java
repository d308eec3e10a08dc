/*
 * Converts between files, bitmaps and Base64 text. Failures are printed, then reported as null or
 * false rather than thrown, with one exception: malformed Base64 input makes decode throw
 * IllegalArgumentException. Base64.DEFAULT output breaks lines every 76 characters.
 */
package org.fenvorix.myapplication.Untils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Tool {
    /**
     * Returns null for a null or empty path, and also when opening or reading the file fails.
     */
    public static String imageToBase64(String imgStrPath) {
        if (TextUtils.isEmpty(imgStrPath)) {
            return null;
        }
        FileInputStream inputStream=null;
        Log.i("Base64tool1", imgStrPath);
        String base64 = null;
        try {
            inputStream = new FileInputStream(imgStrPath);
            // Sizes the buffer from available() and reads once, so the result holds only the bytes
            // that a single read returns.
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return base64;
    }

    public static boolean base64ToFile(String base64, String filePath) {
        //Base64解码
        byte[] b = Base64.decode(base64, Base64.DEFAULT);
        for (int i = 0; i < b.length; ++i) {
            if (b[i] < 0) {//调整异常数据
                b[i] += 256;
            }
        }
        //使用本地输出流创建文件
        try (OutputStream out = new FileOutputStream(filePath)) {
            out.write(b);
            out.flush();
            // True only after the write and flush both succeed.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for a null bitmap; otherwise compresses to JPEG at quality 100, so any alpha is
     * lost.
     */
    public static String bitmapToBase64NONseal(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray
                // still works afterwards, and the second close in finally does no harm.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
