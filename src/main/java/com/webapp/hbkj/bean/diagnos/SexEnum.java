/*
 * getSex() returns 1, 2 and 3 in declaration order, so it always equals ordinal() + 1.
 */
package com.webapp.hbkj.bean.diagnos;

/**
 * The body shown on the self-check page; getSex() is the 1-based position of its radio button.
 */
public enum SexEnum {
    man(1), woman(2), child(3);

    private final int sex;

    SexEnum(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }
}
