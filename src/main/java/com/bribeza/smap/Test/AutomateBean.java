/*
 * Holds id, number and content strings, each filled through its own setter.
 */
package com.bribeza.smap.Test;

/**
 * Row of the AutomateFragment prototype.
 */
public class AutomateBean {
    private String id;
    private String number;
    private String content;

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
