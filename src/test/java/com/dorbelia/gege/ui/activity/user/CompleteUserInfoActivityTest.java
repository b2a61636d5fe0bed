/*
 * Walks a phone sign-up through the profile steps of CompleteUserInfoActivity. Gender must be
 * picked before its save moves on. A cropped photo is uploaded to the backend in place of the
 * offered avatar. A shake refills an emptied nickname even after a pause and resume, and the
 * birthday save opens MainActivity. The profile is then reloaded through UserViewModel to check
 * that gender, nickname, birthday and avatar URL all reached the server. An accelerometer is added
 * to the shadow sensor manager before the screen is set up, so the screen can find one.
 */
package com.dorbelia.gege.ui.activity.user;

import static com.dorbelia.gege.testing.RoomTestSupport.await;
import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.RoomTestSupport.vm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.widget.EditText;

import com.bx.core.model.UserInfoModel;
import com.dorbelia.gege.R;
import com.dorbelia.gege.testing.RoomTestSupport;
import com.dorbelia.gege.testing.NumericAddressShadow;
import com.dorbelia.gege.ui.activity.MainActivity;
import com.dorbelia.gege.viewmodel.UserViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NumericAddressShadow.class)
public class CompleteUserInfoActivityTest {

    @Rule
    public RoomTestSupport backend = new RoomTestSupport();

    @Test
    public void aPhoneSignUpGoesThroughGenderAvatarNicknameAndBirthdayToTheMainScreen() throws Exception {
        // The uid names the avatar's storage path and the profile reloaded at the end.
        String uid = backend.signIn("13900000400").uid;
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // phoneRegister true is the same extra the phone login test sees on its way here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteUserInfoActivity.class).putExtra("phoneRegister", true);
        ActivityController<CompleteUserInfoActivity> controller = Robolectric.buildActivity(CompleteUserInfoActivity.class, intent).setup();
        CompleteUserInfoActivity screen = controller.get();

        // Saving with no gender chosen leaves the gender step on screen.
        screen.findViewById(R.id.btnGenderSave).performClick();
        idle();
        assertTrue(screen.findViewById(R.id.btnGenderSave).isShown());
        screen.findViewById(R.id.ivGenderMan).performClick();
        idle();
        screen.findViewById(R.id.btnGenderSave).performClick();
        idle();
        // The avatar step appears only after the gender save returns, so it is awaited.
        await(() -> screen.findViewById(R.id.btnAvatarSave).isShown() ? true : null);
        assertFalse(screen.findViewById(R.id.btnGenderSave).isShown());
        // The avatar step offers a random avatar from the server.
        await(() -> screen.findViewById(R.id.btnAvatarSave).isSelected() ? true : null);

        // A photo comes back cropped and goes up to the object store in place of the offered one.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        // The file begins with the JPEG start-of-image bytes, followed by three more bytes.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // cropImage starts the crop for a result, and the test answers it itself, naming the photo
        // as the output URI.
        screen.cropImage(photo.getPath(), "DestinationSquare");
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("com.dorbelia.gege.OutputUri", Uri.fromFile(photo)));
        // The upload lands under gege/user/ plus the uid, with the file's own name; this URL must
        // later be the saved head image.
        String uploaded = backend.server.baseUrl() + "gege/user/" + uid + "/face.jpg";
        // served is polled until the backend answers 200 for that URL.
        await(() -> served(uploaded) ? true : null);
        idle();

        screen.findViewById(R.id.btnAvatarSave).performClick();
        idle();
        EditText nickname = screen.findViewById(R.id.etNickname);
        await(() -> nickname.length() > 0 ? true : null);
        // Emptied so the refill after the shake can be seen.
        nickname.setText("");
        // A dialog over the screen (say, a permission request) pauses it; shaking works again after.
        controller.pause().resume();
        // One accelerometer event with 20 on the x axis and gravity on z is sent to every
        // registered listener.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{20, 0, 9.8f}).build());
        await(() -> nickname.length() > 0 ? true : null);

        nickname.setText("Lark");
        screen.findViewById(R.id.btnNicknameSave).performClick();
        idle();
        await(() -> screen.findViewById(R.id.btnBirthdaySave).isShown() ? true : null);
        // Cleared so the check below sees only what the birthday save starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The date is never changed, so the default is saved; the reloaded profile shows it as
        // 1995-06-06.
        screen.findViewById(R.id.btnBirthdaySave).performClick();
        idle();
        Intent next = await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        UserViewModel users = vm(UserViewModel.class);
        users.loadUserAllInfo(uid);
        UserInfoModel saved = await(() -> users.getUserAllInfo().getValue()).getUserInfo();
        // Gender 1 is what the tap on the man icon saved.
        assertEquals(1, saved.gender);
        assertEquals("Lark", saved.nickName);
        assertEquals("1995-06-06", saved.birthday);
        assertEquals(uploaded, saved.headImg);
        assertTrue(screen.isFinishing());
    }

    /**
     * Any I/O failure counts as not served, so await keeps polling instead of failing.
     */
    private static boolean served(String url) {
        try {
            return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }
}
