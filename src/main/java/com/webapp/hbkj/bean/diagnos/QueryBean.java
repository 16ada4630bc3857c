/*
 * Serializable, so the whole selection can be put into an Intent or Bundle. Each step sets only
 * its own field, and the fields already set stay as they were.
 */
package com.webapp.hbkj.bean.diagnos;

import com.webapp.hbkj.bean.diagnos.diagnos.BDA;
import com.webapp.hbkj.bean.diagnos.diagnos.SymBean;

import java.io.Serializable;
import java.util.List;

/**
 * What the self-check has picked so far: body, part, main symptom (zz), onset (qb) and the checked
 * secondary symptoms (fz).
 */
public class QueryBean implements Serializable {
    private SexEnum sex;
    /**
     * The part is kept as its id string, while zz and qb hold whole beans.
     */
    private String partid;
    private BDA zz;
    private SymBean qb;
    /**
     * Stored as given by the setter, not copied, so later changes to the caller's list show here.
     */
    private List<SymBean> fz;

    public SexEnum getSex() {
        return sex;
    }

    public void setSex(SexEnum sex) {
        this.sex = sex;
    }

    public String getPartid() {
        return partid;
    }

    public void setPartid(String partid) {
        this.partid = partid;
    }

    public BDA getZz() {
        return zz;
    }

    public void setZz(BDA zz) {
        this.zz = zz;
    }

    public SymBean getQb() {
        return qb;
    }

    public void setQb(SymBean qb) {
        this.qb = qb;
    }

    public List<SymBean> getFz() {
        return fz;
    }

    public void setFz(List<SymBean> fz) {
        this.fz = fz;
    }
}
