/*
 * Holds one remark string with a plain getter and setter.
 */
package com.bribeza.smap.Bean;

/**
 * 备注
 */
public class RemarkBean {
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
