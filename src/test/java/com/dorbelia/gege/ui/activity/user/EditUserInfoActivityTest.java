package com.dorbelia.gege.ui.activity.user;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.UserTestSupport.tap;
import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static com.dorbelia.gege.testing.UserTestSupport.awaitToast;
import static com.dorbelia.gege.testing.UserTestSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.bx.core.model.UserInfoModel;
import com.dorbelia.gege.R;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.viewmodel.UserViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {

    @Rule
    public RoomTestSupport app = new RoomTestSupport();

    /** D2: from the own page's complete-profile prompt: an empty nickname is refused, gender and region are saved. */
    @Test
    public void theProfilePromptOpensTheEditorThatSavesGenderAndRegion() {
        String me = app.signIn("13900000211").uid;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserHomePageActivity.start(host, me);
        Activity page = Robolectric.buildActivity(UserHomePageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        tapInDialog(page.getString(R.string.goto_complete));
        Activity edit = Robolectric.buildActivity(EditUserInfoActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        idle();

        ((EditText) edit.findViewById(R.id.etNickName)).setText("");
        tap(edit.findViewById(R.id.tvSaveBtn));
        awaitToast("请填写昵称哦");
        tap(edit.findViewById(R.id.viewGender));
        idle();
        tapInDialog("女");
        awaitToast("修改成功");
        tap(edit.findViewById(R.id.viewRegion));
        idle();
        tapInDialog("确定");
        awaitToast("修改成功");

        UserViewModel user = vm(UserViewModel.class);
        user.loadUserAllInfo(me);
        UserInfoModel saved = await(() -> user.getUserAllInfo().getValue()).getUserInfo();
        assertEquals(2, saved.gender);
        assertEquals("北京市 北京市 东城区", saved.area);
    }
}
