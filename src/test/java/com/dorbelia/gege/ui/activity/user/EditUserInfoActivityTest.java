/*
 * Drives the profile editor the way a user reaches it: a plain host activity starts the user's own
 * home page, that page's completion prompt starts the editor, and each test then acts on the
 * editor's views and waits for its toasts. What was saved is read back through a fresh user view
 * model load, not from the screen. The helper returns the activity controller so one test can
 * rebuild the editor; the others only need the activity it holds.
 */
package com.dorbelia.gege.ui.activity.user;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static com.dorbelia.gege.testing.UserTestSupport.awaitToast;
import static com.dorbelia.gege.testing.UserTestSupport.tap;
import static com.dorbelia.gege.testing.UserTestSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.bx.core.model.UserInfoModel;
import com.bx.uiframework.widget.ActionSheet;
import com.dorbelia.gege.R;
import com.dorbelia.gege.photo.UCropActivity;
import com.dorbelia.gege.photo.crop.CropResultParser;
import com.dorbelia.gege.testing.NumericAddressShadow;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.UserViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {

    @Rule
    public RoomTestSupport app = new RoomTestSupport();

    /** D2: an empty nickname is refused; the chosen gender and region are saved. */
    @Test
    public void anEmptyNicknameIsRefusedAndGenderAndRegionAreSaved() {
        String me = app.signIn("13900000211").uid;
        Activity edit = openEditorFromOwnPage(me);

        ((EditText) edit.findViewById(R.id.etNickName)).setText("");
        // Saving with the nickname cleared must stop at the refusal toast; the gender and region
        // picks that follow each save on their own and report success separately.
        tap(edit.findViewById(R.id.tvSaveBtn));
        awaitToast("请填写昵称哦");
        tap(edit.findViewById(R.id.viewGender));
        tapInDialog("女");
        awaitToast("修改成功");
        tap(edit.findViewById(R.id.viewRegion));
        // The region picker is confirmed without moving it, so the saved area is whatever entry it
        // starts on, which the assertion below expects.
        tapInDialog("确定");
        awaitToast("修改成功");

        // Read back from the backend rather than from the form, so these checks prove both edits
        // were stored; the picked gender option is stored as 2.
        UserInfoModel saved = savedInfo(me);
        assertEquals(2, saved.gender);
        assertEquals("北京市 北京市 东城区", saved.area);
    }

    /** D2: a photo picked from the album and cropped is uploaded and becomes the avatar. */
    @Test
    @Config(shadows = NumericAddressShadow.class)
    public void aCroppedAlbumPhotoIsUploadedAsTheAvatar() throws Exception {
        String me = app.signIn("13900000212").uid;
        Activity edit = openEditorFromOwnPage(me);
        tap(edit.findViewById(R.id.tvAvatarDesc));
        tapInDialog(edit.getString(R.string.get_from_album));
        // Writes a small file into the activity's cache dir; its path is what the album result
        // reports, and its name is what the saved avatar must end with.
        File photo = new File(edit.getCacheDir(), "album.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The album picker's intent is taken off the started-activity queue and answered with that
        // path, which makes the editor start the crop screen next.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("imagepath", photo.getPath()));
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop result is built by the same parser the app uses, from the file's URI and name
        // with a 1 by 1 size, so the editor receives a regular crop result and uploads it.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtras(CropResultParser.parse(edit, Uri.fromFile(photo), photo.getName(), 1, 1).toBundle()));
        awaitToast("修改成功");
        // Matching only the suffix leaves whatever prefix the upload adds free to vary.
        assertTrue(savedInfo(me).headImg.endsWith(photo.getName()));
    }

    /** A menu the system rebuilds (say, on rotation) has lost its rows, so it is closed, not shown with cancel alone. */
    @Test
    public void theAvatarMenuClosesWhenTheScreenIsRebuilt() {
        String me = app.signIn("13900000213").uid;
        // The controller is kept, not just the activity, because recreate() is called on it.
        ActivityController<EditUserInfoActivity> edit = editorFromOwnPage(me);
        tap(edit.get().findViewById(R.id.tvAvatarDesc));
        assertTrue(edit.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ActionSheet));
        // recreate() runs the full destroy and restore path, and idle() drains the main looper so
        // the restored fragments have settled before the fragment list is checked.
        EditUserInfoActivity rebuilt = edit.recreate().get();
        idle();
        assertTrue(rebuilt.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ActionSheet));
    }

    private static Activity openEditorFromOwnPage(String me) {
        return editorFromOwnPage(me).get();
    }

    /** The own page asks for a complete profile; its button opens the editor. */
    private static ActivityController<EditUserInfoActivity> editorFromOwnPage(String me) {
        // The home page is started from a bare host so its launch intent comes from the real
        // start() helper, then built from that recorded intent.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserHomePageActivity.start(host, me);
        Activity page = Robolectric.buildActivity(UserHomePageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // idle() lets the page finish loading and show its completion prompt before the prompt's
        // button is tapped.
        idle();
        tapInDialog(page.getString(R.string.goto_complete));
        return Robolectric.buildActivity(EditUserInfoActivity.class, shadowOf(page).getNextStartedActivity()).setup();
    }

    private static UserInfoModel savedInfo(String uid) {
        // A fresh load on each call, so the result reflects the backend after the edits; await
        // waits until the live data holds a value.
        UserViewModel user = vm(UserViewModel.class);
        user.loadUserAllInfo(uid);
        return await(() -> user.getUserAllInfo().getValue()).getUserInfo();
    }
}
