/*
 * Models one instant message: the sender accid, a long message id, a numeric type, a raw ext
 * string and a Body with the file url, duration, md5, size and text. Body and Ext are inner
 * classes, not static ones, so code outside must create them through an enclosing instance, as in
 * entity.new Body(). Body can also build a video thumbnail from its url.
 */
package com.solrolin.doctor.ui.questionmvp.entity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.rentaria.util.ImageManager;

import java.io.IOException;

/**
 * 网易云信实体类
 */

public class NetEaseEntity {

    private Body body;//消息体
    private String from;//发送者的accid
    private long msgid;//本次消息id
    private int type;//消息类型

    /**
     * A plain String at this level, while Body has its own ext string and Ext is a typed shape;
     * nothing here converts one into another.
     */
    private String ext;//扩展信息

    public Body getBody() {
        return this.body;
    }

    public class Body {
        String url;//消息对应的文件地址
        int dur;//时长
        String md5;//文件的md5值
        int size;//文件大小
        String msg;//消息内容
        String ext;//扩展信息

        public String getUrl() {
            return url;
        }

        public int getDur() {
            return dur;
        }

        public String getMd5() {
            return md5;
        }

        public int getSize() {
            return size;
        }

        public String getMsg() {
            return msg;
        }

        public String getExt() {
            return ext;
        }

        /**
         * Builds a new thumbnail on every call, with no caching; a null or empty url returns null
         * without calling ImageManager, and the declared IOException is left to the caller.
         */
        public Bitmap getVideoBitMap() throws IOException {
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(url)) {
                bitmap = ImageManager.createVideoThumbnail(url, 1);
            }
            return bitmap;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setDur(int dur) {
            this.dur = dur;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }
    }

    /**
     * Holds questionId, questionStatus and msgType, with msgType as a String here while the outer
     * type field is an int.
     */
    public class Ext {
        String questionId;
        int questionStatus;//问题状态
        String msgType;//消息类型

        public String getMsgType() {
            return msgType;
        }

        public String getQuestionId() {
            return questionId;
        }

        public int getQuestionStatus() {
            return questionStatus;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setQuestionStatus(int questionStatus) {
            this.questionStatus = questionStatus;
        }
    }


    public String getFrom() {
        return from;
    }

    public long getMsgid() {
        return msgid;
    }

    public int getType() {
        return type;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMsgid(long msgid) {
        this.msgid = msgid;
    }

    public void setType(int type) {
        this.type = type;
    }

}
