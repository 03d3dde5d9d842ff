/*
 * A single shared instance holds the Random and the latest code, so getCode reflects the most
 * recent createBitmap from any caller and is the empty string before the first one. Each call
 * first picks the text, then draws it on a fresh 200x80 bitmap: a grey fill, then each character
 * with its own colour, boldness, skew and offset, then the noise lines over the top.
 */
package com.example.baselibrary.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地图形验证码：每次 createBitmap 随机取四个字母或数字画成一张图，getCode 返回最近一次画出的码。
 * 易混的 0/O、1/I/l 不用。
 */
public class CodeUtils {
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int FONT_SIZE = 50;
    private static final int LINE_COUNT = 4;

    private static CodeUtils instance;
    private final Random random = new Random();
    private String code = "";

    /**
     * Lazily created under the class lock, so concurrent first calls still get one instance.
     */
    public static synchronized CodeUtils getInstance() {
        if (instance == null) {
            instance = new CodeUtils();
        }
        return instance;
    }

    /**
     * 生成新的验证码并画出：浅灰底、每个字符随机颜色和倾斜、几条干扰线
     */
    public Bitmap createBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = builder.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        // The width is split into five slots of 200 / 5 = 40 px. Character i starts at 20 + i*40
        // plus a jitter of nextInt(13), so 0 to 12. The last one therefore starts at most at 20 +
        // 120 + 12 = 152, which leaves room for a 50 px glyph.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // nextInt(11) gives 0..10; minus 5 and divided by 10 this becomes a skew from -0.5 to
            // 0.5 in steps of 0.1.
            paint.setTextSkewX((random.nextInt(11) - 5) / 10f);
            // The baseline is 50 + nextInt(30), so 50..79, which keeps each glyph inside the 80 px
            // height.
            canvas.drawText(String.valueOf(code.charAt(i)), step / 2 + i * step + random.nextInt(step / 3),
                    FONT_SIZE + random.nextInt(HEIGHT - FONT_SIZE), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * 最近一次画出的验证码
     */
    public String getCode() {
        return code;
    }

    /**
     * Keeping every channel below 160 keeps text and lines darker than the 0xEE grey background.
     */
    private int randomColor() {
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
