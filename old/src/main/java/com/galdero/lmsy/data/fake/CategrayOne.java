/*
 * Serializable node in a two-level category tree. A top-level entry holds its children in
 * categrayTwo, and each child points back to that entry's code through parentCode. The
 * constructors fill different subsets of the fields and leave the rest null or false.
 * CatergrayData builds every instance that its lookups use.
 */
package com.galdero.lmsy.data.fake;

import java.io.Serializable;
import java.util.List;

public class CategrayOne implements Serializable{
    private  String name;

    /**
     * The second argument becomes code here, whereas the two- and three-argument String
     * constructors treat their second argument as parentCode.
     */
    public CategrayOne(String name, String code, List<CategrayOne> categrayTwo) {
        this.name = name;
        this.code = code;
        this.categrayTwo = categrayTwo;
    }

    public CategrayOne(String name, String parentCode) {
        this.name = name;
        this.parentCode = parentCode;
    }

    public CategrayOne(String name, String parentCode, String code) {
        this.name = name;
        this.code = code;
        this.parentCode = parentCode;
    }

    public CategrayOne(String name, String parentCode, String code, boolean isCommend) {
        this.name = name;
        this.code = code;
        this.isCommend = isCommend;
        this.parentCode = parentCode;
    }

    public CategrayOne(String name, String code, boolean isCommend) {
        this.name = name;
        this.code = code;
        this.isCommend = isCommend;
    }

    private String code;
    private String parentCode;

    /**
     * Child entries; null for every instance not built by the first constructor.
     */
    private List<CategrayOne> categrayTwo;

    private boolean isCommend;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<CategrayOne> getCategrayTwo() {
        return categrayTwo;
    }

    public void setCategrayTwo(List<CategrayOne> categrayTwo) {
        this.categrayTwo = categrayTwo;
    }

    public boolean isCommend() {
        return isCommend;
    }

    public void setCommend(boolean commend) {
        isCommend = commend;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }
}
