package com.bribeza.smap.Bean;

/**
 * 待办任务
 */
public class TodoTaskBean {
    private String debugid;
    private String name;
    private int over;
    private int count;
    private String time;

    public String getDebugid() {
        return debugid;
    }

    public String getName() {
        return name;
    }

    public int getOver() {
        return over;
    }

    public int getCount() {
        return count;
    }

    public String getTime() {
        return time;
    }
}
