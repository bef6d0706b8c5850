package app.common.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * CRC-64 (ECMA-182, reflected, as the storage service checks uploads) of a file, as unsigned
 * decimal text; "0" when the file can't be read.
 */
public final class Crc64Utils {
    private static final long POLY = 0xC96C5795D7870F42L;
    private static final long[] TABLE = new long[256];

    static {
        for (int i = 0; i < 256; i++) {
            long crc = i;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ POLY : crc >>> 1;
            }
            TABLE[i] = crc;
        }
    }

    private Crc64Utils() {
    }

    public static String compute(String path) {
        long crc = ~0L;
        try (InputStream in = new FileInputStream(path)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                for (int i = 0; i < n; i++) {
                    crc = TABLE[(int) ((crc ^ buf[i]) & 0xff)] ^ (crc >>> 8);
                }
            }
        } catch (IOException e) {
            return "0";
        }
        return Long.toUnsignedString(~crc);
    }
}
