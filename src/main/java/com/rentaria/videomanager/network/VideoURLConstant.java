/*
 * Relative endpoint path for the video check; a constant so the POST annotation can use it.
 */
package com.rentaria.videomanager.network;

public class VideoURLConstant {

    //检查视频api
    public static final String CHECK_VIDEO= "resource/video/version/check";

}
