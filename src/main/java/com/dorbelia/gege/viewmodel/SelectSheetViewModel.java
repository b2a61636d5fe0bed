package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.n;

import com.dorbelia.gege.model.room.CreateSelectSheetModel;
import com.dorbelia.gege.repository.CreateSheetRepository;
import com.dorbelia.gege.api.CreateSheetDataSource;

import leavesc.hello.library.viewmodel.BaseViewModel;

/**
 * Holds the one result this view model serves. Each loadSelectSheet call writes selectSheet for
 * the given songId.
 */
public class SelectSheetViewModel extends BaseViewModel {
    private CreateSheetRepository repository = new CreateSheetRepository(new CreateSheetDataSource(this));
    private n<CreateSelectSheetModel> selectSheet = new n();

    public n<CreateSelectSheetModel> getSelectSheet() {
        return this.selectSheet;
    }

    /**
     * songId is forwarded unchanged. Observers of getSelectSheet see the model built for it.
     */
    public void loadSelectSheet(int songId) {
        this.repository.getCreateSelectSheet(songId).a(this.lifecycleOwner, new Observer<CreateSelectSheetModel>() {
            @Override
            public void onChanged(CreateSelectSheetModel createSelectSheetModel) {
                SelectSheetViewModel.this.selectSheet.b(createSelectSheetModel);
            }

        });
    }
}
