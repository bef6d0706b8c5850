/*
 * String constants naming remote endpoint paths; ASSUME_ROLE has no leading slash, while the other
 * three each start with one.
 */
package com.rentaria.aliyunsts.network;

public class STSURLConstant {


    public static final String ASSUME_ROLE = "assumeRole";//assumeRole
    public static final String UPLOAD = "/createUploadVideo";//createUploadVideo
    public static final String REFRESH_UPLOAD_AUTH = "/refreshUploadVideo";//refreshUploadVideo
    public static final String GET_PLAY_AUTH = "/getVideoPlayAuth";//getVideoPlayAuth

}
