/*
 * Fetches the select-sheet model for a song through CreateSheetRepository and republishes it in
 * selectSheet. It is observed with the inherited lifecycleOwner, so it arrives only while that
 * owner is active.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.model.room.CreateSelectSheetModel;
import com.dorbelia.gege.repository.CreateSheetRepository;
import com.dorbelia.gege.api.CreateSheetDataSource;

import leavesc.hello.library.viewmodel.BaseViewModel;

public class SelectSheetViewModel extends BaseViewModel {
    private CreateSheetRepository repository = new CreateSheetRepository(new CreateSheetDataSource(this));
    private MutableLiveData<CreateSelectSheetModel> selectSheet = new MutableLiveData<>();

    public MutableLiveData<CreateSelectSheetModel> getSelectSheet() {
        return this.selectSheet;
    }

    public void loadSelectSheet(int songId) {
        // Each call adds an observer and overwrites selectSheet, so the UI sees the sheet for
        // whichever songId request emitted last.
        this.repository.getCreateSelectSheet(songId).observe(this.lifecycleOwner, new Observer<CreateSelectSheetModel>() {
            @Override
            public void onChanged(CreateSelectSheetModel createSelectSheetModel) {
                SelectSheetViewModel.this.selectSheet.setValue(createSelectSheetModel);
            }

        });
    }
}
