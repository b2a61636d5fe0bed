/*
 * Holds the text of one menu entry together with two int values, drawLeftRes and textColor, which
 * the getters and setters read and replace.
 */
package com.dorbelia.gege.model.room;

/*
 * 类功能：房间模块接口模型
 */


public class UserCardMenuModel {

    private String content;
    private int drawLeftRes;
    private int textColor;

    /**
     * Leaves drawLeftRes and textColor at 0, so callers reading them get 0 until the setters or
     * the three-argument constructor supply values.
     */
    public UserCardMenuModel(String content) {
        this.content = content;
    }

    public UserCardMenuModel(String content, int drawLeftRes, int textColor) {
        this.content = content;
        this.drawLeftRes = drawLeftRes;
        this.textColor = textColor;
    }

    public String getContent() {
        return content;
    }

    public int getDrawLeftRes() {
        return drawLeftRes;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDrawLeftRes(int drawLeftRes) {
        this.drawLeftRes = drawLeftRes;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
