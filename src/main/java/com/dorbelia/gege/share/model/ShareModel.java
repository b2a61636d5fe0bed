/*
 * Holds one share's text, image, link, path, audio and type values as public fields with no logic;
 * it is serializable as a whole.
 */
package com.dorbelia.gege.share.model;

import java.io.Serializable;

public class ShareModel implements Serializable {
    public String shareTitle;
    public String shareDescription;
    public String shareIcon;
    public String shareUrl;
    public String shareName;
    public String sharePath;
    public int shareObjectType;
    public int wxMiniProgramType;
    public String audioUrl;
}
