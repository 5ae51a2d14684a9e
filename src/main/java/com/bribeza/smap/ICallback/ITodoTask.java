package com.bribeza.smap.ICallback;

/**
 * Mirrors IStationActivtiy; keep the two showWorkMain signatures in step.
 */
public interface ITodoTask {

    //打开WorkMainActivity 根据不同的 taskType 进入 不同的界面
    void showWorkMain(String id,String taskType);

}
