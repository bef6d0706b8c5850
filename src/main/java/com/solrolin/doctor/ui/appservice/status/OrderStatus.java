/*
 * Maps each numeric order status code from 1 to 7 to a row background drawable, a label and a text
 * background drawable. Each static lookup scans values() and returns the field of the constant
 * whose code matches. An unknown code gives 0 for a resource or null for a label.
 */
package com.solrolin.doctor.ui.appservice.status;

import com.solrolin.doctor.R;

public enum OrderStatus {

    APP_SERVICE_UNSURE(1, R.drawable.bg_gray_left_10, "未确认", R.drawable.tv_bg_gray_8),
    APP_SERVICE_APPED(2, R.drawable.bg_blue_left_10, "已预约", R.drawable.tv_bg_blue_8),
    APP_SERVICE_REFUSED(3, R.drawable.bg_black_left_10, "已拒绝", R.drawable.tv_bg_black_8),
    APP_SERVICE_CANCLE(4, R.drawable.bg_black_left_10, "已取消", R.drawable.tv_bg_black_8),
    APP_SERVICE_ONTIME(5, R.drawable.bg_yellow_left_10, "已到时", R.drawable.tv_bg_yellow_8),
    APP_SERVICE_FINISHED(6, R.drawable.bg_green_left_5, "已完成", R.drawable.tv_bg_green_8),
    APP_SERVICE_TIMEOUT(7, R.drawable.bg_red_left_10, "已过期", R.drawable.tv_bg_red_8);

    /**
     * The codes are unique across the constants, so the first match a lookup finds is the only
     * match.
     */
    private int code;
    private int bgRes;
    private String label;
    private int textBgRes;

    OrderStatus(int code, int bgRes, String label, int textBgRes) {
        this.code = code;
        this.bgRes = bgRes;
        this.label = label;
        this.textBgRes = textBgRes;
    }

    /**
     * For example, code 5 returns bg_yellow_left_10, and code 8 returns 0, which is not a valid
     * Android resource id and so can serve as "none".
     */
    public static int getBgResByCode(int code) {
        for (OrderStatus status : OrderStatus.values()) {
            if (code == status.code) {
                return status.bgRes;
            }
        }

        return 0;
    }
    public static int getTextBgResByCode(int code) {
        for (OrderStatus status : OrderStatus.values()) {
            if (code == status.code) {
                return status.textBgRes;
            }
        }

        return 0;
    }

    /**
     * An unknown code returns null, so the result must be checked before it is shown.
     */
    public static String getLabelByCode(int code) {
        for (OrderStatus status : OrderStatus.values()) {
            if (code == status.code) {
                return status.label;
            }
        }

        return null;
    }
}
