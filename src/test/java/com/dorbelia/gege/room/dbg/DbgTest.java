package com.dorbelia.gege.room.dbg;

import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.testing.RoomTestSupport;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    @Rule public RoomTestSupport rooms = new RoomTestSupport();

    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void task() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        rooms.signIn("13900000202");
        RoomActivity room = rooms.enter(rooms.createRoom("Tasks", 2)).get();
        View box = room.findViewById(R.id.ivTaskBox);
        TextView timer = room.findViewById(R.id.stvTaskTimer);
        System.out.println("box " + box.getVisibility() + " timer " + timer.getText());
        clock.advanceTimeBy(5 * 60 + 1, TimeUnit.SECONDS);
        idle();
        System.out.println("box " + box.getVisibility() + " timer " + timer.getText() + " tag " + box.getTag(R.id.ivRoomTaskBox));
        tap(box);
        idle();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " shown " + ShadowToast.shownToastCount());
        dump(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "D ");
        System.out.println("box " + box.getVisibility() + " timer " + timer.getText());
        RxJavaPlugins.reset();
    }
}
