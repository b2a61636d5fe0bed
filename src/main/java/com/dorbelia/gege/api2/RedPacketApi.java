/*
 * Declares red packet operations covering the user's packet list, sending, withdrawal records,
 * help info, base data and names.
 */
package com.dorbelia.gege.api2;

import com.dorbelia.gege.model.MyRedPacketListModel;
import com.dorbelia.gege.model.RedPacketBaseModel;
import com.dorbelia.gege.model.RedPacketHelpInfoModel;
import com.dorbelia.gege.model.WithdrawalRecordModel;

import java.util.List;

import leavesc.hello.library.http.callback.RequestCallback;

public interface RedPacketApi {

    void getMyRedPacketList(RequestCallback<MyRedPacketListModel> callback);

    /**
     * roomId is a String here, while RoomApi identifies rooms by int. The amount is a double.
     */
    void sendRedPacket(String roomId, double amount, String remark, RequestCallback<RedPacketBaseModel> callback);

    /**
     * Paged by page and size, both ints in that order.
     */
    void getWithdrawalRecords(int page, int size, RequestCallback<List<WithdrawalRecordModel>> callback);

    void getRedPacketHelpInfo(String type, RequestCallback<RedPacketHelpInfoModel> callback);

    /**
     * Yields the same RedPacketBaseModel type that sendRedPacket returns.
     */
    void getRedPacketBase(RequestCallback<RedPacketBaseModel> callback);

    void getRedPacketNames(RequestCallback<List<String>> callback);
}
