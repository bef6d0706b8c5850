/*
 * Treats null, empty and whitespace-only strings all as empty.
 */
package app.vod.upload.common.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
