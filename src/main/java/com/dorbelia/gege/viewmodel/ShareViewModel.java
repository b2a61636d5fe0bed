package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.n;

import com.dorbelia.gege.repository.ShareRepository;
import com.dorbelia.gege.api.ShareDataSource;
import com.dorbelia.gege.share.model.ShareModel;

import leavesc.hello.library.viewmodel.BaseViewModel;

/**
 * Both loaders write the same share holder, so a value there does not show which loader asked for
 * it.
 */
public class ShareViewModel extends BaseViewModel {
    private n<ShareModel> share = new n();
    private ShareRepository repository = new ShareRepository(new ShareDataSource(this));

    public n<ShareModel> getShare() {
        return this.share;
    }

    /**
     * Behaves as loadShareWithExtra(userId, ""): same request, same holder.
     */
    public void loadShare(int userId) {
        this.repository.getShareInfo(userId, "").a(this.lifecycleOwner, new Observer<ShareModel>() {
            @Override
            public void onChanged(ShareModel shareModel) {
                ShareViewModel.this.share.b(shareModel);
            }
        });
    }

    public void loadShareWithExtra(int userId, String extra) {
        this.repository.getShareInfo(userId, extra).a(this.lifecycleOwner, new Observer<ShareModel>() {
            @Override
            public void onChanged(ShareModel shareModel) {
                ShareViewModel.this.share.b(shareModel);
            }
        });
    }
}
