/*
 * Status constants plus a lookup from a status to its display text. The two helpers compare a
 * given status against single constants.
 */
package com.solrolin.doctor.ui.ecg.entity;

import java.util.HashMap;
import java.util.Map;

public class ECGStatus {
    public static final String STATUS_NOT_SEND = "status_not_send"; // 未发送
    public static final String STATUS_SEND = "status_send"; // 已发送
    public static final String STATUS_NOT_READ = "status_not_read"; // 未解读
    public static final String STATUS_READ_NOT_SEE = "status_read_not_see"; // 已解读未阅读
    public static final String STATUS_READ_SEE = "status_read_see"; // 已解读已阅读
    public static final String STATUS_ALL = "status_all"; // 所有

    /**
     * The map is filled once in the static block and only read afterwards. It has five entries, so
     * STATUS_ALL has no text.
     */
    private static Map<String, String> statusMap = new HashMap<String, String>();

    static {
        statusMap.put(STATUS_NOT_SEND, "未发送");
        statusMap.put(STATUS_SEND, "已发送");
        statusMap.put(STATUS_NOT_READ, "未解读");
        // Both read statuses map to the same text, so their display cannot tell them apart.
        statusMap.put(STATUS_READ_NOT_SEE, "已解读");
        statusMap.put(STATUS_READ_SEE, "已解读");
    }

    /**
     * HashMap.get returns null for STATUS_ALL, for any unknown string and for null input.
     */
    public static String getStatusText(String status) {
        return statusMap.get(status);
    }

    /**
     * Calling equals on the constant means a null status returns false instead of throwing.
     */
    public static boolean isNotRead(String status) {
        return STATUS_NOT_READ.equals(status);
    }

    public static boolean isNotSend(String status) {
        return STATUS_NOT_SEND.equals(status);
    }

}
