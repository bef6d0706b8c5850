/*
 * Callback to show or to save a SecretInfo object.
 */
package com.solrolin.doctor.ui.contract;

import com.solrolin.doctor.ui.mymvp.entity.SecretInfo;

public interface SecretInfoCallback {
    void showSecretInfo(SecretInfo info);

    void saveSecretInfo(SecretInfo info);
}
