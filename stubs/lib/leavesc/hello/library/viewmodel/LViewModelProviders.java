// Stand-in for leavesc.hello.library (not served by any registry): gets a screen's view model and ties it to that screen's lifecycle.
package leavesc.hello.library.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

public class LViewModelProviders {

    public static <T extends BaseViewModel> T of(FragmentActivity activity, Class<T> modelClass) {
        T viewModel = ViewModelProviders.of(activity).get(modelClass);
        viewModel.lifecycleOwner = activity;
        return viewModel;
    }

    public static <T extends BaseViewModel> T of(Fragment fragment, Class<T> modelClass) {
        T viewModel = ViewModelProviders.of(fragment).get(modelClass);
        viewModel.lifecycleOwner = fragment;
        return viewModel;
    }
}
