/*
 * Serializable row holder with four string columns and no logic.
 */
package com.webapp.hbkj.bean.diagnos.diagnos;

import java.io.Serializable;

/**
 * A row of table BDA: a main symptom listed under a body part (partid), shown as cvo, standing for
 * the sym key key_no, ordered by py.
 */
public class BDA implements Serializable {
    private String partid;
    private String cvo;
    /**
     * The name keeps its underscore, so the accessors are getKey_no and setKey_no.
     */
    private String key_no;
    /**
     * A String, so any ordering by py is textual, not numeric.
     */
    private String py;

    public String getPartid() {
        return partid;
    }

    public void setPartid(String partid) {
        this.partid = partid;
    }

    public String getCvo() {
        return cvo;
    }

    public void setCvo(String cvo) {
        this.cvo = cvo;
    }

    public String getKey_no() {
        return key_no;
    }

    public void setKey_no(String key_no) {
        this.key_no = key_no;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }
}
