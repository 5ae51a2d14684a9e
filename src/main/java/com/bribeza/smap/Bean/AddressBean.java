/*
 * A region from the address list with adid, name and a position int; every field has a plain
 * getter and setter, so an instance can also be built by hand.
 */
package com.bribeza.smap.Bean;

/**
 * 地区
 */
public class AddressBean {
    private String adid;
    private String name;
    private int position;

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
