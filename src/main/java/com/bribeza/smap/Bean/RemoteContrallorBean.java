/*
 * Holds one remote-control test item as parsed by Gson, matched by field name. Its ids, name,
 * times and teleid are read-only, while the four status ints can be changed in place.
 */
package com.bribeza.smap.Bean;

/**
 * 遥控调试项; calib 反校, contr 遥控, atresia 闭锁, station 站端: 0 fault, 1 done, 2 open
 */
public class RemoteContrallorBean {
    private String id;
    private String debugid;
    private String did;
    private String name;
    private String times;
    private String teleid;
    private int calib;
    private int contr;
    private int atresia;
    private int station;
    private String msg;

    public String getId() {
        return id;
    }

    public String getDebugid() {
        return debugid;
    }

    public String getDid() {
        return did;
    }

    public String getName() {
        return name;
    }

    public String getTimes() {
        return times;
    }

    public String getTeleid() {
        return teleid;
    }

    public int getCalib() {
        return calib;
    }

    /**
     * The four setters mirror the four ints that HttpMethods.updateRemoteStation sends with id and
     * debugid, so a locally changed row can be sent as a whole.
     */
    public void setCalib(int calib) {
        this.calib = calib;
    }

    public int getContr() {
        return contr;
    }

    public void setContr(int contr) {
        this.contr = contr;
    }

    public int getAtresia() {
        return atresia;
    }

    public void setAtresia(int atresia) {
        this.atresia = atresia;
    }

    public int getStation() {
        return station;
    }

    public void setStation(int station) {
        this.station = station;
    }

    public String getMsg() {
        return msg;
    }
}
