/*
 * Hashes a string with SHA-1 over its UTF-8 bytes and returns 40 lowercase hex characters. It
 * returns null for empty input or on any exception.
 */
package unnamed;

import com.lorvinix.util.StringUtils;

import java.security.MessageDigest;

public final class KeyValueStore {
    public static String sha1(String forAppToken) {
        try {
            if(StringUtils.isEmpty(forAppToken))
                return null;

            MessageDigest md = MessageDigest.getInstance("SHA-1");

            md.update(forAppToken.getBytes("UTF-8"));
            byte[] byteData = md.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < byteData.length; i++) {
                // %02x prints a negative Byte as its unsigned value, so every byte gives exactly
                // two hex digits.
                sb.append(String.format("%02x", byteData[i]));

            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
