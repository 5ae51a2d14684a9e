/*
 * Callback that receives a maximum value and then a current value.
 */
package com.bribeza.smap.ICallback;

public interface ISeekBar {
    //设置最大值
    void setMax(int max);
    //设置当前值
    void setCurrent(int current);
}
