package com.solrolin.doctor.ui.illnessdiscuss.entity;

import java.io.Serializable;

/**
 * Answer of share/record: the address of the page a shared article or invitation opens.
 */
public class ShareUrlResult implements Serializable {
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }
}
