/*
 * Holds one binding as BindBeanSqlUtil stores and reads it: a database id, a bindID key, display
 * name, sort position, time text, action and optional details. Only the name and the details can
 * change after construction. A null id marks a binding not yet saved and lets the store assign
 * one.
 */
package com.telvalix.xiazmsuperslide.Bean;

import com.telvalix.xiazmsuperslide.ActionSDK.ActionEnum;

/**
 * A binding: an action with its name, its place in the list and its details.
 */
public class BindBean {
    /**
     * Null until saved. BindBeanSqlUtil.add leaves it out, so the database picks the next value.
     */
    private Long id;
    /**
     * The unique key that the store looks up and deletes rows by.
     */
    private String bindID;
    private String bindName;
    private int sortNum;
    private String time;
    private ActionEnum actionEnum;
    /**
     * Null for actions without details.
     */
    private DetailBean detailBean;

    public BindBean(Long id, String bindID, String bindName, int sortNum, String time, ActionEnum actionEnum, DetailBean detailBean) {
        this.id = id;
        this.bindID = bindID;
        this.bindName = bindName;
        this.sortNum = sortNum;
        this.time = time;
        this.actionEnum = actionEnum;
        this.detailBean = detailBean;
    }

    public Long getId() {
        return id;
    }

    public String getBindID() {
        return bindID;
    }

    public String getBindName() {
        return bindName;
    }

    public void setBindName(String bindName) {
        this.bindName = bindName;
    }

    public int getSortNum() {
        return sortNum;
    }

    public String getTime() {
        return time;
    }

    public ActionEnum getActionEnum() {
        return actionEnum;
    }

    public DetailBean getDetailBean() {
        return detailBean;
    }

    public void setDetailBean(DetailBean detailBean) {
        this.detailBean = detailBean;
    }
}
