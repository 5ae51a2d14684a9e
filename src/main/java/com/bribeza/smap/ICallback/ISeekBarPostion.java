/*
 * Single-method callback that receives an integer position.
 */
package com.bribeza.smap.ICallback;

public interface ISeekBarPostion {
    //设置当前的位置
    void setPosstion(int postion);
}
