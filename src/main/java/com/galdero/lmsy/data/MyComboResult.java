/*
 * Wraps either a section header (flag plus title text) or one ElectiveContrastData row, so a
 * sectioned list adapter can tell the two kinds apart through isHeader and getItemType. The class
 * is Serializable.
 */
package com.galdero.lmsy.data;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

public class MyComboResult implements SectionEntity, Serializable {
    private boolean isHeader;
    private String header;
    private ElectiveContrastData comboResult;

    public MyComboResult(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    /**
     * A row built this way leaves isHeader false and header null, so getItemType reports it as a
     * content row.
     */
    public MyComboResult(ElectiveContrastData result) {
        this.comboResult = result;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public ElectiveContrastData getComboResult() {
        return comboResult;
    }

    public void setComboResult(ElectiveContrastData myCombo) {
        this.comboResult = myCombo;
    }

    @Override
    public String toString() {
        return "MyCombo{" +
                "isHeader=" + isHeader +
                ", header='" + header + '\'' +
                ", comboResult=" + comboResult +
                '}';
    }

    @Override
    public int getItemType() {
        // -99 marks header rows and -100 content rows; the choice depends only on isHeader, not on
        // whether comboResult is set.
        return isHeader ? -99 : -100;
    }
}
