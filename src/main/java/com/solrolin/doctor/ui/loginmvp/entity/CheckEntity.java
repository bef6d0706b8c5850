/*
 * Wraps a single registerStatus value as text; it is null until setRegisterStatus is called.
 */
package com.solrolin.doctor.ui.loginmvp.entity;

public class CheckEntity {
    private String registerStatus;

    public String getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(String registerStatus) {
        this.registerStatus = registerStatus;
    }
}
