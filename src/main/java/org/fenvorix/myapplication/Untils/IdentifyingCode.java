/*
 * Draws a four-character image captcha and keeps its text, so the user's input can be compared
 * with getCode. Each createBitmap call replaces the stored code, so getCode must be read after the
 * bitmap the user sees was created. The single shared instance means every caller sees the most
 * recent code. Characters go into evenly spaced slots with random color, boldness, skew and
 * vertical jitter, and random lines are drawn over them.
 */
package org.fenvorix.myapplication.Untils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：createBitmap 生成新码并画成图片，getCode 取最近一次的码
 */
public class IdentifyingCode {

    //去掉易混淆的 0/o、1/l/i
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();

    private static final int WIDTH = 240, HEIGHT = 80;
    private static final int CODE_LENGTH = 4;
    private static final int FONT_SIZE = 52;
    private static final int LINE_NUMBER = 4;

    private static IdentifyingCode mInstance;

    private final Random random = new Random();
    /**
     * Empty until createBitmap runs for the first time.
     */
    private String code = "";

    public static synchronized IdentifyingCode getInstance() {
        if (mInstance == null) {
            mInstance = new IdentifyingCode();
        }
        return mInstance;
    }

    public Bitmap createBitmap() {
        code = createCode();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        // 240 / 5 = 48 px per slot, so four slots leave spare width on the right for the last
        // character's jitter.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // nextInt(11) / 10 - 0.5 gives a skew from -0.5 to 0.5 in steps of 0.1.
            float skew = random.nextInt(11) / 10f - 0.5f;
            paint.setTextSkewX(skew);
            // step / 3 is 16, so the first character's x lies in 24..39 and each following one
            // moves 48 px to the right.
            float x = step / 2f + i * step + random.nextInt(step / 3);
            // The baseline is 40 + 17.3 + 0..15 - 8, so it lies in about 49.3..64.3, inside the 80
            // px height.
            float y = HEIGHT / 2f + FONT_SIZE / 3f + random.nextInt(HEIGHT / 5) - HEIGHT / 10f;
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }
        //干扰线
        paint.setStrokeWidth(3);
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private String createCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return sb.toString();
    }

    //偏深的随机颜色，保证在浅色背景上看得清
    private int randomColor() {
        // Each channel is in 0..159, well below the 0xEE (238) background, so the text keeps
        // contrast.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
