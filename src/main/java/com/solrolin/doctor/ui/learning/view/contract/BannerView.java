/*
 * Receives either the loaded banner list or a signal that loading failed.
 */
package com.solrolin.doctor.ui.learning.view.contract;

import com.solrolin.doctor.ui.learning.entity.BannerEntity;

import java.util.List;

/** The learning page's banner. */
public interface BannerView {
    void showBanners(List<BannerEntity> banners);

    void onBannersFailed();
}
