/*
 * Serializable bean of eight String fields, each with one getter and one setter; Extra.getExtra
 * fills it from JSON, where Gson matches each JSON key to the field of the same name.
 */
package com.solrolin.doctor.jpush.entity;

import java.io.Serializable;

/**
 * Every field is a String, so any key missing from the parsed JSON leaves its field null; callers
 * should check for null before use.
 */
public class PushExtraV3 implements Serializable {
    private String type;
    private String id;
    private String url;
    private String hospId;
    private String lineType;
    /**
     * params is stored as one plain string; nothing in this class splits or parses it further.
     */
    private String params;
    private String playType;
    private String hospType;

    public String getHospId() {
        return hospId;
    }

    public String getHospType() {
        return hospType;
    }

    public String getId() {
        return id;
    }

    public String getLineType() {
        return lineType;
    }

    public String getParams() {
        return params;
    }

    public String getPlayType() {
        return playType;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public void setHospType(String hospType) {
        this.hospType = hospType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    /**
     * type is only stored and returned here, with no check against a fixed set of values.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
