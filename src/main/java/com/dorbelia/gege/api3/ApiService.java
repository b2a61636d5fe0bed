package com.dorbelia.gege.api3;

import com.bx.core.model.LoginResponseModel;
import com.bx.core.model.UserInfoModel;
import com.dorbelia.gege.model.FollowUserModel;
import com.dorbelia.gege.model.GoldMicroRecordModel;
import com.dorbelia.gege.model.HomeModel;
import com.dorbelia.gege.model.HomeRoomModel;
import com.dorbelia.gege.model.IncomeModel;
import com.dorbelia.gege.model.IsFollowModel;
import com.dorbelia.gege.model.LrcListModel;
import com.dorbelia.gege.model.MusicMatchListModel;
import com.dorbelia.gege.model.MusicNoteCountModel;
import com.dorbelia.gege.model.MyMusicSheetModel;
import com.dorbelia.gege.model.MyRedPacketListModel;
import com.dorbelia.gege.model.OrderModel;
import com.dorbelia.gege.model.OssUploadInfoModel;
import com.dorbelia.gege.model.RechargeModel;
import com.dorbelia.gege.model.RechargeRecordModel;
import com.dorbelia.gege.model.RedPacketBaseModel;
import com.dorbelia.gege.model.RedPacketHelpInfoModel;
import com.dorbelia.gege.model.RedPacketListModel;
import com.dorbelia.gege.model.SignModel;
import com.dorbelia.gege.model.SystemConfigModel;
import com.dorbelia.gege.model.UserAllInfoModel;
import com.dorbelia.gege.model.UserRoomInfoModel;
import com.dorbelia.gege.model.VersionModel;
import com.dorbelia.gege.model.WithdrawalRecordModel;
import com.dorbelia.gege.model.base.BaseNullModel;
import com.dorbelia.gege.model.message.SystemMessageModel;
import com.dorbelia.gege.model.message.WelcomeListMsgModel;
import com.dorbelia.gege.model.register.RandomUserConfigModel;
import com.dorbelia.gege.model.room.CRoomRankModel;
import com.dorbelia.gege.model.room.CreateSelectSheetModel;
import com.dorbelia.gege.model.room.DjWaitMicListModel;
import com.dorbelia.gege.model.room.GiftModel;
import com.dorbelia.gege.model.room.GiftSendResultModel;
import com.dorbelia.gege.model.room.MicStateModel;
import com.dorbelia.gege.model.room.OnlineListModel;
import com.dorbelia.gege.model.room.ResidentListModel;
import com.dorbelia.gege.model.room.ResidentModel;
import com.dorbelia.gege.model.room.RobMusicLibraryModel;
import com.dorbelia.gege.model.room.RoomBasicModel;
import com.dorbelia.gege.model.room.RoomCreateModel;
import com.dorbelia.gege.model.room.RoomDetailModel;
import com.dorbelia.gege.model.room.RoomInfoModel;
import com.dorbelia.gege.model.room.RoomListModel;
import com.dorbelia.gege.model.room.RoomMicSortListModel;
import com.dorbelia.gege.model.room.RoomMusicSheetModel;
import com.dorbelia.gege.model.room.RoomOpenModel;
import com.dorbelia.gege.model.room.RoomRedpacketModel;
import com.dorbelia.gege.model.room.RoomTagModel;
import com.dorbelia.gege.model.room.RoomTokenModel;
import com.dorbelia.gege.model.room.RoomTypeModel;
import com.dorbelia.gege.model.room.SearchRecommendModel;
import com.dorbelia.gege.model.room.SearchSongModel;
import com.dorbelia.gege.model.room.SongDetailModel;
import com.dorbelia.gege.model.room.SongListModel;
import com.dorbelia.gege.model.room.WeekContributeRankModel;
import com.dorbelia.gege.model.room.robmic.RoomModeChangeModel;
import com.dorbelia.gege.model.task.RoomTaskModel;
import com.dorbelia.gege.model.task.TaskRewardModel;
import com.dorbelia.gege.pay.WXPay;
import com.dorbelia.gege.share.model.ShareModel;

import io.reactivex.j_2;

import java.util.List;

