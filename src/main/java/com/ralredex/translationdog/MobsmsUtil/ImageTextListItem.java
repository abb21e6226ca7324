package com.ralredex.translationdog.MobsmsUtil;

import java.io.Serializable;

/**
 * 分享面板的一项：标识、名称、图标（上图下文）
 */
public class ImageTextListItem implements Serializable {

    // 分享渠道标识，如 ShareDialog.ID_WeiXin
    private String id;
    // 显示的名称
    private String text;
    // 图标资源
    private int imageResId;

    public ImageTextListItem(String id, String text, int imageResId) {
        this.id = id;
        this.text = text;
        this.imageResId = imageResId;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getImageResId() {
        return imageResId;
    }
}
