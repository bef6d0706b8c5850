/*
 * Holds seven lists of entries grouped by kind: six lists of KeywordPaper entries, each with a
 * browse count plus subject and submajor ids and names, and one list of KeywordMeet entries, each
 * with a subject text and a count. There is no logic: getters return the stored list itself rather
 * than a copy, so changes made through a returned list show up in this object, and any list never
 * set stays null.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;
import java.util.List;

public class KeywordEntity implements Serializable {
    /**
     * Unlike the other six lists, Meet holds KeywordMeet rather than KeywordPaper, so code that
     * walks every list must handle it separately.
     */
    private List<KeywordPaper> Case;
    private List<KeywordPaper> Courseware;
    private List<KeywordPaper> Headline;
    private List<KeywordMeet> Meet;
    private List<KeywordPaper> Paper;
    private List<KeywordPaper> Special;
    private List<KeywordPaper> Video;

    public List<KeywordPaper> getCase() {
        return Case;
    }

    public List<KeywordPaper> getCourseware() {
        return Courseware;
    }

    public List<KeywordPaper> getHeadline() {
        return Headline;
    }

    public List<KeywordMeet> getMeet() {
        return Meet;
    }

    public List<KeywordPaper> getPaper() {
        return Paper;
    }

    public List<KeywordPaper> getSpecial() {
        return Special;
    }

    public List<KeywordPaper> getVideo() {
        return Video;
    }

    public void setCase(List<KeywordPaper> aCase) {
        Case = aCase;
    }

    public void setCourseware(List<KeywordPaper> courseware) {
        Courseware = courseware;
    }

    public void setHeadline(List<KeywordPaper> headline) {
        Headline = headline;
    }

    public void setMeet(List<KeywordMeet> meet) {
        Meet = meet;
    }

    public void setPaper(List<KeywordPaper> paper) {
        Paper = paper;
    }

    public void setSpecial(List<KeywordPaper> special) {
        Special = special;
    }

    public void setVideo(List<KeywordPaper> video) {
        Video = video;
    }

    /**
     * This is a non-static inner class, so an instance can only be created through an enclosing
     * KeywordEntity, and Java serialization writes that enclosing object along with it.
     */
    public class KeywordPaper implements Serializable {
        /**
         * A primitive int, so a missing value reads as 0, not null.
         */
        private int browseNum;
        private String subjectId;
        private String subjectName;
        private String submajorId;
        private String submajorName;

        public int getBrowseNum() {
            return browseNum;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getSubmajorId() {
            return submajorId;
        }

        public String getSubmajorName() {
            return submajorName;
        }

        public void setBrowseNum(int browseNum) {
            this.browseNum = browseNum;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public void setSubmajorId(String submajorId) {
            this.submajorId = submajorId;
        }

        public void setSubmajorName(String submajorName) {
            this.submajorName = submajorName;
        }
    }

    /**
     * Also a non-static inner class with the same tie to an enclosing KeywordEntity; num is an int
     * and reads 0 when never set.
     */
    public class KeywordMeet implements Serializable {
        private String meetSubject;
        private int num;

        public String getMeetSubject() {
            return meetSubject;
        }

        public int getNum() {
            return num;
        }

        public void setMeetSubject(String meetSubject) {
            this.meetSubject = meetSubject;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
