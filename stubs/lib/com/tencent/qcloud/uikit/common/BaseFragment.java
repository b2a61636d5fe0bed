// Stand-in for Tencent TUIKit (com.tencent.qcloud.uikit, not served by any registry): the base of the kit's fragments.
package com.tencent.qcloud.uikit.common;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
