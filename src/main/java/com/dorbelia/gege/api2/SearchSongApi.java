/*
 * Declares song search, detail, lyrics, recommendations and detail updates.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.LrcListModel;
import com.dorbelia.gege.model.room.SearchRecommendModel;
import com.dorbelia.gege.model.room.SearchSongModel;
import com.dorbelia.gege.model.room.SongDetailModel;

import leavesc.hello.library.http.callback.RequestCallback;

public interface SearchSongApi {

    /**
     * numPerPage comes before page here, the reverse of the page-first order in other paged
     * methods.
     */
    void searchSong(String coversName, int source, int numPerPage, int page, RequestCallback<SearchSongModel> callback);

    void getSongDetail(String songId, RequestCallback<SongDetailModel> callback);

    /**
     * lang and songId are adjacent Strings, and source and uploadId adjacent ints, so swaps still
     * compile.
     */
    void getLyrics(String lang, String songId, int source, int uploadId, RequestCallback<LrcListModel> callback);

    void getSearchRecommendations(RequestCallback<SearchRecommendModel> callback);

    void updateSongDetail(SongDetailModel body, RequestCallback<SongDetailModel> callback);
}
