package com.baidu.homework.bean;

/** One file of a download task: data is its address, path where it is saved. */
public class TaskItem {
    public String data;
    public String path;
    public long size;
    public boolean done;

    public TaskItem(String data, String path) {
        this.data = data;
        this.path = path;
    }
}
