/*
 * Maps each constant to a fixed integer code from 1 to 8 and back. getStatus returns 0 when the
 * argument matches no constant, including null. getString returns an empty string for a code with
 * no constant.
 */
package com.solrolin.doctor.ui.user.healthdata.enums;

public enum BSStatus {
    空腹(1),早餐前(2),早餐后(3),午餐前(4),午餐后(5),晚餐前(6),晚餐后(7),睡前(8);

    private int val;

    BSStatus(int val) {
        this.val = val;
    }

    public static int getStatus(BSStatus type){
        int val = 0;

        for (BSStatus c : BSStatus.values()) {
            if (c==type) {
                val = c.val;
                break;
            }
        }
        return val;
    }

    public static String getString(int type){
        String status = "";

        for (BSStatus c : BSStatus.values()) {
            if (c.val==type) {
                status = c.toString();
                break;
            }
        }
        return status;
    }
}
