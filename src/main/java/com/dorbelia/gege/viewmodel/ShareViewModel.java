/*
 * Loads share information for a user through ShareRepository and publishes it in share. Both
 * loaders fill the same field, so an observer of getShare sees the value from whichever request
 * emitted last.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.repository.ShareRepository;
import com.dorbelia.gege.api.ShareDataSource;
import com.dorbelia.gege.share.model.ShareModel;

import leavesc.hello.library.viewmodel.BaseViewModel;

public class ShareViewModel extends BaseViewModel {
    private MutableLiveData<ShareModel> share = new MutableLiveData<>();
    private ShareRepository repository = new ShareRepository(new ShareDataSource(this));

    public MutableLiveData<ShareModel> getShare() {
        return this.share;
    }

    public void loadShare(int userId) {
        // Behaves like loadShareWithExtra with an empty extra string, so the repository receives
        // "" rather than null.
        this.repository.getShareInfo(userId, "").observe(this.lifecycleOwner, new Observer<ShareModel>() {
            @Override
            public void onChanged(ShareModel shareModel) {
                ShareViewModel.this.share.setValue(shareModel);
            }
        });
    }

    public void loadShareWithExtra(int userId, String extra) {
        // extra is forwarded unchanged as the second argument of getShareInfo.
        this.repository.getShareInfo(userId, extra).observe(this.lifecycleOwner, new Observer<ShareModel>() {
            @Override
            public void onChanged(ShareModel shareModel) {
                ShareViewModel.this.share.setValue(shareModel);
            }
        });
    }
}
