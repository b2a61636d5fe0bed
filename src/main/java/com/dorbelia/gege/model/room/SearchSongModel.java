/*
 * Holds one page of song search results, a flag for whether more results exist, and the source of
 * the results. isThirdSource turns the numeric source into a yes-or-no answer.
 */
package com.dorbelia.gege.model.room;

import java.io.Serializable;
import java.util.List;

public class SearchSongModel implements Serializable {
    private int searchSource;

    private List<SongDetailModel> list;
    private boolean more;

    /**
     * True only when searchSource equals 1. For example, 0 gives false, and so does any other
     * value such as 2.
     */
    public boolean isThirdSource() {
        return searchSource == 1;
    }

    /**
     * 结果来源：0-基础搜索结果；1-三方接口结果
     */
    public int getSearchSource() {
        return searchSource;
    }

    public void setSearchSource(int searchSource) {
        this.searchSource = searchSource;
    }

    public List<SongDetailModel> getList() {
        return list;
    }

    public void setList(List<SongDetailModel> list) {
        this.list = list;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
