/*
 * Callbacks to show remark text, post an id with a type, and add a remark.
 */
package com.bribeza.smap.ICallback;

public interface IVerify {
    void  showRemark(String text);
    void post(String id,int type);
    void addRemark(String id);
}
