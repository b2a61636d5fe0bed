/*
 * Walks the whole import flow from the user's own sheet list: the import screen refuses an empty
 * link and a link with no match, then picks up a share text from the clipboard. The match screen
 * confirms it, and the new sheet shows on the sheet list, where a long press and a confirm delete
 * it. The import screen is kept as a controller so it can be paused and resumed.
 */
package com.dorbelia.gege.ui.activity.user;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.UserTestSupport.awaitToast;
import static com.dorbelia.gege.testing.UserTestSupport.findText;
import static com.dorbelia.gege.testing.UserTestSupport.tap;
import static com.dorbelia.gege.testing.UserTestSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.gege.R;
import com.dorbelia.gege.testing.RoomTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MyMusicSheetActivityTest {

    @Rule
    public RoomTestSupport app = new RoomTestSupport();

    /** D4 and D6: an empty or unknown link is refused; a pasted share text's link is matched and imported into a new sheet, which the list shows and a long press deletes. */
    @Test
    public void aMatchedLinkBecomesASheetThatALongPressDeletes() {
        String me = app.signIn("13900000231").uid;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyMusicSheetActivity.start(host, me);
        Activity sheets = Robolectric.buildActivity(MyMusicSheetActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // idle() lets the sheet list finish its first load before the import button is used.
        idle();
        tap(sheets.findViewById(R.id.btnImport));
        ActivityController<ImportMusicActivity> opened = Robolectric.buildActivity(ImportMusicActivity.class, shadowOf(sheets).getNextStartedActivity()).setup();
        Activity importer = opened.get();

        // With the link box still empty, matching must stop at the empty-link toast.
        tap(importer.findViewById(R.id.stvMatch));
        awaitToast("链接不能为空");
        TextView link = importer.findViewById(R.id.etLink);
        link.setText("https://music.example.com/list/Nothing%20Known");
        tap(importer.findViewById(R.id.stvMatch));
        awaitToast("沒有匹配到数据");
        // a share text copied in the music app is pasted when the screen comes back
        ClipboardManager clipboard = (ClipboardManager) importer.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "分享歌单: Road Trip https://music.example.com/list/Harbour%20Lights/Paper%20Kite?name=Road%20Trip (来自@网易云音乐)"));
        // Pausing and resuming the import screen makes it read the clipboard; the match that
        // follows uses the link found inside the share text.
        opened.pause().resume();
        tap(importer.findViewById(R.id.stvMatch));
        // The match screen is started for a result, so it is peeked from that queue; await covers
        // the time the match takes.
        ShadowActivity.IntentForResult match = await(() -> shadowOf(importer).peekNextStartedActivityForResult());
        Activity matched = Robolectric.buildActivity(MatchSuccessActivity.class, match.intent).setup().get();
        assertEquals(2, ((RecyclerView) matched.findViewById(R.id.recyclerSheet)).getAdapter().getItemCount());
        tap(matched.findViewById(R.id.btnSure));
        // The match screen finishing is the sign that the import went through; the null-for-false
        // ternary keeps await polling until then.
        await(() -> matched.isFinishing() ? true : null);

        RecyclerView list = sheets.findViewById(R.id.recyclerSheet);
        assertNotNull(await(() -> findText(list, "Road Trip")));
        // The imported sheet is the only one this account has, so child 0 is that row.
        list.getChildAt(0).performLongClick();
        tapInDialog(sheets.getString(R.string.sure));
        awaitToast("删除成功");
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