import leavesc.hello.library.http.model.BaseResponseBody;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * The path lives under user/ rather than room/, yet the data is a UserRoomInfoModel. Keep the
     * prefix exactly as written.
     */
    @POST("user/getSingerRoomInfo")
    j_2<BaseResponseBody<UserRoomInfoModel>> getSingerRoomInfo(@Body RequestBody params);

    /**
     * The data is parsed as a plain String, not as a model. Any structure inside it must be
     * handled by the caller.
     */
    @POST("tencent/getUserSig")
    j_2<BaseResponseBody<String>> getUserSig(@Body RequestBody params);

    /**
     * 消息
     */
    @POST("message/getMessageCount")
    j_2<BaseResponseBody<SystemMessageModel>> getMessageCount(@Body RequestBody params);

    /**
     * This uses the same SystemMessageModel as getMessageCount, but as a list. A change to that
     * model affects both endpoints.
     */
    @POST("message/getUserMessage")
    j_2<BaseResponseBody<List<SystemMessageModel>>> getUserMessage(@Body RequestBody params);

    /**
     * The data is a Boolean carried inside the envelope, so the result flag is separate from the
     * envelope's own status.
     */
    @POST("message/deleteMessage")
    j_2<BaseResponseBody<Boolean>> deleteMessage(@Body RequestBody params);

    /**
     * 贡献榜/魅力榜
     */
    @POST("gift/contributionList")
    j_2<BaseResponseBody<List<CRoomRankModel>>> getContributionList(@Body RequestBody params);

    /**
     * This shares CRoomRankModel with getContributionList. Changing that model changes how both
     * rankings are parsed.
     */
    @POST("gift/charmList")
    j_2<BaseResponseBody<List<CRoomRankModel>>> getCharmList(@Body RequestBody params);

    /**
     * 匹配房间
     */
    @POST("room/getMatchMusicRoom")
    j_2<BaseResponseBody<RoomListModel>> getMatchMusicRoom(@Body RequestBody params);

    /**
     * 音乐房间列表
     */
    @POST("room/getMusicRoomList")
    j_2<BaseResponseBody<RoomListModel>> getMusicRoomList(@Body RequestBody params);

    /**
     * 创建订单
     */
    @POST("order/createOrder")
    j_2<BaseResponseBody<OrderModel>> createOrder(@Body RequestBody params);

    /**
     * 获取分享信息
     */
    @POST("user/shareInfo")
    j_2<BaseResponseBody<ShareModel>> getShareInfo(@Body RequestBody params);

    /**
     * 房间创建
     */
    @POST("room/createMusicRoom")
    j_2<BaseResponseBody<RoomCreateModel>> createMusicRoom(@Body RequestBody params);

    /**
     * 开通房间
     */
    @POST("room/openRoom")
    j_2<BaseResponseBody<RoomBasicModel>> openRoom(@Body RequestBody params);

    /**
     * 获取房间标签列表
     */
    @POST("room/getRoomTag")
    j_2<BaseResponseBody<List<RoomTagModel>>> getRoomTag(@Body RequestBody params);

    /**
     * 获取已开通房间信息
     */
    @POST("room/getMyMusicRoom")
    j_2<BaseResponseBody<RoomBasicModel>> getMyMusicRoom(@Body RequestBody params);

    /**
     * 获取歌单中的歌曲
     */
    @POST("musicSheet/sheetMusicList")
    j_2<BaseResponseBody<SongListModel>> getSheetMusicList(@Body RequestBody params);

    /**
     * 搜索歌曲
     */
    @POST("music/searchMusic")
    j_2<BaseResponseBody<SearchSongModel>> searchMusic(@Body RequestBody params);

    /**
     * 搜索歌词
     */
    @POST("music/searchMusicLrc")
    j_2<BaseResponseBody<LrcListModel>> searchMusicLrc(@Body RequestBody params);

    /**
     * 上麦位列表
     */
    @POST("mic/onMicList")
    j_2<BaseResponseBody<RoomMicSortListModel>> getOnMicList(@Body RequestBody params);

    /**
     * 申请上麦或选歌
     */
    @POST("mic/applyMicOrChooseMusic")
    j_2<BaseResponseBody<BaseNullModel>> applyMicOrChooseMusic(@Body RequestBody params);

    /**
     * 已申请，取消申请
     */
    @POST("mic/quitMic")
    j_2<BaseResponseBody<BaseNullModel>> quitMic(@Body RequestBody params);

    /**
     * 获取房间基本信息
     */
    @POST("room/getRoomBaseInfo")
    j_2<BaseResponseBody<RoomInfoModel>> getRoomBaseInfo(@Body RequestBody params);

    /**
     * 进入房间
     */
    @POST("room/enterRoom")
    j_2<BaseResponseBody<RoomDetailModel>> enterRoom(@Body RequestBody params);

    /**
     * 离开房间
     */
    @POST("room/exitRoom")
    j_2<BaseResponseBody<BaseNullModel>> exitRoom(@Body RequestBody params);

    /**
     * 关闭房间
     */
    @POST("room/closeRoom")
    j_2<BaseResponseBody<BaseNullModel>> closeRoom(@Body RequestBody params);

    /**
     * 下麦位
     */
    @POST("mic/leaveMic")
    j_2<BaseResponseBody<BaseNullModel>> leaveMic(@Body RequestBody params);

    /**
     * 检查应用更新
     */
    @POST("config/checkVersion")
    j_2<BaseResponseBody<VersionModel>> checkVersion(@Body RequestBody params);

    /**
     * 获取主播歌单列表
     */
    @POST("musicSheet/v0.95/getDjMusicSheetList")
    j_2<BaseResponseBody<CreateSelectSheetModel>> getDjMusicSheetList(@Body RequestBody params);

    /**
     * 绑定提现信息
     */
    @POST("bind/userCashBind")
    j_2<BaseResponseBody<BaseNullModel>> bindUserCash(@Body RequestBody params);

    /**
     * 音符记录
     */
    @POST("account/getMusicNoteLog")
    j_2<BaseResponseBody<List<RechargeRecordModel>>> getMusicNoteLog(@Body RequestBody params);

    /**
     * 主播主动发麦
     */
    @POST("mic/giveMic")
    j_2<BaseResponseBody<BaseNullModel>> giveMic(@Body RequestBody params);

    /**
     * 抢麦
     */
    @POST("mic/graspMic")
    j_2<BaseResponseBody<BaseNullModel>> graspMic(@Body RequestBody params);

    /**
     * 获取房间类型列表
     */
    @POST("room/getRoomTypeList")
    j_2<BaseResponseBody<List<RoomTypeModel>>> getRoomTypeList(@Body RequestBody params);

    /**
     * 开唱（扣音符）
     */
    @POST("account/reduceOpenPriKtvNote")
    j_2<BaseResponseBody<BaseResponseBody>> reduceOpenPriKtvNote(@Body RequestBody params);

    /**
     * 消息----欢迎进房间
     */
    @POST("message/getChatMessage")
    j_2<BaseResponseBody<WelcomeListMsgModel>> getChatMessage(@Body RequestBody params);

    /**
     * 获取房间歌单
     */
    @POST("musicSheet/roomSheet")
    j_2<BaseResponseBody<List<RoomMusicSheetModel>>> getRoomSheet(@Body RequestBody params);

    /**
     * 主播在线成员
     */
    @POST("djRoom/onlineList")
    j_2<BaseResponseBody<OnlineListModel>> getDjOnlineList(@Body RequestBody params);

    /**
     * 主播麦上信息
     */
    @POST("djRoom/onMic")
    j_2<BaseResponseBody<MicStateModel>> getDjOnMic(@Body RequestBody params);

    /**
     * 主播排队列表
     */
    @POST("djRoom/waitMicList")
    j_2<BaseResponseBody<DjWaitMicListModel>> getDjWaitMicList(@Body RequestBody params);

    /**
     * 取消上麦
     */
    @POST("djRoom/cancelMic")
    j_2<BaseResponseBody<BaseNullModel>> cancelDjMic(@Body RequestBody params);

    /**
     * 主播下麦
     */
    @POST("djRoom/leaveMic")
    j_2<BaseResponseBody<BaseNullModel>> leaveDjMic(@Body RequestBody params);

    /**
     * 确定上麦
     */
    @POST("djRoom/onMicSucc")
    j_2<BaseResponseBody<BaseNullModel>> confirmDjOnMic(@Body RequestBody params);
    /**
     * 更新麦位状态
     */
    @POST("djRoom/updateMicStatus")
    j_2<BaseResponseBody<BaseNullModel>> updateDjMicStatus(@Body RequestBody params);


    /**
     * 检查房间是否已开启
     */
    @POST("room/checkRoomIsOpened")
    j_2<BaseResponseBody<RoomOpenModel>> checkRoomIsOpened(@Body RequestBody params);

    /**
     * 火热搜索
     */
    @POST("music/v1.0/getHotSearch")
    j_2<BaseResponseBody<SearchRecommendModel>> getHotSearch(@Body RequestBody params);

    /**
     * 申请驻唱
     */
    @POST("resident/apply")
    j_2<BaseResponseBody<BaseNullModel>> applyResident(@Body RequestBody params);

    /**
     * 同意申请驻唱
     */
    @POST("resident/agreeApply")
    j_2<BaseResponseBody<BaseNullModel>> agreeResidentApply(@Body RequestBody params);

    /**
     * 不同意申请驻唱
     */
    @POST("resident/disAgreeApply")
    j_2<BaseResponseBody<BaseNullModel>> disagreeResidentApply(@Body RequestBody params);

    /**
     * 退出驻唱歌手
     */
    @POST("resident/exit")
    j_2<BaseResponseBody<BaseNullModel>> exitResident(@Body RequestBody params);

    /**
     * 移出驻唱歌手
     */
    @POST("resident/remove")
    j_2<BaseResponseBody<BaseNullModel>> removeResident(@Body RequestBody params);

    /**
     * 驻唱申请待审核的人列表
     */
    @POST("resident/applyList")
    j_2<BaseResponseBody<List<ResidentModel>>> getResidentApplyList(@Body RequestBody params);

    /**
     * 获取驻唱分群和驻唱人
     */
    @POST("resident/singerList")
    j_2<BaseResponseBody<ResidentListModel>> getResidentSingerList(@Body RequestBody params);

    /**
     * 获取系统配置
     */
    @POST("config/getSystemConfig")
    j_2<BaseResponseBody<SystemConfigModel>> getSystemConfig(@Body RequestBody params);

    /**
     * 麦上信息
     */
    @POST("mic/onMic")
    j_2<BaseResponseBody<RoomDetailModel>> getOnMic(@Body RequestBody params);

    /**
     * 在线成员新的房间
     */
    @POST("room/v0.9/onlineList")
    j_2<BaseResponseBody<OnlineListModel>> getRoomOnlineList(@Body RequestBody params);

    /**
     * 礼物配置
     */
    @POST("gift/giftConfig")
    j_2<BaseResponseBody<List<GiftModel>>> getGiftConfig(@Body RequestBody params);

    /**
     * 送礼物
     */
    @POST("gift/sendGift")
    j_2<BaseResponseBody<GiftSendResultModel>> sendGift(@Body RequestBody params);

    /**
     * 获取周排行榜
     */
    @POST("room/getWeekRankList")
    j_2<BaseResponseBody<WeekContributeRankModel>> getWeekRankList(@Body RequestBody params);

    /**
     * 获取周排行榜
     */
    @POST("room/getWeekRankList")
    j_2<BaseResponseBody<BaseNullModel>> getWeekRankStatus(@Body RequestBody params);

    /**
     * 领取红包
     */
    @POST("redpacket/getRedpacket")
    j_2<BaseResponseBody<BaseNullModel>> getRedpacket(@Body RequestBody params);

    /**
     * 上传视频
     */
    @POST("oss/upload/userVideo")
    j_2<BaseResponseBody<BaseNullModel>> uploadUserVideo(@Body RequestBody params);

    /**
     * 添加歌曲
     */
    @POST("music/addMusic")
    j_2<BaseResponseBody<SongDetailModel>> addMusic(@Body RequestBody params);

    /**
     * 获取下载链接
     */
    @POST("music/downloadMusicUrl")
    j_2<BaseResponseBody<SongDetailModel>> getDownloadMusicUrl(@Body RequestBody params);

    /**
     * 删除歌曲
     */
    @POST("music/deleteMusic")
    j_2<BaseResponseBody<Boolean>> deleteMusic(@Body RequestBody params);

    /**
     * 设置播放歌曲
     */
    @POST("mic/setPlayMusic")
    j_2<BaseResponseBody<BaseNullModel>> setPlayMusic(@Body RequestBody params);

    /**
     * 数学红包
     */
    @POST("room/getMathRedpacketInfo")
    j_2<BaseResponseBody<RoomRedpacketModel>> getMathRedpacketInfo(@Body RequestBody params);

    /**
     * 拿token
     */
    @POST("agora/getToken")
    j_2<BaseResponseBody<RoomTokenModel>> getAgoraToken(@Body RequestBody params);

    /**
     * 获取房间歌单
     */
    @POST("room/getRoomMusicSheet")
    j_2<BaseResponseBody<List<RoomMusicSheetModel>>> getRoomMusicSheet(@Body RequestBody params);

    /**
     * 添加屏蔽
     */
    @POST("shield/addShield")
    j_2<BaseResponseBody<BaseNullModel>> addShield(@Body RequestBody params);

    /**
     * 取消屏蔽
     */
    @POST("shield/cancelShield")
    j_2<BaseResponseBody<BaseNullModel>> cancelShield(@Body RequestBody params);

    /**
     * 获取歌单数据
     */
    @POST("musicSheet/sheetList")
    j_2<BaseResponseBody<List<RoomMusicSheetModel>>> getSheetList(@Body RequestBody params);

    /**
     * 更新房间配置
     */
    @POST("room/v0.9/updateRoom")
    j_2<BaseResponseBody<RoomBasicModel>> updateRoom(@Body RequestBody params);

    /**
     * 获取更换房间背景列表
     */
    @POST("room/getRoomBg")
    j_2<BaseResponseBody<List<String>>> getRoomBgList(@Body RequestBody params);

    /**
     * 获取我的歌单
     */
    @POST("musicSheet/myMusicSheet")
    j_2<BaseResponseBody<List<MyMusicSheetModel>>> getMyMusicSheets(@Body RequestBody params);

    /**
     * 匹配歌单
     */
    @POST("musicSheet/matchMusicSheet")
    j_2<BaseResponseBody<MusicMatchListModel>> getMatchMusicSheets(@Body RequestBody params);

    /**
     * 导入歌单
     */
    @POST("musicSheet/exportMusicSheet")
    j_2<BaseResponseBody<BaseNullModel>> exportMusicSheet(@Body RequestBody params);

    /**
     * 提交意见
     */
    @POST("userSet/submitSuggest")
    j_2<BaseResponseBody<BaseNullModel>> submitSuggest(@Body RequestBody params);

    /**
     * 删除歌单
     */
    @POST("musicSheet/deleteSheet")
    j_2<BaseResponseBody<BaseNullModel>> deleteSheet(@Body RequestBody params);

    /**
     * 每日签到
     */
    @POST("sign/doSign")
    j_2<BaseResponseBody<SignModel>> doSign(@Body RequestBody params);

    /**
     * 登录
     */
    @POST("user/login")
    j_2<BaseResponseBody<LoginResponseModel>> login(@Body RequestBody params);

    /**
     * 发送邀请进房消息
     */
    @POST("room/sendInviteMsg")
    j_2<BaseResponseBody<BaseNullModel>> sendInviteMsg(@Body RequestBody params);

    /**
     * 房间任务列表
     */
    @POST("task/list")
    j_2<BaseResponseBody<List<RoomTaskModel>>> getTaskList(@Body RequestBody params);

    /**
     * 提交任务
     */
    @POST("task/processToday")
    j_2<BaseResponseBody<BaseNullModel>> processTodayTask(@Body RequestBody params);

    /**
     * 领取奖励
     */
    @POST("task/getReward")
    j_2<BaseResponseBody<TaskRewardModel>> getTaskReward(@Body RequestBody params);

    /**
     * 添加等待演唱
     */
    @POST("music/addWaitLearnMusic")
    j_2<BaseResponseBody<BaseNullModel>> addWaitLearnMusic(@Body RequestBody params);

    /**
     * 判断是否添加过等待演唱
     */
    @POST("music/isAddWaitLearnMusic")
    j_2<BaseResponseBody<Boolean>> isAddWaitLearnMusic(@Body RequestBody params);

    /**
     * 获取歌曲详情
     */
    @POST("music/getMusicDetail")
    j_2<BaseResponseBody<SongDetailModel>> getMusicDetail(@Body RequestBody params);

    /**
     * 扣除音符
     */
    @POST("account/reduceMusicNote")
    j_2<BaseResponseBody<MusicNoteCountModel>> reduceMusicNote(@Body RequestBody params);

    /**
     * 更新房间公告
     */
    @POST("room/v0.9/updateRoomNotice")
    j_2<BaseResponseBody<BaseNullModel>> updateRoomNotice(@Body RequestBody params);

    /**
     * 获取题库列表
     */

    @POST("question/getSongLibrary")
    j_2<BaseResponseBody<List<RobMusicLibraryModel>>> getSongLibrary(@Body RequestBody params);

    /**
     * 发起抢唱
     */
    @POST("grasp/start")
    j_2<BaseResponseBody<BaseNullModel>> startGrasp(@Body RequestBody params);

    /**
     * 抢唱房间抢麦
     */
    @POST("grasp/graspMic")
    j_2<BaseResponseBody<BaseNullModel>> graspMicInRound(@Body RequestBody params);

    /**
     * 获取抢麦规则
     */
    @POST("room/getGraspMicRule")
    j_2<BaseResponseBody<RoomModeChangeModel>> getGraspMicRule(@Body RequestBody params);

    /**
     * 抢唱送花
     */
    @POST("grasp/sendFlower")
    j_2<BaseResponseBody<BaseNullModel>> sendGraspFlower(@Body RequestBody params);


    /**
     * user/updateUserInfo and user/updateInfo are separate routes that both return UserInfoModel.
     * Which method a caller picks decides the server route.
     */
    @POST("user/updateUserInfo")
    j_2<BaseResponseBody<UserInfoModel>> updateUserInfo(@Body RequestBody params);

    /**
     * The response model comes from the register package even though the path is under user/.
     */
    @POST("user/getUserBaseConfig")
    j_2<BaseResponseBody<RandomUserConfigModel>> getUserBaseConfig(@Body RequestBody params);

    /**
     * 抢麦下麦
     */
    @POST("grasp/leaveMic")
    j_2<BaseResponseBody<BaseNullModel>> leaveGraspMic(@Body RequestBody params);

    /**
     * This path has no version segment, unlike the room list below.
     */
    @POST("home/index")
    j_2<BaseResponseBody<HomeModel>> getHomeIndex(@Body RequestBody params);

    /**
     * The path carries both a "new" and a "v1.0" segment. Dropping either one addresses a
     * different route.
     */
    @POST("room/new/v1.0/getRoomList")
    j_2<BaseResponseBody<HomeRoomModel>> getNewRoomList(@Body RequestBody params);

    /**
     * 新手礼包
     */
    @POST("music/newHandMusic")
    j_2<BaseResponseBody<RedPacketListModel>> getNewHandMusic(@Body RequestBody params);

    /**
     * 上传
     */
    @POST("oss/upload/getUploadInfo")
    j_2<BaseResponseBody<OssUploadInfoModel>> getOssUploadInfo(@Body RequestBody params);


    /**
     * The data is a bare list with no wrapper model, so no paging or total fields reach the
     * caller.
     */
    @POST("music/getIncomeList")
    j_2<BaseResponseBody<List<IncomeModel>>> getIncomeList(@Body RequestBody params);

    /**
     * 红包信息
     */

    @POST("home/packetBaseInfo")
    j_2<BaseResponseBody<RedPacketBaseModel>> getPacketBaseInfo(@Body RequestBody params);

    /**
     * The data is a wrapper model, MyRedPacketListModel. The cash record call below returns a bare
     * list instead.
     */
    @POST("redpacket/myRedPacket")
    j_2<BaseResponseBody<MyRedPacketListModel>> getMyRedPacket(@Body RequestBody params);

    /**
     * The data is a bare list of WithdrawalRecordModel, with no wrapper or paging fields.
     */
    @POST("redpacket/redpacketCashRecord")
    j_2<BaseResponseBody<List<WithdrawalRecordModel>>> getRedPacketCashRecord(@Body RequestBody params);

    /**
     * The data is typed as Object, so no model shape is imposed on it. Callers can rely only on
     * the envelope.
     */
    @POST("sms/getVerifyCode")
    j_2<BaseResponseBody<Object>> getVerifyCode(@Body RequestBody params);

    /**
     * The data is a Boolean inside the envelope, separate from the envelope's status.
     */
    @POST("user/bindingMobile")
    j_2<BaseResponseBody<Boolean>> bindMobile(@Body RequestBody params);

    /**
     * The path is under redpacket/, while the base red packet info comes from home/packetBaseInfo.
     */
    @POST("redpacket/redpacketHelpInfo")
    j_2<BaseResponseBody<RedPacketHelpInfoModel>> getRedPacketHelpInfo(@Body RequestBody params);

    /**
     * This returns RedPacketBaseModel, the same type as getPacketBaseInfo. A change to that model
     * affects both endpoints.
     */
    @POST("pay/withdraw")
    j_2<BaseResponseBody<RedPacketBaseModel>> withdraw(@Body RequestBody params);

    /**
     * The data is UserAllInfoModel, not the UserInfoModel that the two update calls return.
     */
    @POST("user/getUserBaseInfo")
    j_2<BaseResponseBody<UserAllInfoModel>> getUserBaseInfo(@Body RequestBody params);

    /**
     * This is a different route from user/updateUserInfo, although both return UserInfoModel.
     */
    @POST("user/updateInfo")
    j_2<BaseResponseBody<UserInfoModel>> updateInfo(@Body RequestBody params);

    /**
     * The data is a single GoldMicroRecordModel rather than a list, unlike the recharge log below.
     */
    @POST("account/getMicrophoneLog")
    j_2<BaseResponseBody<GoldMicroRecordModel>> getMicrophoneLog(@Body RequestBody params);

    /**
     * This shares RechargeRecordModel with getMusicNoteLog. A change to that model changes both
     * logs.
     */
    @POST("account/getRechargeLog")
    j_2<BaseResponseBody<List<RechargeRecordModel>>> getRechargeLog(@Body RequestBody params);

    /**
     * The path is under pay/, as is recharge below, which returns a different model.
     */
    @POST("pay/rechargeConfig")
    j_2<BaseResponseBody<RechargeModel>> getRechargeConfig(@Body RequestBody params);

    /**
     * This uses the same FollowUserModel as getFansList, so one model change affects both lists.
     */
    @POST("follow/followList")
    j_2<BaseResponseBody<List<FollowUserModel>>> getFollowList(@Body RequestBody params);

    /**
     * The data is a bare list of FollowUserModel with no paging fields.
     */
    @POST("follow/fansList")
    j_2<BaseResponseBody<List<FollowUserModel>>> getFansList(@Body RequestBody params);

    /**
     * The data is a list of plain strings, so no model parsing happens per entry.
     */
    @POST("redpacket/cashMessage")
    j_2<BaseResponseBody<List<String>>> getCashMessages(@Body RequestBody params);

    /**
     * This returns WXPay from the pay package. createOrder is a separate route that returns
     * OrderModel.
     */
    @POST("pay/recharge")
    j_2<BaseResponseBody<WXPay>> recharge(@Body RequestBody params);

    /**
     * The data is an IsFollowModel rather than a Boolean, unlike the other yes/no calls here.
     */
    @POST("follow/isFollow")
    j_2<BaseResponseBody<IsFollowModel>> isFollow(@Body RequestBody params);

    /**
     * Only the envelope carries the outcome, because the data type is BaseNullModel.
     */
    @POST("follow/addFollow")
    j_2<BaseResponseBody<BaseNullModel>> addFollow(@Body RequestBody params);

    /**
     * As with addFollow, only the envelope carries the outcome.
     */
    @POST("follow/cancelFollow")
    j_2<BaseResponseBody<BaseNullModel>> cancelFollow(@Body RequestBody params);

}
