// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): told the positions chosen in an options picker.
package com.tencent.qcloud.uikit.common.component.datepicker.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
