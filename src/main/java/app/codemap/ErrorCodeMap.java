/*
 * Translates integer error codes through a fixed table built once when the class loads; callers go
 * through mapCode, and codes absent from the table come back unchanged.
 */
package app.codemap;

import android.util.SparseIntArray;

public class ErrorCodeMap {
    /**
     * Keys are the incoming codes and values the replacements; written only by the static block
     * and read only by mapCode.
     */
    private static final SparseIntArray CODE_MAP = new SparseIntArray();

    // Native error codes mapped to SDK error codes; a later entry for the same key replaces the earlier one.
    static {
        CODE_MAP.put(0x40003000, -700002);
        CODE_MAP.put(0x40003002, -700004);
        CODE_MAP.put(0x40003003, -700004);
        CODE_MAP.put(0x40003083, -700004);
        CODE_MAP.put(0x40003084, -700009);
        CODE_MAP.put(0x40003085, -100009);
        CODE_MAP.put(0x40003022, -100009);
        CODE_MAP.put(0x40003023, -100009);
        CODE_MAP.put(0x40003024, -100009);
        CODE_MAP.put(0x40003078, -100009);
        CODE_MAP.put(0x40003079, -100009);
        CODE_MAP.put(0x40003081, -100009);
        CODE_MAP.put(0x40003073, -100009);
        CODE_MAP.put(0x40003075, -100009);
        CODE_MAP.put(0x40003080, -100014);
        CODE_MAP.put(0x40003088, -500005);
        CODE_MAP.put(0x40003086, -700009);
        CODE_MAP.put(0x40003087, -700010);
        CODE_MAP.put(0x40003010, -500005);
        CODE_MAP.put(0x40003036, -100006);
        CODE_MAP.put(0x40003035, -100006);
        CODE_MAP.put(0x40003050, -100006);
        CODE_MAP.put(0x40003047, -100011);
        CODE_MAP.put(0x40003048, -100011);
        CODE_MAP.put(0x40003049, -100012);
        CODE_MAP.put(0x40003051, -100007);
        CODE_MAP.put(0x40003026, -700011);
        CODE_MAP.put(0x40003030, -700011);
        CODE_MAP.put(0x40003027, -700012);
        CODE_MAP.put(0x40003031, -700012);
        CODE_MAP.put(0x40003077, -500006);
        CODE_MAP.put(0x40003029, -700013);
        CODE_MAP.put(0x40003025, -700013);
        CODE_MAP.put(0x40003042, -100015);
        CODE_MAP.put(0x40003043, -100015);
        CODE_MAP.put(0x40003044, -100015);
        CODE_MAP.put(0x40003045, -100015);
        CODE_MAP.put(0x40003046, -100015);
        CODE_MAP.put(0x40003076, -100015);
        CODE_MAP.put(0x40003032, -700014);
        CODE_MAP.put(0x40003040, -300004);
        CODE_MAP.put(0x40003041, -100017);
        // Ten keys set earlier get new values from here on, e.g. 0x40003043 first maps to -100015
        // but this put replaces it, so mapCode returns -700005.
        CODE_MAP.put(0x40003043, -700005);
        CODE_MAP.put(0x40003042, -700015);
        CODE_MAP.put(0x40003048, -500011);
        CODE_MAP.put(0x40003046, -500011);
        CODE_MAP.put(0x40003045, -500011);
        CODE_MAP.put(0x40003044, -500011);
        CODE_MAP.put(0x40003047, -700016);
        CODE_MAP.put(0x40003049, -700017);
        // 0x40003050 was first mapped to -100006; after this line it yields -700017.
        CODE_MAP.put(0x40003050, -700017);
        CODE_MAP.put(0x40003051, -500012);
        // 0x40003052 and 0x40003053 appear only here, so they are new keys rather than
        // replacements.
        CODE_MAP.put(0x40003052, -500012);
        CODE_MAP.put(0x40003053, -500012);
    }

    // Returns the mapped code, or the given code itself when no mapping exists.
    public static int mapCode(int origin) {
        // SparseIntArray.get with a default returns the second argument on a miss, so an unlisted
        // code such as 0x40003001 maps to 0x40003001.
        return CODE_MAP.get(origin, origin);
    }
}
