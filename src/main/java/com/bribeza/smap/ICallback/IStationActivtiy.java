package com.bribeza.smap.ICallback;

/**
 * Same signature as ITodoTask.showWorkMain; both pass the id and taskType through.
 */
public interface IStationActivtiy {

    //打开WorkMainActivity 根据不同的 taskType 进入 不同的界面
    void showWorkMain(String id,String taskType);

}
