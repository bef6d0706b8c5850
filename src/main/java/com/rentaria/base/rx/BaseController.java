/*
 * Lets subclasses share the ApiExecutor singleton and cache one Retrofit service proxy per trunk
 * key. The first request for a trunk creates the proxy and stores it in the map.
 */
package com.rentaria.base.rx;

import com.rentaria.api.ApiExecutor;

import java.util.HashMap;
import java.util.Map;

public class BaseController {
    protected ApiExecutor apiExecutor;
    private Map<String, Object> apiManagerMap;

    public BaseController() {
        apiExecutor = ApiExecutor.getInstance();
        apiManagerMap = new HashMap<>();
    }

    /**
     * The cache key is the trunk only, not the class. Each trunk must therefore be used with one
     * interface, or the unchecked cast returns a proxy of another type.
     */
    @SuppressWarnings("unchecked")
    public <T> T getApiManagerByModel(String trunk, Class<T> mApiManagerClass) {
        Object apiManager = apiManagerMap.get(trunk);
        if (apiManager == null) {
            apiManager = apiExecutor.getRetrofit(trunk).create(mApiManagerClass);
            apiManagerMap.put(trunk, apiManager);
        }
        return (T) apiManager;
    }
}
