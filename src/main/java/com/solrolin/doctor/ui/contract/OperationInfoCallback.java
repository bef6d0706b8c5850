/*
 * Callback that shows a list of operation entries and sets an enabled state.
 */
package com.solrolin.doctor.ui.contract;

import com.solrolin.doctor.ui.mymvp.entity.OperationInfo;

import java.util.List;

public interface OperationInfoCallback {
    void showOperations(List<OperationInfo> operationInfos);

    void setEnabledState(boolean state);
}
