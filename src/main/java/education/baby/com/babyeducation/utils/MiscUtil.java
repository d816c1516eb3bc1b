package education.baby.com.babyeducation.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 杂项工具.
 */
public class MiscUtil {

    /**
     * MD5 of the bytes as 32 lower-case hex digits, for example "abc" gives
     * "900150983cd24fb0d6963f7d28e17f72".
     */
    public static String getMD5(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
