/*
 * Carries a count, a finish flag and a docId, all set at once by the only constructor. The fields
 * are declared after the methods; Java allows members in any order, so this changes nothing.
 */
package com.solrolin.doctor.ui.learning.entity;

public class FollowOrNotEvent {
    public FollowOrNotEvent(int count, boolean isFinish,String docId) {
        this.count = count;
        this.isFinish = isFinish;
        this.docId = docId;
    }

    public int getCount() {
        return count;
    }

    public String getDocId() {
        return docId;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    private int count;

    private boolean isFinish;

    private String docId;
}
