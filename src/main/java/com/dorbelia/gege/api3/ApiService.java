/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps one server path, relative
 * to the base URL the Retrofit instance is built with, to a POST whose body is the caller's
 * prebuilt RequestBody. Replies come back as RxJava Observables of BaseResponseBody, and the type
 * argument names the payload each reply is decoded into. The methods hold no state and none calls
 * another, so callers put every parameter into the body and decide when to subscribe. Some paths
 * carry a segment such as room/v0.9 or music/v1.0 beside plain ones, and that path string alone
 * decides which server handler answers.
 */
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

import io.reactivex.Observable;

import java.util.List;

import leavesc.hello.library.http.model.BaseResponseBody;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Sends params to user/getSingerRoomInfo and decodes the payload as UserRoomInfoModel. The
     * method takes no argument besides the body, so which user's room comes back is decided only
     * by the fields placed in params.
     */
    @POST("user/getSingerRoomInfo")
    Observable<BaseResponseBody<UserRoomInfoModel>> getSingerRoomInfo(@Body RequestBody params);

    /**
     * The payload is a bare String rather than a model, so callers get the signature text from
     * tencent/getUserSig directly, with no object to unwrap beyond BaseResponseBody.
     */
    @POST("tencent/getUserSig")
    Observable<BaseResponseBody<String>> getUserSig(@Body RequestBody params);

    /**
     * 消息
     */
    @POST("message/getMessageCount")
    Observable<BaseResponseBody<SystemMessageModel>> getMessageCount(@Body RequestBody params);

    /**
     * Unlike getMessageCount above, which decodes one SystemMessageModel, this path yields a List
     * of them. Nothing in the signature rules out an empty list, so callers cannot assume at least
     * one element.
     */
    @POST("message/getUserMessage")
    Observable<BaseResponseBody<List<SystemMessageModel>>> getUserMessage(@Body RequestBody params);

    /**
     * Deletion reports its outcome as a Boolean payload, so a reply that arrives without error can
     * still carry false. Callers have to read the value, not just wait for the Observable to emit.
     */
    @POST("message/deleteMessage")
    Observable<BaseResponseBody<Boolean>> deleteMessage(@Body RequestBody params);

    /**
     * 贡献榜/魅力榜
     */
    @POST("gift/contributionList")
    Observable<BaseResponseBody<List<CRoomRankModel>>> getContributionList(@Body RequestBody params);

    /**
     * Uses the same CRoomRankModel element type as getContributionList above, so code that
     * consumes the contribution ranking can take this charm ranking unchanged. Only the path
     * gift/charmList differs between the two.
     */
    @POST("gift/charmList")
    Observable<BaseResponseBody<List<CRoomRankModel>>> getCharmList(@Body RequestBody params);

    /**
     * 匹配房间
     */
    @POST("room/getMatchMusicRoom")
    Observable<BaseResponseBody<RoomListModel>> getMatchMusicRoom(@Body RequestBody params);

    /**
     * 音乐房间列表
     */
    @POST("room/getMusicRoomList")
    Observable<BaseResponseBody<RoomListModel>> getMusicRoomList(@Body RequestBody params);

    /**
     * 创建订单
     */
    @POST("order/createOrder")
    Observable<BaseResponseBody<OrderModel>> createOrder(@Body RequestBody params);

    /**
     * 获取分享信息
     */
    @POST("user/shareInfo")
    Observable<BaseResponseBody<ShareModel>> getShareInfo(@Body RequestBody params);

    /**
     * 房间创建
     */
    @POST("room/createMusicRoom")
    Observable<BaseResponseBody<RoomCreateModel>> createMusicRoom(@Body RequestBody params);

    /**
     * 开通房间
     */
    @POST("room/openRoom")
    Observable<BaseResponseBody<RoomBasicModel>> openRoom(@Body RequestBody params);

    /**
     * 获取房间标签列表
     */
    @POST("room/getRoomTag")
    Observable<BaseResponseBody<List<RoomTagModel>>> getRoomTag(@Body RequestBody params);

    /**
     * 获取已开通房间信息
     */
    @POST("room/getMyMusicRoom")
    Observable<BaseResponseBody<RoomBasicModel>> getMyMusicRoom(@Body RequestBody params);

    /**
     * 获取歌单中的歌曲
     */
    @POST("musicSheet/sheetMusicList")
    Observable<BaseResponseBody<SongListModel>> getSheetMusicList(@Body RequestBody params);

    /**
     * 搜索歌曲
     */
    @POST("music/searchMusic")
    Observable<BaseResponseBody<SearchSongModel>> searchMusic(@Body RequestBody params);

    /**
     * 搜索歌词
     */
    @POST("music/searchMusicLrc")
    Observable<BaseResponseBody<LrcListModel>> searchMusicLrc(@Body RequestBody params);

    /**
     * 上麦位列表
     */
    @POST("mic/onMicList")
    Observable<BaseResponseBody<RoomMicSortListModel>> getOnMicList(@Body RequestBody params);

    /**
     * 申请上麦或选歌
     */
    @POST("mic/applyMicOrChooseMusic")
    Observable<BaseResponseBody<BaseNullModel>> applyMicOrChooseMusic(@Body RequestBody params);

    /**
     * 已申请，取消申请
     */
    @POST("mic/quitMic")
    Observable<BaseResponseBody<BaseNullModel>> quitMic(@Body RequestBody params);

    /**
     * 获取房间基本信息
     */
    @POST("room/getRoomBaseInfo")
    Observable<BaseResponseBody<RoomInfoModel>> getRoomBaseInfo(@Body RequestBody params);

    /**
     * 进入房间
     */
    @POST("room/enterRoom")
    Observable<BaseResponseBody<RoomDetailModel>> enterRoom(@Body RequestBody params);

    /**
     * 离开房间
     */
    @POST("room/exitRoom")
    Observable<BaseResponseBody<BaseNullModel>> exitRoom(@Body RequestBody params);

    /**
     * 关闭房间
     */
    @POST("room/closeRoom")
    Observable<BaseResponseBody<BaseNullModel>> closeRoom(@Body RequestBody params);

    /**
     * 下麦位
     */
    @POST("mic/leaveMic")
    Observable<BaseResponseBody<BaseNullModel>> leaveMic(@Body RequestBody params);

    /**
     * 检查应用更新
     */
    @POST("config/checkVersion")
    Observable<BaseResponseBody<VersionModel>> checkVersion(@Body RequestBody params);

    /**
     * 获取主播歌单列表
     */
    @POST("musicSheet/v0.95/getDjMusicSheetList")
    Observable<BaseResponseBody<CreateSelectSheetModel>> getDjMusicSheetList(@Body RequestBody params);

    /**
     * 绑定提现信息
     */
    @POST("bind/userCashBind")
    Observable<BaseResponseBody<BaseNullModel>> bindUserCash(@Body RequestBody params);

    /**
     * 音符记录
     */
    @POST("account/getMusicNoteLog")
    Observable<BaseResponseBody<List<RechargeRecordModel>>> getMusicNoteLog(@Body RequestBody params);

    /**
     * 主播主动发麦
     */
    @POST("mic/giveMic")
    Observable<BaseResponseBody<BaseNullModel>> giveMic(@Body RequestBody params);

    /**
     * 抢麦
     */
    @POST("mic/graspMic")
    Observable<BaseResponseBody<BaseNullModel>> graspMic(@Body RequestBody params);

    /**
     * 获取房间类型列表
     */
    @POST("room/getRoomTypeList")
    Observable<BaseResponseBody<List<RoomTypeModel>>> getRoomTypeList(@Body RequestBody params);

    /**
     * 开唱（扣音符）
     */
    @POST("account/reduceOpenPriKtvNote")
    Observable<BaseResponseBody<BaseResponseBody>> reduceOpenPriKtvNote(@Body RequestBody params);

    /**
     * 消息----欢迎进房间
     */
    @POST("message/getChatMessage")
    Observable<BaseResponseBody<WelcomeListMsgModel>> getChatMessage(@Body RequestBody params);

    /**
     * 获取房间歌单
     */
    @POST("musicSheet/roomSheet")
    Observable<BaseResponseBody<List<RoomMusicSheetModel>>> getRoomSheet(@Body RequestBody params);

    /**
     * 主播在线成员
     */
    @POST("djRoom/onlineList")
    Observable<BaseResponseBody<OnlineListModel>> getDjOnlineList(@Body RequestBody params);

    /**
     * 主播麦上信息
     */
    @POST("djRoom/onMic")
    Observable<BaseResponseBody<MicStateModel>> getDjOnMic(@Body RequestBody params);

    /**
     * 主播排队列表
     */
    @POST("djRoom/waitMicList")
    Observable<BaseResponseBody<DjWaitMicListModel>> getDjWaitMicList(@Body RequestBody params);

    /**
     * 取消上麦
     */
    @POST("djRoom/cancelMic")
    Observable<BaseResponseBody<BaseNullModel>> cancelDjMic(@Body RequestBody params);

    /**
     * 主播下麦
     */
    @POST("djRoom/leaveMic")
    Observable<BaseResponseBody<BaseNullModel>> leaveDjMic(@Body RequestBody params);

    /**
     * 确定上麦
     */
    @POST("djRoom/onMicSucc")
    Observable<BaseResponseBody<BaseNullModel>> confirmDjOnMic(@Body RequestBody params);
    /**
     * 更新麦位状态
     */
    @POST("djRoom/updateMicStatus")
    Observable<BaseResponseBody<BaseNullModel>> updateDjMicStatus(@Body RequestBody params);


    /**
     * 检查房间是否已开启
     */
    @POST("room/checkRoomIsOpened")
    Observable<BaseResponseBody<RoomOpenModel>> checkRoomIsOpened(@Body RequestBody params);

    /**
     * 火热搜索
     */
    @POST("music/v1.0/getHotSearch")
    Observable<BaseResponseBody<SearchRecommendModel>> getHotSearch(@Body RequestBody params);

    /**
     * 申请驻唱
     */
    @POST("resident/apply")
    Observable<BaseResponseBody<BaseNullModel>> applyResident(@Body RequestBody params);

    /**
     * 同意申请驻唱
     */
    @POST("resident/agreeApply")
    Observable<BaseResponseBody<BaseNullModel>> agreeResidentApply(@Body RequestBody params);

    /**
     * 不同意申请驻唱
     */
    @POST("resident/disAgreeApply")
    Observable<BaseResponseBody<BaseNullModel>> disagreeResidentApply(@Body RequestBody params);

    /**
     * 退出驻唱歌手
     */
    @POST("resident/exit")
    Observable<BaseResponseBody<BaseNullModel>> exitResident(@Body RequestBody params);

    /**
     * 移出驻唱歌手
     */
    @POST("resident/remove")
    Observable<BaseResponseBody<BaseNullModel>> removeResident(@Body RequestBody params);

    /**
     * 驻唱申请待审核的人列表
     */
    @POST("resident/applyList")
    Observable<BaseResponseBody<List<ResidentModel>>> getResidentApplyList(@Body RequestBody params);

    /**
     * 获取驻唱分群和驻唱人
     */
    @POST("resident/singerList")
    Observable<BaseResponseBody<ResidentListModel>> getResidentSingerList(@Body RequestBody params);

    /**
     * 获取系统配置
     */
    @POST("config/getSystemConfig")
    Observable<BaseResponseBody<SystemConfigModel>> getSystemConfig(@Body RequestBody params);

    /**
     * 麦上信息
     */
    @POST("mic/onMic")
    Observable<BaseResponseBody<RoomDetailModel>> getOnMic(@Body RequestBody params);

    /**
     * 在线成员新的房间
     */
    @POST("room/v0.9/onlineList")
    Observable<BaseResponseBody<OnlineListModel>> getRoomOnlineList(@Body RequestBody params);

    /**
     * 礼物配置
     */
    @POST("gift/giftConfig")
    Observable<BaseResponseBody<List<GiftModel>>> getGiftConfig(@Body RequestBody params);

    /**
     * 送礼物
     */
    @POST("gift/sendGift")
    Observable<BaseResponseBody<GiftSendResultModel>> sendGift(@Body RequestBody params);

    /**
     * 获取周排行榜
     */
    @POST("room/getWeekRankList")
    Observable<BaseResponseBody<WeekContributeRankModel>> getWeekRankList(@Body RequestBody params);

    /**
     * 获取周排行榜
     */
    @POST("room/getWeekRankList")
    Observable<BaseResponseBody<BaseNullModel>> getWeekRankStatus(@Body RequestBody params);

    /**
     * 领取红包
     */
    @POST("redpacket/getRedpacket")
    Observable<BaseResponseBody<BaseNullModel>> getRedpacket(@Body RequestBody params);

    /**
     * 上传视频
     */
    @POST("oss/upload/userVideo")
    Observable<BaseResponseBody<BaseNullModel>> uploadUserVideo(@Body RequestBody params);

    /**
     * 添加歌曲
     */
    @POST("music/addMusic")
    Observable<BaseResponseBody<SongDetailModel>> addMusic(@Body RequestBody params);

    /**
     * 获取下载链接
     */
    @POST("music/downloadMusicUrl")
    Observable<BaseResponseBody<SongDetailModel>> getDownloadMusicUrl(@Body RequestBody params);

    /**
     * 删除歌曲
     */
    @POST("music/deleteMusic")
    Observable<BaseResponseBody<Boolean>> deleteMusic(@Body RequestBody params);

    /**
     * 设置播放歌曲
     */
    @POST("mic/setPlayMusic")
    Observable<BaseResponseBody<BaseNullModel>> setPlayMusic(@Body RequestBody params);

    /**
     * 举报用户
     */
    @POST("user/report")
    Observable<BaseResponseBody<BaseNullModel>> reportUser(@Body RequestBody params);

    /**
     * 数学红包
     */
    @POST("room/getMathRedpacketInfo")
    Observable<BaseResponseBody<RoomRedpacketModel>> getMathRedpacketInfo(@Body RequestBody params);

    /**
     * 拿token
     */
    @POST("agora/getToken")
    Observable<BaseResponseBody<RoomTokenModel>> getAgoraToken(@Body RequestBody params);

    /**
     * 获取房间歌单
     */
    @POST("room/getRoomMusicSheet")
    Observable<BaseResponseBody<List<RoomMusicSheetModel>>> getRoomMusicSheet(@Body RequestBody params);

    /**
     * 添加屏蔽
     */
    @POST("shield/addShield")
    Observable<BaseResponseBody<BaseNullModel>> addShield(@Body RequestBody params);

    /**
     * 取消屏蔽
     */
    @POST("shield/cancelShield")
    Observable<BaseResponseBody<BaseNullModel>> cancelShield(@Body RequestBody params);

    /**
     * 获取歌单数据
     */
    @POST("musicSheet/sheetList")
    Observable<BaseResponseBody<List<RoomMusicSheetModel>>> getSheetList(@Body RequestBody params);

    /**
     * 更新房间配置
     */
    @POST("room/v0.9/updateRoom")
    Observable<BaseResponseBody<RoomBasicModel>> updateRoom(@Body RequestBody params);

    /**
     * 获取更换房间背景列表
     */
    @POST("room/getRoomBg")
    Observable<BaseResponseBody<List<String>>> getRoomBgList(@Body RequestBody params);

    /**
     * 获取我的歌单
     */
    @POST("musicSheet/myMusicSheet")
    Observable<BaseResponseBody<List<MyMusicSheetModel>>> getMyMusicSheets(@Body RequestBody params);

    /**
     * 匹配歌单
     */
    @POST("musicSheet/matchMusicSheet")
    Observable<BaseResponseBody<MusicMatchListModel>> getMatchMusicSheets(@Body RequestBody params);

    /**
     * 导入歌单
     */
    @POST("musicSheet/exportMusicSheet")
    Observable<BaseResponseBody<BaseNullModel>> exportMusicSheet(@Body RequestBody params);

    /**
     * 提交意见
     */
    @POST("userSet/submitSuggest")
    Observable<BaseResponseBody<BaseNullModel>> submitSuggest(@Body RequestBody params);

    /**
     * 删除歌单
     */
    @POST("musicSheet/deleteSheet")
    Observable<BaseResponseBody<BaseNullModel>> deleteSheet(@Body RequestBody params);

    /**
     * 每日签到
     */
    @POST("sign/doSign")
    Observable<BaseResponseBody<SignModel>> doSign(@Body RequestBody params);

    /**
     * 登录
     */
    @POST("user/login")
    Observable<BaseResponseBody<LoginResponseModel>> login(@Body RequestBody params);

    /**
     * 发送邀请进房消息
     */
    @POST("room/sendInviteMsg")
    Observable<BaseResponseBody<BaseNullModel>> sendInviteMsg(@Body RequestBody params);

    /**
     * 房间任务列表
     */
    @POST("task/list")
    Observable<BaseResponseBody<List<RoomTaskModel>>> getTaskList(@Body RequestBody params);

    /**
     * 提交任务
     */
    @POST("task/processToday")
    Observable<BaseResponseBody<BaseNullModel>> processTodayTask(@Body RequestBody params);

    /**
     * 领取奖励
     */
    @POST("task/getReward")
    Observable<BaseResponseBody<TaskRewardModel>> getTaskReward(@Body RequestBody params);

    /**
     * 添加等待演唱
     */
    @POST("music/addWaitLearnMusic")
    Observable<BaseResponseBody<BaseNullModel>> addWaitLearnMusic(@Body RequestBody params);

    /**
     * 判断是否添加过等待演唱
     */
    @POST("music/isAddWaitLearnMusic")
    Observable<BaseResponseBody<Boolean>> isAddWaitLearnMusic(@Body RequestBody params);

    /**
     * 获取歌曲详情
     */
    @POST("music/getMusicDetail")
    Observable<BaseResponseBody<SongDetailModel>> getMusicDetail(@Body RequestBody params);

    /**
     * 扣除音符
     */
    @POST("account/reduceMusicNote")
    Observable<BaseResponseBody<MusicNoteCountModel>> reduceMusicNote(@Body RequestBody params);

    /**
     * 更新房间公告
     */
    @POST("room/v0.9/updateRoomNotice")
    Observable<BaseResponseBody<BaseNullModel>> updateRoomNotice(@Body RequestBody params);

    /**
     * 获取题库列表
     */

    @POST("question/getSongLibrary")
    Observable<BaseResponseBody<List<RobMusicLibraryModel>>> getSongLibrary(@Body RequestBody params);

    /**
     * 发起抢唱
     */
    @POST("grasp/start")
    Observable<BaseResponseBody<BaseNullModel>> startGrasp(@Body RequestBody params);

    /**
     * 抢唱房间抢麦
     */
    @POST("grasp/graspMic")
    Observable<BaseResponseBody<BaseNullModel>> graspMicInRound(@Body RequestBody params);

    /**
     * 获取抢麦规则
     */
    @POST("room/getGraspMicRule")
    Observable<BaseResponseBody<RoomModeChangeModel>> getGraspMicRule(@Body RequestBody params);

    /**
     * 抢唱送花
     */
    @POST("grasp/sendFlower")
    Observable<BaseResponseBody<BaseNullModel>> sendGraspFlower(@Body RequestBody params);


    /**
     * Answers with UserInfoModel from the shared core model package, not the app's own model
     * package. updateInfo further down posts to a different path, user/updateInfo, and decodes the
     * same type, so the two calls decode alike but reach separate server handlers and are not
     * interchangeable.
     */
    @POST("user/updateUserInfo")
    Observable<BaseResponseBody<UserInfoModel>> updateUserInfo(@Body RequestBody params);

    /**
     * Fetches a RandomUserConfigModel, a type kept in the register model package, from
     * user/getUserBaseConfig. Any options for what is returned must travel inside params.
     */
    @POST("user/getUserBaseConfig")
    Observable<BaseResponseBody<RandomUserConfigModel>> getUserBaseConfig(@Body RequestBody params);

    /**
     * 抢麦下麦
     */
    @POST("grasp/leaveMic")
    Observable<BaseResponseBody<BaseNullModel>> leaveGraspMic(@Body RequestBody params);

    /**
     * Loads home/index as one HomeModel object. Room listings do not come from this call;
     * getNewRoomList fetches them through its own request and payload type.
     */
    @POST("home/index")
    Observable<BaseResponseBody<HomeModel>> getHomeIndex(@Body RequestBody params);

    /**
     * Uses the room/new/v1.0 path, separate from room/getMusicRoomList, and decodes into
     * HomeRoomModel rather than RoomListModel. Results of the two room-list calls are therefore
     * different types and cannot be passed to the same handler unchanged.
     */
    @POST("room/new/v1.0/getRoomList")
    Observable<BaseResponseBody<HomeRoomModel>> getNewRoomList(@Body RequestBody params);

    /**
     * 新手礼包
     */
    @POST("music/newHandMusic")
    Observable<BaseResponseBody<RedPacketListModel>> getNewHandMusic(@Body RequestBody params);

    /**
     * 上传
     */
    @POST("oss/upload/getUploadInfo")
    Observable<BaseResponseBody<OssUploadInfoModel>> getOssUploadInfo(@Body RequestBody params);


    /**
     * Income entries arrive as a List of IncomeModel under the music/ path prefix. Paging or
     * filter values, if the server takes any, have to be put into params, since the method has no
     * other parameter.
     */
    @POST("music/getIncomeList")
    Observable<BaseResponseBody<List<IncomeModel>>> getIncomeList(@Body RequestBody params);

    /**
     * 红包信息
     */

    @POST("home/packetBaseInfo")
    Observable<BaseResponseBody<RedPacketBaseModel>> getPacketBaseInfo(@Body RequestBody params);

    /**
     * Returns the user's red packets wrapped in one MyRedPacketListModel object rather than a raw
     * List. That differs from getRedPacketCashRecord next, which decodes straight into a List.
     */
    @POST("redpacket/myRedPacket")
    Observable<BaseResponseBody<MyRedPacketListModel>> getMyRedPacket(@Body RequestBody params);

    /**
     * Withdrawal history decodes as a List of WithdrawalRecordModel. This record type is separate
     * from the red packet models used by the neighbouring calls, so each reply is parsed into its
     * own shape.
     */
    @POST("redpacket/redpacketCashRecord")
    Observable<BaseResponseBody<List<WithdrawalRecordModel>>> getRedPacketCashRecord(@Body RequestBody params);

    /**
     * The payload type is Object, so the data part of the reply is not bound to any model. Callers
     * can rely only on the BaseResponseBody wrapper, not on what is inside it.
     */
    @POST("sms/getVerifyCode")
    Observable<BaseResponseBody<Object>> getVerifyCode(@Body RequestBody params);

    /**
     * Binding a mobile number answers with a Boolean. getVerifyCode is a separate request on the
     * sms/ path, and nothing in this interface makes it run first, so the calling code alone sets
     * that order.
     */
    @POST("user/bindingMobile")
    Observable<BaseResponseBody<Boolean>> bindMobile(@Body RequestBody params);

    /**
     * Decodes redpacket/redpacketHelpInfo into RedPacketHelpInfoModel. The call takes only the
     * request body, so any packet or user it refers to is named inside params.
     */
    @POST("redpacket/redpacketHelpInfo")
    Observable<BaseResponseBody<RedPacketHelpInfoModel>> getRedPacketHelpInfo(@Body RequestBody params);

    /**
     * Posts to pay/withdraw but decodes the reply as RedPacketBaseModel, the same type
     * getPacketBaseInfo returns. Both replies therefore share one shape and can be read by the
     * same code.
     */
    @POST("pay/withdraw")
    Observable<BaseResponseBody<RedPacketBaseModel>> withdraw(@Body RequestBody params);

    /**
     * Returns UserAllInfoModel, a different type from the UserInfoModel that updateUserInfo and
     * updateInfo return. Read and update results need separate handling even though they describe
     * the same user.
     */
    @POST("user/getUserBaseInfo")
    Observable<BaseResponseBody<UserAllInfoModel>> getUserBaseInfo(@Body RequestBody params);

    /**
     * Posts to user/updateInfo. It decodes the same UserInfoModel as updateUserInfo, which reaches
     * a different path.
     */
    @POST("user/updateInfo")
    Observable<BaseResponseBody<UserInfoModel>> updateInfo(@Body RequestBody params);

    /**
     * The microphone log is a single GoldMicroRecordModel object, whereas getRechargeLog and
     * getMusicNoteLog return Lists of RechargeRecordModel. Code written for those logs cannot take
     * this one unchanged.
     */
    @POST("account/getMicrophoneLog")
    Observable<BaseResponseBody<GoldMicroRecordModel>> getMicrophoneLog(@Body RequestBody params);

    /**
     * Shares RechargeRecordModel with getMusicNoteLog, so the two logs decode into one record
     * shape even though they come from separate account/ paths.
     */
    @POST("account/getRechargeLog")
    Observable<BaseResponseBody<List<RechargeRecordModel>>> getRechargeLog(@Body RequestBody params);

    /**
     * Fetches pay/rechargeConfig as one RechargeModel. It is a separate request from recharge,
     * which returns a WXPay payload, and this interface does not tie the two together.
     */
    @POST("pay/rechargeConfig")
    Observable<BaseResponseBody<RechargeModel>> getRechargeConfig(@Body RequestBody params);

    /**
     * Both this call and getFansList decode into Lists of FollowUserModel, so one row type serves
     * either direction of the follow relation.
     */
    @POST("follow/followList")
    Observable<BaseResponseBody<List<FollowUserModel>>> getFollowList(@Body RequestBody params);

    /**
     * Differs from getFollowList only in its path, follow/fansList.
     */
    @POST("follow/fansList")
    Observable<BaseResponseBody<List<FollowUserModel>>> getFansList(@Body RequestBody params);

    /**
     * Returns plain strings rather than models. Each list element is one message text exactly as
     * the server sends it, with no further fields.
     */
    @POST("redpacket/cashMessage")
    Observable<BaseResponseBody<List<String>>> getCashMessages(@Body RequestBody params);

    /**
     * Decodes the recharge reply into WXPay from the pay package instead of a general model. The
     * payment fields arrive already in that class's shape.
     */
    @POST("pay/recharge")
    Observable<BaseResponseBody<WXPay>> recharge(@Body RequestBody params);

    /**
     * Follow state comes back as IsFollowModel, not as a Boolean like isAddWaitLearnMusic, so
     * callers read the state from that model's fields.
     */
    @POST("follow/isFollow")
    Observable<BaseResponseBody<IsFollowModel>> isFollow(@Body RequestBody params);

    /**
     * Both this call and cancelFollow carry BaseNullModel, so they return no payload of their own.
     * Any outcome is carried only by the BaseResponseBody wrapper.
     */
    @POST("follow/addFollow")
    Observable<BaseResponseBody<BaseNullModel>> addFollow(@Body RequestBody params);

    /**
     * Reaches follow/cancelFollow. Neither this method nor addFollow consults isFollow first, so
     * the request goes to the server whatever the current follow state is.
     */
    @POST("follow/cancelFollow")
    Observable<BaseResponseBody<BaseNullModel>> cancelFollow(@Body RequestBody params);

}
