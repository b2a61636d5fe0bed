package com.dorbelia.gege.room.dbg;

import static com.dorbelia.gege.testing.RoomTestSupport.idle;
import static com.dorbelia.gege.testing.RoomTestSupport.tap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dorbelia.gege.R;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.room.activity.RoomActivity;
import com.dorbelia.gege.testing.RoomTestSupport;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DbgTest {
    @Rule public RoomTestSupport rooms = new RoomTestSupport();

    public static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " h=" + v.getHeight() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void online() {
        rooms.signIn("13900000303");
        RoomBasicModel created = rooms.createRoom("Door", 2);
        rooms.enter(created);
        rooms.signIn("13900000304");
        rooms.enter(created);
        rooms.signIn("13900000303");
        RoomActivity owner = rooms.enter(created).get();
        idle();
        dump(owner.getWindow().getDecorView(), "A ");
        androidx.recyclerview.widget.RecyclerView rv = owner.findViewById(R.id.rcvOnlineUser);
        System.out.println("RV items " + rv.getAdapter().getItemCount() + " lm " + rv.getLayoutManager() + " h " + rv.getHeight() + " children " + rv.getChildCount());
    }
}
