/*
 * Represents a system message as an id plus an ext string that carries JSON details. getMsgInfo
 * parses ext with Gson into the inner MsgInfo type on every call. MsgInfo.getGiftName turns the
 * numeric giftType into a display label. The integer constants in the outer class use the same
 * numbers 0 to 3 as that switch. The MSG_ID constants are string values that callers compare with
 * id.
 */
package com.rentaria.base.entityv1;

import android.text.TextUtils;

import com.google.gson.Gson;

public class SysMsgEntity {

    /**
     * The values 0 to 3 are the giftType numbers that getGiftName maps to labels. Adding a new
     * gift type means adding both a constant here and a case there.
     */
    public static final int THINK_PRICE = 0;
    public static final int FOLWER_PRIE = 1;
    public static final int FRUITS_PRICE = 2;
    public static final int FLAG_PRICE = 3;

    /**
     * Kept as strings because id is a String. Comparisons must use equals rather than ==.
     */
    public static final String MSG_ID_4 = "4";
    public static final String MSG_ID_5 = "5";
    public static final String MSG_ID_6 = "6";
    public static final String MSG_ID_7 = "7";
    public static final String MSG_ID_8 = "8";
    public static final String MSG_ID_9 = "9";
    public static final String MSG_ID_10 = "10";
    public static final String MSG_ID_11 = "11";
    public static final String MSG_ID_12 = "12";

    private String id;
    /**
     * Holds JSON text. It is parsed afresh by getMsgInfo each time that method is called.
     */
    private String ext;

    public String getExt() {
        return ext;
    }

    public String getId() {
        return id;
    }

    /**
     * 将 ext 中的 json 解析为 MsgInfo，ext 为空时返回 null
     */
    public MsgInfo getMsgInfo() {
        // Null and zero-length ext both return null before Gson is reached, so callers must handle
        // a null MsgInfo.
        if (TextUtils.isEmpty(ext)) return null;
        // A new Gson is built on every call, and every call yields a fresh MsgInfo. Setters used
        // on the returned object do not change ext, and the next call discards those changes.
        Gson gson = new Gson();
        // Gson matches JSON keys to MsgInfo field names by default. Keys that are absent leave
        // ints at 0 and strings at null. A JSON object without a giftType key therefore gives
        // giftType 0, and getGiftName returns "感谢".
        return gson.fromJson(ext, MsgInfo.class);
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A non-static inner class whose fields are filled by Gson from ext. Its setters only change
     * this parsed copy.
     */
    public class MsgInfo {

        private String docName;
        private String docJobTitle;
        private int giftType;
        private int giftPrice;
        private int giftCount;//数量
        private String serviceName;//服务名称
        private String accId;
        private String acceptDocAccId;
        private String questionId;
        private String patientId;
        private String patientName;

        public String getAccId() {
            return accId;
        }

        public String getAcceptDocAccId() {
            return acceptDocAccId;
        }

        public String getDocJobTitle() {
            return docJobTitle;
        }

        public String getDocName() {
            return docName;
        }

        public int getGiftCount() {
            return giftCount;
        }

        /**
         * Builds the label from giftType through the switch below. For example, giftType 2 yields
         * "果篮" and giftType 3 yields "锦旗".
         */
        public String getGiftName() {
            String giftName = "";
            switch (giftType) {
                case 0:
                    giftName = "感谢";
                    break;
                case 1:
                    giftName = "鲜花";
                    break;
                case 2:

                    giftName = "果篮";
                    break;
                case 3:
                    giftName = "锦旗";
                    break;
            }
            // Any giftType outside 0 to 3, such as a negative value or 4, matches no case and
            // keeps the initial "".
            return giftName;
        }

        public int getGiftPrice() {
            return giftPrice;
        }

        public int getGiftType() {
            return giftType;
        }

        public String getPatientId() {
            return patientId;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setAccId(String accId) {
            this.accId = accId;
        }

        public void setAcceptDocAccId(String acceptDocAccId) {
            this.acceptDocAccId = acceptDocAccId;
        }

        public void setDocJobTitle(String docJobTitle) {
            this.docJobTitle = docJobTitle;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public void setGiftCount(int giftCount) {
            this.giftCount = giftCount;
        }

        public void setGiftPrice(int giftPrice) {
            this.giftPrice = giftPrice;
        }

        public void setGiftType(int giftType) {
            this.giftType = giftType;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }
    }
}
