/*
 * Maps numeric smoking-habit codes 0 to 5 to display labels, with code 0 holding an empty label.
 */
package com.solrolin.doctor.ui.patient.lifestyle;

public enum  SmokingList {
    //1:不抽烟，2:已戒烟，3:一天10支以下，4:一天10-19支，5:一天20支以上
    smokingList_0(0, ""),
    smokingList_1(1, "不抽烟"),
    smokingList_2(2, "已戒烟"),
    smokingList_3(3, "一天10支以下"),
    smokingList_4(4, "一天10-19支"),
    smokingList_5(5, "一天20支以上");

    public int code;
    public String label;

    SmokingList(int code, String label) {
        this.code = code;
        this.label = label;
    }
    /**
     * Returns the label of the first constant whose code matches, so 0 gives an empty string while
     * 6 or -1 gives null.
     */
    public static String getLabelByCode(int code) {
        for (SmokingList s : SmokingList.values()) {
            if (s.code == code) {
                return s.label;
            }
        }
        return null;
    }
}
