/*
 * Holds one task entry as four strings fixed at construction; afterwards only the position can
 * change, through its setter, while the id, name and coin stay read-only.
 */
package com.ralredex.translationdog.bean;

public class BallModel {
    private String taskId;
    private String taskName;
    private String coin;
    private String position;

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Stores the four arguments as given, with no null checks or parsing, so coin stays text.
     */
    public BallModel(String taskId, String taskName, String coin, String position) {
        this.taskId = taskId;
        this.taskName = taskName;
        this.coin = coin;
        this.position = position;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getCoin() {
        return coin;
    }

    public String getPosition() {
        return position;
    }
}
