package com.bribeza.smap.Bean;

/**
 * 站点; type 1-6 is the voltage level 500kV, 220kV, 110kV, 35kV, 10kV, 6kV
 */
public class StationBean {
    private int siteid;
    private String name;
    private int type;

    public int getSiteid() {
        return siteid;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
