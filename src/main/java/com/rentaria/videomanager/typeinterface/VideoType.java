/*
 * Video type keys, plus the suffix VideoPresenter appends to build each type's size key.
 */
package com.rentaria.videomanager.typeinterface;

public interface VideoType {
    String TYPE_START = "type_start";
    String TYPE_STSJ = "type_stsj";
    String TYPE_APP = "type_app";
    String VIDEO_SIZE = "video_size";
}
