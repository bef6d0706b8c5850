/*
 * Bundles a long time, an int position and a boolean flag, set together in the constructor and
 * changeable later through setters. Nothing here decreases time on its own, so any ticking is done
 * by whoever calls setTime.
 */
package com.solrolin.doctor.ui.familydoctorquestion.entity;

public class TimeDownCountEntity {

    private long time;
    private int position;
    private boolean timeFlag;

    public TimeDownCountEntity(long time,int position,boolean timeFlag){
        this.time = time;
        this.position = position;
        this.timeFlag = timeFlag;
    }

    public int getPosition() {
        return position;
    }

    public long getTime() {
        return time;
    }

    public boolean isTimeFlag() {
        return timeFlag;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeFlag(boolean timeFlag) {
        this.timeFlag = timeFlag;
    }
}
