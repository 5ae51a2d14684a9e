/*
 * Holds the parsed accept list. Gson fills each private field from the JSON key of the same name,
 * so renaming a field breaks parsing; a key the server leaves out stays null, or 0 for an int.
 */
package com.bribeza.smap.Bean;

import java.util.List;

/**
 * 验收: five groups (自动化, 保护, 通信, 运检, 设备监控) and the usertype (0-4) of the group the user accepts
 */
public class AcceptBean {
    private int usertype;
    /**
     * A missing group is null rather than an empty list.
     */
    private List<AutoBean> auto;
    private List<AutoBean> auto1;
    private List<AutoBean> auto2;
    private List<AutoBean> auto3;
    private List<AutoBean> auto4;

    public int getUsertype() {
        return usertype;
    }

    public List<AutoBean> getAuto() {
        return auto;
    }

    public List<AutoBean> getAuto1() {
        return auto1;
    }

    public List<AutoBean> getAuto2() {
        return auto2;
    }

    public List<AutoBean> getAuto3() {
        return auto3;
    }

    public List<AutoBean> getAuto4() {
        return auto4;
    }

    /**
     * acc: 0 待验收, 1-3 the chosen value
     */
    public static class AutoBean {
        private String id;
        private String teleid;
        private String content;
        /**
         * acc is an int, so an item with no acc key reads as 0.
         */
        private int acc;
        private String msg;

        public String getId() {
            return id;
        }

        public String getTeleid() {
            return teleid;
        }

        public String getContent() {
            return content;
        }

        public int getAcc() {
            return acc;
        }

        public String getMsg() {
            return msg;
        }
    }
}
