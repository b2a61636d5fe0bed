/*
 * Plain data holder for one task: an int id, a title, a status code, two counts and a list of
 * ResourceModel entries. Each field is read and written through its own getter and setter pair.
 */
package com.dorbelia.gege.model.task;

import java.util.List;

public class RoomTaskModel {
    /**
     * Read and written through getGetNum and setGetNum, because the field name itself already
     * begins with get.
     */
    private int getNum;
    private int id;
    private int needNum;
    /**
     * Holds the list handed to setResourceList as is, with no copy made, and stays null until that
     * setter runs.
     */
    private List<ResourceModel> resourceList;
    private int taskStatus;
    private String title;

    public int getGetNum() {
        return this.getNum;
    }

    public int getId() {
        return this.id;
    }

    public int getNeedNum() {
        return this.needNum;
    }

    public List<ResourceModel> getResourceList() {
        return this.resourceList;
    }

    public int getTaskStatus() {
        return this.taskStatus;
    }

    public String getTitle() {
        return this.title;
    }

    public void setGetNum(int getNum) {
        this.getNum = getNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNeedNum(int needNum) {
        this.needNum = needNum;
    }

    public void setResourceList(List<ResourceModel> resourceList) {
        this.resourceList = resourceList;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
