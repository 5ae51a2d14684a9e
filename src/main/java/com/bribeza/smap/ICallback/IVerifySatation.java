/*
 * Single-method callback that adds a remark for the given id.
 */
package com.bribeza.smap.ICallback;

public interface IVerifySatation {
    void addRemark(String id);
}
