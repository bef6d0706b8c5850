/*
 * Plain mutable holder for three strings: a current view name, a current date and a jump type.
 * They are filled either through the three-argument constructor or one by one through setters.
 */
package com.rentaria.base.entityv1;

public class CellPointEntity {
    private String currentVCName;
    private String currentDate;
    private String jumpType;
    public String getCurrentDate() {
        return currentDate;
    }

    public String getCurrentVCName() {
        return currentVCName;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setCurrentVCName(String currentVCName) {
        this.currentVCName = currentVCName;
    }
    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public CellPointEntity(String currentVCName, String currentDate,String jumpType) {
        this.currentVCName = currentVCName;
        this.currentDate = currentDate;
        this.jumpType=jumpType;
    }

    /**
     * The no-argument constructor leaves all three fields null until the setters are called.
     */
    public CellPointEntity(){

    }
}
