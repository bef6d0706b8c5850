// Stand-in for the Aliyun short-video description sent with an upload.
package com.alibaba.sdk.android.vod.upload.model;

import java.util.List;

public class SvideoInfo {
    private String title;
    private String desc;
    private List<String> tags;
    private Integer cateId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public Integer getCateId() {
        return cateId;
    }

    public void setCateId(Integer cateId) {
        this.cateId = cateId;
    }
}
