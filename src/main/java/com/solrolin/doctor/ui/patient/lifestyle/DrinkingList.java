/*
 * Maps numeric drinking-habit codes to display labels, where code 0 has an empty label.
 */
package com.solrolin.doctor.ui.patient.lifestyle;

public enum DrinkingList {
    //1:不喝酒，2:偶尔喝，3:经常喝
    drinkingList_0(0, ""),
    drinkingList_1(1, "不喝酒"),
    drinkingList_2(2, "偶尔喝"),
    drinkingList_3(3, "经常喝");
    public int code;
    public String label;

    DrinkingList(int code, String label) {
        this.code = code;
        this.label = label;
    }
    /**
     * Linear scan over values(); code 0 yields an empty string, and an unmatched code such as 4
     * yields null.
     */
    public static String getLabelByCode(int code) {
        for (DrinkingList s : DrinkingList.values()) {
            if (s.code == code) {
                return s.label;
            }
        }
        return null;
    }
}
