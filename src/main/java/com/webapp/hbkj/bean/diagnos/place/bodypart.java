/*
 * Holds one row of table bodypart: an Integer id, the parent region in superid, a sex code and a
 * name. Every value is stored and returned exactly as set, with no checks.
 */
package com.webapp.hbkj.bean.diagnos.place;

import java.io.Serializable;

/**
 * A row of table bodypart: a sub-part (id, name) of the region superid, for sex "m", "wm" or "c".
 */
public class bodypart implements Serializable {
    /**
     * Boxed, so a part whose id was never set returns null rather than 0.
     */
    private Integer id;
    private String superid;
    private String sex;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSuperid() {
        return superid;
    }

    public void setSuperid(String superid) {
        this.superid = superid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
