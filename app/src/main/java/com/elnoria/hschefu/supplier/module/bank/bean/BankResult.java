/*
 * Carries a bank list answer: a count beside the list of bank entries, read and written through
 * plain getters and setters.
 */
package com.elnoria.hschefu.supplier.module.bank.bean;

import java.util.ArrayList;

public class BankResult {
    /**
     * Stored apart from the list; nothing here keeps it equal to the list's size.
     */
    private int bankCount;
    private ArrayList<BankVo> bankInfoList;

    public int getBankCount() {
        return bankCount;
    }

    public void setBankCount(int bankCount) {
        this.bankCount = bankCount;
    }

    public ArrayList<BankVo> getBankInfoList() {
        return bankInfoList;
    }

    public void setBankInfoList(ArrayList<BankVo> bankInfoList) {
        this.bankInfoList = bankInfoList;
    }
}
