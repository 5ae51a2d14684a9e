/*
 * Callbacks to show a remark, add a remark by id and debug id, and edit a station.
 */
package com.bribeza.smap.ICallback;

public interface IKongSatation {
    void showRemark(String state);
    void addRemarkKong(String id,String debugId);
    void editSatation(String id,String type,int upCalib, int upcontr, int upReceive, int upStation);
}
