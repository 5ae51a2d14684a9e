package com.bribeza.smap.Bean;

/**
 * Reply of the signature upload (debugsign), handed on whole.
 */
public class UpSignBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
