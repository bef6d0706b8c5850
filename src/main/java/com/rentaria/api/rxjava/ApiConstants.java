package com.rentaria.api.rxjava;

import android.os.Environment;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Server addresses and local folders. Every micro-service ("trunk") is reached through the same
 * gateway; the trunk travels as the server query parameter that SignInterceptor adds. The gateway
 * comes from the system property doctor.server.url (default http://127.0.0.1:18080/), read on
 * every call, so a test can point the app at its own server.
 */
public class ApiConstants {

    public static final String SERVER_URL_PROPERTY = "doctor.server.url";
    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:18080/";

    /** 是否是调试模式 */
    public static boolean isDebug = false;

    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/cardio/image/";
    public static final String VIDEO_DIR = Environment.getExternalStorageDirectory() + "/cardio/video/";
    public static final String FILE_DIR = Environment.getExternalStorageDirectory() + "/cardio/file/";

    /**
     * Trunk name -> base URL for Retrofit. A trunk that isn't listed gives null.
     */
    public static final HashMap<String, String> ServerModelUrlMap = new HashMap<String, String>() {
        @Override
        public String get(Object key) {
            return containsKey(key) ? getBaseUrl() : null;
        }
    };

    static {
        String[] trunks = {"account", "analysis", "appointment", "cause", "circle", "core", "dictionary",
                "download", "fd", "flowup", "image", "info", "medcare2", "medical", "message", "note", "order",
                "pay", "proxy", "question", "reservation", "resource", "statistics", "test", "version"};
        for (String trunk : trunks) {
            ServerModelUrlMap.put(trunk, "");
        }
    }

    /**
     * The gateway address, always ending in "/".
     */
    public static String getBaseUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getRequestUrl(String path) {
        return getBaseUrl() + trimSlash(path);
    }

    /**
     * Page addresses of the H5 screens live on the same gateway.
     */
    public static String getH5Url(String path) {
        return getRequestUrl(path);
    }

    public static String getLearnRequestURL(String path) {
        return getRequestUrl(path);
    }

    /**
     * The page of an agreement the user accepts (terms, cash, resource sharing).
     */
    public static String getUserAgreementUrl(String path) {
        return getRequestUrl(path);
    }

    /**
     * A stored resource path -> its URL on the image service. Empty for an empty path; a full URL
     * is returned as it is; a path that already has a query keeps it.
     */
    public static String getStaticResourceUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        path = trimSlash(path);
        return getBaseUrl() + path + (path.contains("?") ? "" : "?server=image");
    }

    public static String getDrugPicURL(String path) {
        return getStaticResourceUrl(path);
    }

    public static String getSDFileDir(String fileName) {
        // read at each call: the storage directory is the one of this run (a test's own)
        String dir = Environment.getExternalStorageDirectory() + "/cardio/file/";
        new java.io.File(dir).mkdirs();
        return dir + fileName;
    }

    private static String trimSlash(String path) {
        if (path == null) {
            return "";
        }
        return path.startsWith("/") ? path.substring(1) : path;
    }
}
