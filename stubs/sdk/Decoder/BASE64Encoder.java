package Decoder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Stand-in for the "Decoder" jar's Base64 encoder (not served): hands on to java.util.Base64, lines of 76 characters. */
public class BASE64Encoder {
    public String encode(byte[] data) {
        return new String(Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.US_ASCII)).encode(data),
                StandardCharsets.US_ASCII);
    }
}
