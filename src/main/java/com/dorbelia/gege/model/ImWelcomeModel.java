package com.dorbelia.gege.model;

/**
 * Description : 欢迎回来Model
 */

public class ImWelcomeModel {
    // 消息类型
    public String messageType;
    // 消息内容
    public String content;
    // 场景
    public int scene;
}
