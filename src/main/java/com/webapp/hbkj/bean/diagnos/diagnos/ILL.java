/*
 * Serializable row of the ill table with plain getters and setters. It has three nullable flags
 * for which bodies a row covers, plus a public score that callers fill in.
 */
package com.webapp.hbkj.bean.diagnos.diagnos;

import java.io.Serializable;

/**
 * A row of table ill. number is a score the screens compute; it has no column and no setter.
 */
public class ILL implements Serializable {
    /**
     * Public and mutable, and 0 on every new object, so the score is recomputed for each freshly
     * read list.
     */
    public int number;
    private String tit;
    private String dept;
    private String xml;
    private String symlink;
    /**
     * Integer rather than int, so an absent flag is null. Unboxing it into an int throws
     * NullPointerException.
     */
    private Integer isman;
    private Integer iswoman;
    private Integer ischild;

    public String getTit() {
        return tit;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public String getSymlink() {
        return symlink;
    }

    public void setSymlink(String symlink) {
        this.symlink = symlink;
    }

    public Integer getIsman() {
        return isman;
    }

    public void setIsman(Integer isman) {
        this.isman = isman;
    }

    public Integer getIswoman() {
        return iswoman;
    }

    public void setIswoman(Integer iswoman) {
        this.iswoman = iswoman;
    }

    public Integer getIschild() {
        return ischild;
    }

    public void setIschild(Integer ischild) {
        this.ischild = ischild;
    }
}
