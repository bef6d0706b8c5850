/*
 * Handles the end of the thumbnail image upload that uploadVideoPost starts. On a normal server
 * code it replaces the entity's image paths with the uploaded URL and asks the owner's
 * STSAuthManager for credentials, passing a StsAuthSubscriber that reaches the owner and entity
 * through this listener; any other code shows the owner's failure state.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.view.View;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.learning.entity.DynamicEntity;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.fileuploaddownload.entity.ImageFileUploadResult;
import com.rentaria.fileuploaddownload.listener.ImageFileUploadCompleteListener;
import com.rentaria.servercode.old.ServerCode;

import java.util.ArrayList;
import java.util.List;

class VideoUploadCompleteListener implements ImageFileUploadCompleteListener {
    final RecommendFragment owner;

    final DynamicEntity entity;

    VideoUploadCompleteListener( final RecommendFragment owner, DynamicEntity entity ) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onCompleted( BaseListEntityV2<ImageFileUploadResult> result ) {
        if( result.getCode() == ServerCode.NORMAL.code ) {
            if( result != null && result.getMessage() != null ) {
                // Each result overwrites imgUrls with a one-item list, so with several results the
                // last URL wins; onUploadSucceed later uses it as the cover.
                for( ImageFileUploadResult item : result.getMessage() ) {
                    try {
                        List<String> list = new ArrayList<>();
                        list.add( item.getImgUrl() );
                        entity.setImgUrls( list );
                    } catch( Exception e ) {
                        e.printStackTrace();
                    }
                }
                owner.stsAuthManager.getSTSAuthInfo( 1002, new StsAuthSubscriber( this ) );
            }
        } else {
            // Same failure display as the fragment's handler case 1, revealing the retry and
            // cancel row.
            owner.statusText.setText( owner.context.getString( R.string.tv_release_fail ) );
            owner.statusText.setTextColor( owner.context.getResources().getColor( R.color.tv_bg_red_c8 ) );
            owner.statusText.setCompoundDrawablesWithIntrinsicBounds( owner.context.getResources().getDrawable( R.mipmap.icon_wenti ), null, null, null );
            owner.failedLayout.setVisibility( View.VISIBLE );
        }
    }
}
