package com.rentaria.softwareupdate;

import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.softwareupdate.bean.VersionInfoV2;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *
 * define:软件版本检查服务接口调用
 * <p/>
 */
public interface SoftApiManager {
	
	/*过程版本检查*/
	@FormUrlEncoded
	@POST(value="version/info")
	public Observable<BaseObjEntityV2<VersionInfoV2>> checkVersion(@FieldMap Map<String, Object> filedMap);

}
