// Stand-in for Fragmentation's SupportActivity (me.yokeyword:fragmentation, not served by any registry): an AppCompatActivity whose back press goes through onBackPressedSupport and whose finish runs beforeFinish first.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Shows the fragment as the only content of the container. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, toFragment, toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** The fragment of this class among the activity's fragments, or null. */
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                return fragmentClass.cast(fragment);
            }
        }
        return null;
    }

    /** Runs before the activity finishes (subclasses close what must not outlive it, e.g. the keyboard). */
    public void beforeFinish() {
    }

    @Override
    public void finish() {
        beforeFinish();
        super.finish();
    }

    /** Pops the top fragment of the back stack, or finishes the activity when there is none. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
