package com.dorbelia.gege.model;

import java.util.List;

/**
 * One card of the home rank banner: its type (1 contribution, 2 charm) and the avatars of its top users.
 */
public class RankModel {
    private int type;
    private List<String> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
