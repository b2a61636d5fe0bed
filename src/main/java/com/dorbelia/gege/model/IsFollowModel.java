package com.dorbelia.gege.model;

/**
 * Description : 是否关注Model
 */

public class IsFollowModel {

    /**
     * 是否关注
     */
    public boolean isFollow;
}
