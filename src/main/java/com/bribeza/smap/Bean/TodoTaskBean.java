package com.bribeza.smap.Bean;

/**
 * 待办任务: the same entry as a station's task.
 */
public class TodoTaskBean extends TaskBean.UnfinishBean.ListBean {
}
