package com.dorbelia.gege.ui.activity.user;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;

import com.bx.core.model.UserInfoModel;
import com.dorbelia.gege.R;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.ui.activity.MainActivity;
import com.dorbelia.gege.viewmodel.UserViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CompleteUserInfoActivityTest {

    @Rule
    public RoomTestSupport backend = new RoomTestSupport();

    @Test
    public void aPhoneSignUpGoesThroughGenderAvatarNicknameAndBirthdayToTheMainScreen() {
        String uid = backend.signIn("13900000400").uid;
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteUserInfoActivity.class).putExtra("phoneRegister", true);
        CompleteUserInfoActivity screen = Robolectric.buildActivity(CompleteUserInfoActivity.class, intent).setup().get();

        screen.findViewById(R.id.btnGenderSave).performClick();
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.user_gender).getVisibility());
        screen.findViewById(R.id.ivGenderMan).performClick();
        idle();
        screen.findViewById(R.id.btnGenderSave).performClick();
        idle();
        await(() -> screen.findViewById(R.id.user_avatar).getVisibility() == View.VISIBLE ? true : null);
        // The avatar step offers a random avatar from the server.
        await(() -> screen.findViewById(R.id.btnAvatarSave).isSelected() ? true : null);

        screen.findViewById(R.id.btnAvatarSave).performClick();
        idle();
        EditText nickname = screen.findViewById(R.id.etNickname);
        await(() -> nickname.length() > 0 ? true : null);
        nickname.setText("");
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{20, 0, 9.8f}).build());
        await(() -> nickname.length() > 0 ? true : null);

        nickname.setText("Lark");
        screen.findViewById(R.id.btnNicknameSave).performClick();
        idle();
        await(() -> screen.findViewById(R.id.user_birthday).getVisibility() == View.VISIBLE ? true : null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen.findViewById(R.id.btnBirthdaySave).performClick();
        idle();
        Intent next = await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        UserViewModel users = vm(UserViewModel.class);
        users.loadUserAllInfo(uid);
        UserInfoModel saved = await(() -> users.getUserAllInfo().getValue()).getUserInfo();
        assertEquals(1, saved.gender);
        assertEquals("Lark", saved.nickName);
        assertEquals("1995-06-06", saved.birthday);
        assertFalse(saved.headImg.isEmpty());
        assertTrue(screen.isFinishing());
    }
}
