package com.baidu.homework.bean;

import java.util.ArrayList;
import java.util.List;

/** The files of one video's download task, known once its play list was fetched. */
public class TaskInfoList {
    public String resourceId;
    /** the local play list that names the files */
    public String indexPath;
    public List<TaskItem> taskList = new ArrayList<>();

    public boolean isInvalid() {
        return resourceId == null || indexPath == null || taskList.isEmpty();
    }
}
