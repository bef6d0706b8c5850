/*
 * Counter holder, not Serializable, with finished and total counts for questions and services, all
 * ints defaulting to 0 and exposed through getters and setters.
 */
package com.rentaria.base.entityv1;

public class IMDataInfo {
    /**
     * No rule here ties finished counts to their totals. A caller computing a ratio from
     * totalQuestionNum or totalServiceNum must guard against a zero total.
     */
    private int finishQuestionNum;
    private int finishServiceNum;
    private int totalQuestionNum;
    private int totalServiceNum;

    public int getFinishQuestionNum() {
        return finishQuestionNum;
    }

    public int getFinishServiceNum() {
        return finishServiceNum;
    }

    public int getTotalQuestionNum() {
        return totalQuestionNum;
    }

    public int getTotalServiceNum() {
        return totalServiceNum;
    }

    public void setFinishQuestionNum(int finishQuestionNum) {
        this.finishQuestionNum = finishQuestionNum;
    }

    public void setFinishServiceNum(int finishServiceNum) {
        this.finishServiceNum = finishServiceNum;
    }

    public void setTotalQuestionNum(int totalQuestionNum) {
        this.totalQuestionNum = totalQuestionNum;
    }

    public void setTotalServiceNum(int totalServiceNum) {
        this.totalServiceNum = totalServiceNum;
    }
}
