/*
 * Drives room residence actions, covering invite with a count, list, detail, kick, enter and
 * leave, through a ResidentRepository and republishes each response into its own LiveData via
 * small private post methods. Each public method subscribes to the repository's LiveData with the
 * inherited lifecycleOwner and a lambda that calls the matching post method. onlineCount and
 * residentCount publish the caller's count argument rather than anything from the response, and
 * only once the response arrives. enterRoom publishes on leaveResult and leaveRoom on enterResult,
 * so observers must choose the getter by that pairing.
 */
package com.dorbelia.gege.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.room.ResidentListModel;
import com.dorbelia.gege.model.room.ResidentModel;
import com.dorbelia.gege.repository.ResidentRepository;
import com.dorbelia.gege.api.ResidentRemoteDataSource;

import java.util.List;

import leavesc.hello.library.viewmodel.BaseViewModel;

public class ResidentViewModel extends BaseViewModel {

    private MutableLiveData<BaseNullModel> enterResult = new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> leaveResult = new MutableLiveData<>();
    private MutableLiveData<Integer> residentCount = new MutableLiveData<>();
    private MutableLiveData<BaseNullModel> kickResult = new MutableLiveData<>();
    private MutableLiveData<Integer> onlineCount = new MutableLiveData<>();
    private MutableLiveData<List<ResidentModel>> residentList = new MutableLiveData<>();
    private MutableLiveData<ResidentListModel> residentDetail = new MutableLiveData<>();

    /**
     * One repository per view model; the remote source receives this view model.
     */
    private ResidentRepository repository = new ResidentRepository(new ResidentRemoteDataSource(this));

    //设置在线人数
    public void setOnlineCount(int uid, String account, int count) {
        // The inviteResident response only acts as a trigger: once it emits, the caller's count is
        // published, e.g. setOnlineCount(5, "a", 12) sets onlineCount to 12 whatever the response
        // holds.
        repository.inviteResident(uid, account).observe(
                lifecycleOwner,
                innerCount -> postOnlineCount(count, innerCount)
        );
    }

    //加载驻留人员列表
    public void loadResidentList(int uid) {
        // Each emission replaces the whole list on residentList.
        repository.getResidents(uid).observe(
                lifecycleOwner,
                list -> postResidentList(list)
        );
    }

    //踢出房间
    public void kickResident(int uid) {
        // The kick response, null included, overwrites kickResult.
        repository.kickResident(uid).observe(
                lifecycleOwner,
                model -> postKickResult(model)
        );
    }

    //加载驻留人员详情
    public void loadResidentDetail(int uid, int page) {
        // page is forwarded unchanged; each emission replaces residentDetail rather than adding to
        // earlier pages.
        repository.getResidentList(uid, page).observe(
                lifecycleOwner,
                model -> postResidentDetail(model)
        );
    }

    //进入房间
    public void enterRoom(int uid, String account) {
        // The addResident response is routed through postLeaveResult, so it appears on
        // getLeaveResult.
        repository.addResident(uid, account).observe(
                lifecycleOwner,
                model -> postLeaveResult(model)
        );
    }

    public void enterRoomWithCount(int uid, String account, int count) {
        // After updateResident answers, the caller's count is published on residentCount; count 7
        // yields 7 even when the response is null.
        repository.updateResident(uid, account, count).observe(
                lifecycleOwner,
                model -> postResidentCount(count, model)
        );
    }

    //离开房间
    public void leaveRoom(int uid) {
        // The removeResident response is routed through postEnterResult, so it appears on
        // getEnterResult.
        repository.removeResident(uid).observe(
                lifecycleOwner,
                model -> postEnterResult(model)
        );
    }

    public MutableLiveData<Integer> getOnlineCount() {
        return onlineCount;
    }

    /**
     * model is not read; only count reaches onlineCount.
     */
    private void postOnlineCount(int count, BaseNullModel model) {
        onlineCount.setValue(count);
    }

    public MutableLiveData<List<ResidentModel>> getResidentList() {
        return residentList;
    }

    private void postResidentList(List<ResidentModel> list) {
        residentList.setValue(list);
    }

    public MutableLiveData<ResidentListModel> getResidentDetail() {
        return residentDetail;
    }

    private void postResidentDetail(ResidentListModel model) {
        residentDetail.setValue(model);
    }

    public MutableLiveData<Integer> getResidentCount() {
        return residentCount;
    }

    /**
     * As with postOnlineCount, the response is ignored and the argument count is published.
     */
    private void postResidentCount(int count, BaseNullModel model) {
        residentCount.setValue(count);
    }

    public MutableLiveData<BaseNullModel> getEnterResult() {
        return enterResult;
    }

    private void postEnterResult(BaseNullModel model) {
        enterResult.setValue(model);
    }

    public MutableLiveData<BaseNullModel> getLeaveResult() {
        return leaveResult;
    }

    private void postLeaveResult(BaseNullModel model) {
        leaveResult.setValue(model);
    }

    public MutableLiveData<BaseNullModel> getKickResult() {
        return kickResult;
    }

    private void postKickResult(BaseNullModel model) {
        kickResult.setValue(model);
    }
}
