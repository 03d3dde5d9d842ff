package Decoder;

import java.util.Base64;

/**
 * Stand-in for the Decoder Base64 library (not served): encodes through java.util.Base64.
 */
public class BASE64Encoder {

    /** The bytes as Base64 text. */
    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
