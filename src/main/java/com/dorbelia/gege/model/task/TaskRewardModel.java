/*
 * Public-field data holder tying a task id to an int musicNote and to a reward title and message.
 */
package com.dorbelia.gege.model.task;

public class TaskRewardModel {

    public int musicNote;
    public String rewardMessage;
    public String rewardTitle;
    public int taskId;
}
