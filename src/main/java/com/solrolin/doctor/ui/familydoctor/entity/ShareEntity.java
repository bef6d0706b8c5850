package com.solrolin.doctor.ui.familydoctor.entity;

import java.io.Serializable;

/**
 * Answer of system/sharefamily/client/getShareUrl: the page a service is shared with.
 */
public class ShareEntity implements Serializable {
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }
}
