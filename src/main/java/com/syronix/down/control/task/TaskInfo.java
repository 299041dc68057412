package com.syronix.down.control.task;

/** A file download task: the address it fetched last and its error. */
public class TaskInfo {
    public String currentUrl = "";
    public int errorCode;
}
