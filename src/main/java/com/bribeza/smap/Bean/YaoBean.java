/*
 * Groups the items of one interval: inter names it and list holds its entries. Gson parses each
 * entry by field name, and both of its status ints are settable, so an entry can be changed in
 * place.
 */
package com.bribeza.smap.Bean;

import java.util.List;

/**
 * 遥信/遥测 items of one interval (inter); station 站端, mstation 主站: 0 fault, 1 done, 2 open
 */
public class YaoBean {
    private String inter;
    private List<ListBean> list;

    public String getInter() {
        return inter;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Missing int keys read as 0 after parsing.
     */
    public static class ListBean {
        private String id;
        private String debugid;
        private String name;
        private String teleid;
        private String times;
        private int station;
        private int mstation;
        private String msg;

        public String getId() {
            return id;
        }

        public String getDebugid() {
            return debugid;
        }

        public String getName() {
            return name;
        }

        public String getTeleid() {
            return teleid;
        }

        public String getTimes() {
            return times;
        }

        public int getStation() {
            return station;
        }

        /**
         * station and mstation are the two ints that HttpMethods.updateStation sends for one item,
         * together with its id and debugid.
         */
        public void setStation(int station) {
            this.station = station;
        }

        public int getMstation() {
            return mstation;
        }

        public void setMstation(int mstation) {
            this.mstation = mstation;
        }

        public String getMsg() {
            return msg;
        }
    }
}
