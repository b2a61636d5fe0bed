/*
 * Plain data holder pairing a string id with an int count.
 */
package com.dorbelia.gege.model.task;

public class ResourceModel {
    private String id;
    private int num;
}
