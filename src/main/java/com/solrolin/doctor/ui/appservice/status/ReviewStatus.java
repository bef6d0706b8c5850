/*
 * Maps each review status code from 1 to 4 to a background drawable, a short label, an icon, a
 * color and a longer detail text. The static lookups scan values() and match by code, not by
 * declaration order. That is why the constant listed first, with code 2, still resolves correctly.
 * An unknown code yields 0 for resources and null for text.
 */
package com.solrolin.doctor.ui.appservice.status;

import com.solrolin.doctor.R;

public enum ReviewStatus {

    APP_SERVICE_CHECKING(2, R.drawable.tv_bg_blue_225, "审核中", R.mipmap.icon_shz, R.color.tv_bg_blue_c1,"审核中"),
    APP_SERVICE_WAIT_CHECK(1, R.drawable.tv_bg_yellow_225, "待审核", R.mipmap.icon_dsh, R.color.tv_bg_yellow_c7,"待审核"),
    APP_SERVICE_PASSED(3, R.drawable.tv_bg_green_225, "已通过", R.mipmap.icon_shytg, R.color.tv_bg_green_c2,"审核已通过"),
    APP_SERVICE_FAILED(4, R.drawable.tv_bg_red_225, "未通过", R.mipmap.icon_shwtg, R.color.tv_bg_red_c5,"审核未通过");

    /**
     * Lookups read only this field, so a constant's place in the list does not matter.
     */
    private int code;
    private int bgRes;
    private int iconRes;
    private int colorRes;
    private String label;
    private String detail;

    /**
     * The parameters arrive in the order bgRes, label, iconRes, colorRes, detail, which is not the
     * field order, so a new constant must follow this signature.
     */
    ReviewStatus(int code, int bgRes, String label, int iconRes, int colorRes,String detail) {
        this.code = code;
        this.bgRes = bgRes;//背景
        this.label = label;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
        this.detail = detail;//审核状态描述
    }

    /**
     * For codes 3 and 4 the detail is longer than the label, for codes 1 and 2 they are the same,
     * and an unknown code returns null.
     */
    public static String getDetailByCode(int code){
        for (ReviewStatus status : ReviewStatus.values()) {
            if(code == status.code){
                return status.detail;
            }
        }
        return null;
    }

    /**
     * For example, code 1 returns tv_bg_yellow_225, and code 5 returns 0.
     */
    public static int getBgResByCode(int code) {
        for (ReviewStatus status : ReviewStatus.values()) {
            if (code == status.code) {
                return status.bgRes;
            }
        }

        return 0;
    }
    /**
     * Returns a mipmap id, not a drawable id, or 0 when no constant has the code.
     */
    public static int getIconResByCode(int code) {
        for (ReviewStatus status : ReviewStatus.values()) {
            if (code == status.code) {
                return status.iconRes;
            }
        }

        return 0;
    }
    public static String getLabelByCode(int code) {
        for (ReviewStatus status : ReviewStatus.values()) {
            if (code == status.code) {
                return status.label;
            }
        }

        return null;
    }
    /**
     * Returns a color resource id, not a color value, so it must be resolved through Resources
     * before use.
     */
    public static int getColorResByCode(int code) {
        for (ReviewStatus status : ReviewStatus.values()) {
            if (code == status.code) {
                return status.colorRes;
            }
        }

        return 0;
    }
}
