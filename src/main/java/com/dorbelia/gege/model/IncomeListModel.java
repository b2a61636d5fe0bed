/*
 * Serializable wrapper holding a list of IncomeModel music-income entries.
 */
package com.dorbelia.gege.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description :  音乐收益Model
 */

public class IncomeListModel implements Serializable {
    private List<IncomeModel> list;
}
