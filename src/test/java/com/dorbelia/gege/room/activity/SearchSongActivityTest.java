package com.dorbelia.gege.room.activity;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.room.adapter.SearchSongAdapter;
import com.dorbelia.gege.room.model.RoomTemplate;
import com.dorbelia.gege.testing.RoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchSongActivityTest {

    @Rule
    public RoomTestSupport rooms = new RoomTestSupport();

    @Test
    public void anEmptyKeywordIsRefusedAndATypedOneListsTheCatalogueHits() {
        rooms.signIn("13900030001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchSongActivity.class)
                .putExtra("page_from", RoomTemplate.KTV.getType());
        SearchSongActivity screen = Robolectric.buildActivity(SearchSongActivity.class, intent).setup().get();
        EditText search = screen.findViewById(R.id.etSearch);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());

        search.setText("copper");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchSongAdapter hits = (SearchSongAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerSearch)).getAdapter();
        await(() -> hits.getData().isEmpty() ? null : true);
        assertEquals("Copper Rain", hits.getData().get(0).getName());
    }
}
