package com.belvelor.rvwmirror.bean;

/**
 * One built-in avatar: id is its drawable resource, select marks the highlighted one.
 */
public class LocalHeadBean {

    private int id;
    private boolean select;

    public LocalHeadBean(int id) {
        this.id = id;
    }

    public LocalHeadBean(int id, boolean select) {
        this.id = id;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
