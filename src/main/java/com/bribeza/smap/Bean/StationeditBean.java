package com.bribeza.smap.Bean;

/**
 * Reply of the edit calls (stationedit, stationnote, accpost, forget, editpwd), handed on whole.
 */
public class StationeditBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
