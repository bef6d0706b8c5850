/*
 * Mutable event object carrying two flags, one for a bank card and one for an account, set at
 * construction and changeable through setters.
 */
package com.solrolin.doctor.ui.base.event;

public class BindBankCardEvent {
    private boolean isBank;
    private boolean isAccount;
    public BindBankCardEvent(boolean isBank, boolean isAccount) {
        this.isBank = isBank;
        this.isAccount = isAccount;
    }

    public boolean isAccount() {
        return isAccount;
    }

    public boolean isBank() {
        return isBank;
    }

    public void setAccount(boolean account) {
        isAccount = account;
    }

    public void setBank(boolean bank) {
        isBank = bank;
    }
}
