/*
 * Receives VideoPresenter.getVidoeInfo results: the VideoCheck on success, or failure on error.
 */
package com.rentaria.videomanager.view;

import com.rentaria.videomanager.eneity.VideoCheck;

public interface VideoManagerView {

    void getVideoSuccess(VideoCheck videoCheck);
    void getVideoFail();

}
