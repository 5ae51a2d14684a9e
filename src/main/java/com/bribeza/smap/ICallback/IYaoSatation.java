/*
 * Callbacks to show a remark, add one with two integer flags, and edit a station with a remark.
 */
package com.bribeza.smap.ICallback;

public interface IYaoSatation {
    void showRemark(String state);
    void addRemark(String id,String debugId,int isOne,int state);
    void editSatation(String id,String remark,int upCalib, int upcontr, int upReceive, int upStation);
}
