/*
 * Plain two-value holder pairing a count with a finish flag, both required by the constructor.
 * Unlike most classes here, it does not implement Serializable.
 */
package com.solrolin.doctor.ui.followupservice.entity;

public class FollowIsFinishEvent {
    private int count;
    private boolean isFinish;

    public FollowIsFinishEvent(int count, boolean isFinish) {
        this.count = count;
        this.isFinish = isFinish;
    }

    public int getCount() {
        return count;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }
}
