package scratchh1;

import static org.junit.Assert.*;

import android.app.Application;
import androidx.appcompat.app.AppCompatActivity;
import com.bx.uiframework.util.DialogUtils;
import com.dorbelia.commonlib.utils.AppContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScratchH1Test {
    @Test
    public void qmuiDialog() {
        AppContext.init(RuntimeEnvironment.getApplication(), false);
        AppCompatActivity act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        act.setTheme(com.dorbelia.gege.R.style.AppTheme);
        DialogUtils.showConfirmDialog(act, "t", "m", com.dorbelia.gege.R.string.app_name, null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        DialogUtils.createProgressDialog(act).show();
        new com.bx.uiframework.widget.refresh.MaterialHeader(act);
        new com.bx.uiframework.widget.refresh.CommonRefreshHead(act);
        new com.bx.uiframework.widget.BxToolbar(act, null);
        new com.bx.uiframework.widget.EmptyView(act);
        com.bx.uiframework.widget.dialog.LoadingDialog.newInstance("x").showDialog(act.getSupportFragmentManager());
    }
}
