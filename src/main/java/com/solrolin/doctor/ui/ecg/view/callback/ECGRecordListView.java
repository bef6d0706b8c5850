/*
 * Contract for a record list: paged results, taps in normal or select mode, long presses, a bottom
 * bar and edit mode supplied from outside, sending a reply from a text field, and an operation
 * result code.
 */
package com.solrolin.doctor.ui.ecg.view.callback;

import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solrolin.doctor.ui.ecg.entity.ECGRecordDetail;
import com.solrolin.doctor.ui.ecg.entity.ECGRecordDetailForList;

import java.util.List;

public interface ECGRecordListView {
    void onRecordListLoaded(boolean succeed, List<ECGRecordDetailForList> list, boolean hasMore);

    void onDetailListLoaded(boolean succeed, List<ECGRecordDetail> list, boolean hasMore);

    void onItemClick(ECGRecordDetail recordDetail, boolean selectMode, int position);

    void onItemLongClick(ECGRecordDetail recordDetail, int position);

    void setBottomBar(RelativeLayout relativeLayout);

    void setEditMode(boolean editMode);

    void sendReply(EditText inputSearch);

    void onOperationResult(int result);
}
