/*
 * Builds full server URLs by putting a path after one of two bases: the fixed debug base or
 * ApiConstants.getBaseUrl(). The static isDebug flag picks the base and is read again on every
 * call. The class also holds local storage folders and fixed paths. Static-resource and upload
 * URLs drop one leading slash and add a server query parameter naming the image or resource
 * service.
 */
package com.solrolin.doctor.urlconfig;

import android.os.Environment;
import android.text.TextUtils;

import com.rentaria.api.rxjava.ApiConstants;

public class URLConstant {
    /** 资源文件URL前缀 */
    public static final String RESOURCE_URL = "res://com.cardiovascular/";
    public static final String LOCAL_RESOURCE_PREFIX = "file://";
    public static final String SERVER_BASE_DEBUG = "http://10.2.2.2/";

    /**
     * Both folders are computed once, when the class loads, from the external storage root.
     */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/cardio/image/";
    public static final String FILE_DIR = Environment.getExternalStorageDirectory() + "/cardio/file/";

    public static final String USER_AGREEMENT_URL = "medcare/view/client/terms.html";

    /**
     * 获取完整请求路径，会自动判断是否是调试模式，并添加相应地址
     * 请注意，在调试模式时地址为10.2.2.2/，在非调试模式时为 ApiConstants.getBaseUrl()（系统属性 doctor.server.url）
     * @param serviceName 请求路径
     * @return 完整请求地址
     */
    public static String getRequestUrl(String serviceName) {
        // Unlike the two methods below, this one keeps a leading slash. The debug base already
        // ends in one, so a serviceName starting with a slash yields a double slash.
        StringBuilder sb = new StringBuilder();
        return isDebug ?
                sb.append(SERVER_BASE_DEBUG).append(serviceName).toString() :
                sb.append(ApiConstants.getBaseUrl()).append(serviceName).toString();
    }



    /**
     * 获取静态资源地址，自动判断是否是调试模式，并添加相应地址
     * @param imgPath 图片路径
     * @return 静态资源地址，包括前缀
     */
    public static String getStaticResourceUrl(String imgPath) {
        StringBuilder sb = new StringBuilder();
        // Only one leading slash is dropped. For example, /a/b.png becomes a/b.png, so in debug
        // mode the result is SERVER_BASE_DEBUG followed by a/b.png?server=image.
        if (!TextUtils.isEmpty(imgPath) && imgPath.indexOf("/") == 0) {
            imgPath = imgPath.substring(1);
        }
        return isDebug ?
                sb.append(SERVER_BASE_DEBUG).append(imgPath).append("?server=image").toString() :
                sb.append(ApiConstants.getBaseUrl()).append(imgPath).append("?server=image").toString();
    }

    public static String getUploadUrl(String path) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(path) && path.indexOf("/") == 0) {
            path = path.substring(1);
        }
        return isDebug ?
                sb.append(SERVER_BASE_DEBUG).append(path).append("?server=resource").toString() :
                sb.append(ApiConstants.getBaseUrl()).append(path).append("?server=resource").toString();
    }

    /**
     * Plain concatenation onto FILE_DIR, which already ends in a slash, so fileName should be a
     * bare name.
     */
    public static String getSDFileDir(String fileName){
        return FILE_DIR + fileName;
    }

    public static String getUserAgreementUrl() {
        StringBuilder sb = new StringBuilder();
        return isDebug ?
                sb.append(SERVER_BASE_DEBUG).append(USER_AGREEMENT_URL).toString() :
                sb.append(ApiConstants.getBaseUrl()).append(USER_AGREEMENT_URL).toString();
    }

    /** 是否是调试模式，如果为true为本地模式，否则为正式服务器模式，请在发布正式包时设置为false */
    public static boolean isDebug = false;
}
