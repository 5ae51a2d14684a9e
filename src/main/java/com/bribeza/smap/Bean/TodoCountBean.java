package com.bribeza.smap.Bean;

/**
 * 待办/待验收数量, handed on whole: {code, msg, data: {count}}
 */
public class TodoCountBean {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
