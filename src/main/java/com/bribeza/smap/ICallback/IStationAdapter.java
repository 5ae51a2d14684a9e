package com.bribeza.smap.ICallback;

/**
 * The adapter passes both row index and id, so implementers need not look the id up.
 */
public interface IStationAdapter {
    /*
     打开 workactivity
     position :当前item 下标
     id：当前 id
     */
    void showSataion(int position,String id);
}
