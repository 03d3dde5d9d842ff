/*
 * Converts a file's bytes to a Base64 string and back, using the encoder and decoder classes from
 * the Decoder package. main reads one file, encodes it with getImageStr, decodes the string again
 * with generateImage and writes the result to another path. Any file content works, not only
 * images.
 */
package com.example.baselibrary.util;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageAnd64Binary {
    public static void main(String[] args) {
        String outImagePath="F:\\test\\11.mp4";
        // The regex replaces every backslash in the output path with a forward slash.
        outImagePath = outImagePath.replaceAll("\\\\", "/");
        generateImage(getImageStr("E:/imgs/1.mp4"),outImagePath);
    }

    /**
     * Sizes the buffer from available() and fills it with a single read. If opening the file
     * throws, data stays null and the method returns an empty string.
     */
    public static String getImageStr(String imgFile) {//读取图片路径 转化为 base64 字符串
        InputStream inputStream=null;
        byte[] data = null;
        try {
            inputStream = new FileInputStream(imgFile);
            data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(data==null)return "";
        BASE64Encoder encoder = new BASE64Encoder();
        return encoder.encode(data);
    }

    /**
     * Returns false for a null input or for any exception during decoding or writing, and true
     * once the bytes have been written, flushed and closed.
     */
    public static boolean generateImage(String imgStr, String outPutPath) {//base64字符串转化成图片
        if (imgStr == null)
            return false;
        BASE64Decoder decoder = new BASE64Decoder();
        try {
            // 解码
            byte[] b = decoder.decodeBuffer(imgStr);
            // 处理数据
            for (int i = 0; i < b.length; ++i) {
                if (b[i] < 0) {
                    b[i] += 256;
                }
            }
            // 保存图片
            OutputStream out = new FileOutputStream(outPutPath);
            out.write(b);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
