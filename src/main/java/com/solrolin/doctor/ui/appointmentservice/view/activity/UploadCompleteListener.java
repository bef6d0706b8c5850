/*
 * Handles the end of an image upload for the edit screen. It closes the activity's upload dialog
 * and turns each returned image into an AppServicePics tied to the current service's id, appending
 * them to the activity's servicePics. It then asks the presenter to edit the service, with
 * parameters built from the stored type and the whole list.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceDetail;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.fileuploaddownload.entity.ImageFileUploadResult;
import com.rentaria.fileuploaddownload.listener.ImageFileUploadCompleteListener;
import com.rentaria.servercode.old.ServerCode;

/**
 * 文件上传结束监听器
 */

class UploadCompleteListener implements ImageFileUploadCompleteListener {
    final AppServiceApplyEditActivity activity;
    /**
     * Not read here except to pass to buildEditParams, so the caller decides which kind of edit
     * the upload belongs to.
     */
    final int type;

    UploadCompleteListener(AppServiceApplyEditActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onCompleted(BaseListEntityV2<ImageFileUploadResult> entity) {
        // Any answer dismisses the dialog. Only a normal server code saves; any other code sends
        // nothing and tells the user.
        activity.uploadDialog.dismiss();
        if(entity.getCode() == ServerCode.NORMAL.code){
            if (entity != null && entity.getMessage() != null) {
                AppServiceDetail.AppServicePics p;
                for(ImageFileUploadResult ifur : entity.getMessage()){
                    try {
                        // AppServicePics is an inner class, so a new AppServiceDetail is created
                        // only to serve as its outer instance. If one image fails, its stack trace
                        // is printed, it is skipped, and the loop goes on with the rest.
                        p = (new AppServiceDetail()).new AppServicePics(false, ifur.getImgUrl(), ifur.getImgRealPath(), activity.serviceDetail.getId());
                        activity.servicePics.add(p);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs once after the loop. It sends servicePics as it stands, so pictures already
                // in that list are sent again together with the new ones.
                activity.presenter.editService(activity.buildEditParams(type, activity.servicePics));
            }
        } else {
            activity.toast.shortToast(ServerCode.PICTURE_UPLOAD_FAILED.toastString);
        }

    }
}
