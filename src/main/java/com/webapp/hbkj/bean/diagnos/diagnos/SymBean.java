/*
 * Holds one row of table sym as plain fields with getters and setters, one per field. It
 * implements Serializable, so a row can be written out whole, the checked flag included. Nothing
 * here checks or converts values: each setter stores what it is given and each getter returns it.
 */
package com.webapp.hbkj.bean.diagnos.diagnos;

import java.io.Serializable;

/**
 * A row of table sym. checked is the FZ list's check box state; its primitive setter is not a
 * column to SqlDao.
 */
public class SymBean implements Serializable {
    private String key_no;
    private String cvocable;
    /**
     * The four flags are boxed Integers, so a flag with no value stays null instead of turning
     * into 0. A caller that unboxes one must check for null first.
     */
    private Integer isfb;
    private Integer iszs;
    private Integer iszz;
    private Integer istz;
    /**
     * Primitive, so a row that was just built reports false until setChecked is called.
     */
    private boolean checked;

    public String getKey_no() {
        return key_no;
    }

    public void setKey_no(String key_no) {
        this.key_no = key_no;
    }

    public String getCvocable() {
        return cvocable;
    }

    public void setCvocable(String cvocable) {
        this.cvocable = cvocable;
    }

    public Integer getIsfb() {
        return isfb;
    }

    public void setIsfb(Integer isfb) {
        this.isfb = isfb;
    }

    public Integer getIszs() {
        return iszs;
    }

    public void setIszs(Integer iszs) {
        this.iszs = iszs;
    }

    public Integer getIszz() {
        return iszz;
    }

    public void setIszz(Integer iszz) {
        this.iszz = iszz;
    }

    public Integer getIstz() {
        return istz;
    }

    public void setIstz(Integer istz) {
        this.istz = istz;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
