/*
 * Home screen callbacks: the view receives counts, account data, banners, titles and appointment
 * lists, together with loading signals that each carry a refresh flag and a completion notice.
 */
package com.solrolin.doctor.ui.message.view;

import com.solrolin.doctor.ui.homemvp.entity.AppointmentInfo;
import com.solrolin.doctor.ui.homemvp.entity.Banner;
import com.solrolin.doctor.ui.homemvp.entity.CountEntity;
import com.solrolin.doctor.ui.mymvp.entity.AccountDataEntity;

import java.util.List;

public interface HomeView {
    void showCount(CountEntity countEntity);

    void showAccount(AccountDataEntity entity);

    void showBanners(List<Banner> banners);

    void showTitles(List<String> strings);

    void showAppointments(List<AppointmentInfo> appointments, boolean refresh);

    void showLoading(boolean refresh);

    void onLoadComplete();

}
