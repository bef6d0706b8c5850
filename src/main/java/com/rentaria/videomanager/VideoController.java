/*
 * Sends the video version check: downVideo gets the VideoManagerApi proxy registered under the
 * "version" model through the inherited getApiManagerByModel, then passes its Observable and the
 * caller's subscriber to the inherited apiExecutor.
 */
package com.rentaria.videomanager;

import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BaseController;
import com.rentaria.videomanager.contract.VideoManagerApi;
import com.rentaria.videomanager.eneity.VideoCheck;

import java.util.Map;

public class VideoController extends BaseController {

    //获取 资源文件 服务接口
    private VideoManagerApi getVersioneApiManager() {
        return getApiManagerByModel("version", VideoManagerApi.class);
    }

    /**
     * The map goes out unchanged as form fields, and results or errors reach only the supplied
     * listener.
     */
    public void downVideo(BaseSubscriber<BaseObjEntityV2<VideoCheck>> listener, Map<String,Object> map) {
        apiExecutor.toSubscribe(
                getVersioneApiManager().downLoadVideo(map),
                listener
        );
    }

}
