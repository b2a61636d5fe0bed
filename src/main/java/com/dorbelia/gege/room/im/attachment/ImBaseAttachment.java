package com.dorbelia.gege.room.im.attachment;

import java.io.Serializable;

/**
 * 房间 IM 自定义消息 data 部分的基类
 */
public class ImBaseAttachment implements Serializable {
}
