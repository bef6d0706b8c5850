/*
 * Serializable holder pairing three boolean check flags with a person count, an identifier and
 * three string-valued age fields. The only constructor takes all eight values, and each field can
 * later be replaced through its own setter. Nothing here parses or cross-checks the values.
 */
package com.solrolin.doctor.ui.followupservice.entity;

import java.io.Serializable;

public class ChooseSexAge implements Serializable{
    private boolean checkMan;
    private boolean checkWoman;
    private boolean checkAge;
    private int checkPersonNum;
    private String ageRange;
    private String id;
    /**
     * startAge and endAge are kept as text and are not parsed or compared with each other or with
     * ageRange, so callers must keep the three consistent.
     */
    private String startAge;
    private String endAge;

    /**
     * There is no no-argument constructor, so every instance starts from caller-supplied values; a
     * null string argument is stored as given.
     */
    public ChooseSexAge(boolean checkMan, boolean checkWoman, boolean checkAge, int checkPersonNum, String ageRange, String id, String startAge, String endAge) {
        this.checkMan = checkMan;
        this.checkWoman = checkWoman;
        this.checkAge = checkAge;
        this.checkPersonNum = checkPersonNum;
        this.ageRange = ageRange;
        this.id = id;
        this.startAge = startAge;
        this.endAge = endAge;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public int getCheckPersonNum() {
        return checkPersonNum;
    }

    public String getEndAge() {
        return endAge;
    }

    public String getId() {
        return id;
    }

    public String getStartAge() {
        return startAge;
    }

    public boolean isCheckAge() {

        return checkAge;
    }

    public boolean isCheckMan() {
        return checkMan;
    }

    public boolean isCheckWoman() {
        return checkWoman;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public void setCheckAge(boolean checkAge) {
        this.checkAge = checkAge;
    }

    public void setCheckMan(boolean checkMan) {
        this.checkMan = checkMan;
    }

    public void setCheckPersonNum(int checkPersonNum) {
        this.checkPersonNum = checkPersonNum;
    }

    public void setCheckWoman(boolean checkWoman) {
        this.checkWoman = checkWoman;
    }

    public void setEndAge(String endAge) {
        this.endAge = endAge;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStartAge(String startAge) {
        this.startAge = startAge;
    }
}
