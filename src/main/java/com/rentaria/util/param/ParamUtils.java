/*
 * Wraps request parameters as one JSON string stored under the key "parameter", which is what
 * convertParam returns. proxyParam packs a method, URL and body into a map and passes that map
 * through convertParam. The body therefore ends up as a JSON string nested inside the outer JSON.
 */
package com.rentaria.util.param;

import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ParamUtils {
    public static final String HTTP_GET = "get";
    public static final String HTTP_POST = "post";
    /**
     * 执行参数转换
     */
    public static HashMap<String,Object> convertParam(Map<String, Object> map) {
        HashMap<String,Object> params = new HashMap<>(1);
        Gson googleJson=new Gson();
        String jsonObj= googleJson.toJson(map);
        params.put("parameter",jsonObj);
        LogUtils.e("ParamUtils","convertParam: "+params.toString());
        return params;
    }


    /**
     * 构造代理参数
     */
    public static HashMap<String,Object> proxyParam(String httpMethod,String url,Map<String,Object> body){
        HashMap<String,Object> params = new HashMap<>(3);
        params.put("httpMethod",httpMethod);
        // Any URL that does not contain "http" anywhere is treated as a path and expanded by
        // ApiConstants.getLearnRequestURL. Other URLs go through unchanged.
        url=!url.contains("http")? ApiConstants.getLearnRequestURL(url):url;
        params.put("url",url);
        // A null body is sent as an empty string rather than JSON null.
        params.put("body",body==null?"":new Gson().toJson(body));
        LogUtils.e(new Gson().toJson(params));
        return convertParam(params);
    }
}
