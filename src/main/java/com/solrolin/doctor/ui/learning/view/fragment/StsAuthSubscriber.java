/*
 * Receives the STS credential response that VideoUploadCompleteListener requests and continues the
 * owner's video post: success starts uploadVideo with the stored entity's video path and text,
 * while an error sends message 1 to show failure.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import com.rentaria.aliyunsts.bean.STSAuthInfo;
import com.rentaria.base.entityv2.BaseObjEntityV2;

class StsAuthSubscriber extends rx.Subscriber<BaseObjEntityV2<STSAuthInfo>> {
    final VideoUploadCompleteListener listener;

    StsAuthSubscriber( VideoUploadCompleteListener listener ) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError( Throwable e ) {
        listener.owner.uiHandler.sendEmptyMessage( 1 );
    }

    @Override
    public void onNext( BaseObjEntityV2<STSAuthInfo> response ) {
        listener.owner.uploadVideo( listener.entity.getVideoUrl(), listener.entity.getContent(), response.getMessage().getCredentials() );
    }
}
