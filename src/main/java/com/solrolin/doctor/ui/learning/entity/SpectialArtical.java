/*
 * Holds a special's text, counters and flags, plus a nested AuthorInfo type for its authors. Most
 * counters are boxed Integers, so an absent value stays null, while isDel and the two boolean
 * flags fall back to 0 and false. The authors arrive as one JSON string, which getAuthorInfos
 * parses afresh with Gson on each call and reduces to its first entry.
 */
package com.solrolin.doctor.ui.learning.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * A special (a series of chapters) as Special/GetArticleInfo answers it.
 */
public class SpectialArtical implements Serializable {
    private String id;
    private String specialTitle;
    private String specialBrief;
    private String specialSource;
    private String sourceExplanation;
    private String authNames;
    private String coverImg;
    private String updateTime;
    /**
     * Boxed: unboxing a null count into an int throws NullPointerException, so check for null
     * before arithmetic or display.
     */
    private Integer sectionTotal;
    private Integer payDiamondsNum;
    private Integer browseNum;
    private Integer commentNum;
    private Integer shareNum;
    private Integer isNeedPay;
    private Integer isPay;
    /**
     * Primitive, unlike the counters above, so an absent value reads as 0.
     */
    private int isDel;
    private boolean isCollection;
    private boolean involved;
    /** The authors as a JSON list; getAuthorInfos reads the first. */
    private String authorInfo;

    /** One author of a special or chapter. */
    public static class AuthorInfo implements Serializable {
        /**
         * Filled from the authorInfo JSON by Gson, which matches the JSON keys to these field
         * names.
         */
        private String userId;
        private String articleAuthor;
        private String authorPhoto;
        private String authorPhone;
        private String authorUnit;
        private String token;

        public String getUserId() {
            return userId;
        }

        public String getArticleAuthor() {
            return articleAuthor;
        }

        public String getAuthorPhoto() {
            return authorPhoto;
        }

        public String getAuthorPhone() {
            return authorPhone;
        }

        public String getAuthorUnit() {
            return authorUnit;
        }

        public String getToken() {
            return token;
        }
    }

    public String getId() {
        return id;
    }

    public String getSpecialTitle() {
        return specialTitle;
    }

    public String getSpecialBrief() {
        return specialBrief;
    }

    public String getSpecialSource() {
        return specialSource;
    }

    public String getSourceExplanation() {
        return sourceExplanation;
    }

    public String getAuthNames() {
        return authNames;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Integer getSectionTotal() {
        return sectionTotal;
    }

    public Integer getPayDiamondsNum() {
        return payDiamondsNum;
    }

    public Integer getBrowseNum() {
        return browseNum;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public Integer getShareNum() {
        return shareNum;
    }

    public Integer getIsNeedPay() {
        return isNeedPay;
    }

    public Integer getIsPay() {
        return isPay;
    }

    public int getIsDel() {
        return isDel;
    }

    public boolean isCollection() {
        return isCollection;
    }

    /** Whether the doctor takes part in (has joined) the special. */
    public boolean isInvolved() {
        return involved;
    }

    /** The first author, or null when there is none. */
    public AuthorInfo getAuthorInfos() {
        // A null or empty string returns null before Gson is called at all.
        if (TextUtils.isEmpty(authorInfo)) {
            return null;
        }
        // The anonymous TypeToken keeps the List<AuthorInfo> element type at run time; malformed
        // JSON makes Gson throw, and nothing here catches it.
        List<AuthorInfo> authors = new Gson().fromJson(authorInfo, new TypeToken<List<AuthorInfo>>() {
        }.getType());
        // Gson gives null for a JSON null; for example, '[{"userId":"a"},{"userId":"b"}]' yields
        // the author with userId a, and '[]' yields null.
        return authors != null && authors.size() > 0 ? authors.get(0) : null;
    }
}
