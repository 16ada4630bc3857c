/*
 * Lists body regions, each with a Chinese display label and an int code. Both fields are private,
 * and this file gives no accessor for either.
 */
package com.webapp.hbkj.constants;

import java.io.Serializable;

/**
 * 部位
 */

public enum PlaceEnum implements Serializable {
    All("全部", 87),
    Back("背部", 83),
    waist("腰部", 29),
    Head("颅脑", 5),
    Face("面部", 1),
    Neck("颈部", 9),
    Chest("胸部", 12),
    Abdomen("腹部", 19),
    UpperLimb("上肢", 35),
    MaleGenitalOrgans("男性生殖器", 57),
    FemaleGenital("女性生殖器", 63),
    Hips("臀部", 33),
    Legs("下肢", 41),
    tag("临时", 0),;


    private String label;
    private int code;

    PlaceEnum(String label, int code) {
        this.label = label;
        this.code = code;
    }

}
