/*
 * Holds one chat message for the interactive chat view: the sender's id and role, the text, a
 * color, emoji data, icon and pack ids, and where it came from. Each constructor fills a different
 * subset of fields and leaves the rest at their defaults. toString gives a one-line dump, unless a
 * Robust hot patch supplies its own result.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model;

import com.baidu.homework.common.net.model.v1.EmojiUrls;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MessageModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Numeric fields start at -1 and strings at empty, so -1 or an empty string means the field
     * was never set; the no-argument constructor leaves no null string field.
     */
    public long uid = -1;
    public int uType = -1;
    public String message = "";
    public String color = "";
    public int iconId = -1;
    public int packId = -1;
    public EmojiUrls emojiUrls = new EmojiUrls();
    public int from = -1;
    /**
     * Role values for uType, so 1, 2 and 3 are the meaningful values and the default -1 means no
     * role was given.
     */
    public static int uType_STUDENT = 1;
    public static int uType_LECTURE = 2;
    public static int uType_TEACHER = 3;
    public boolean isPrivateChat = false;
    public int isQuickReply = 0;      /*是不是快捷回复*/

    /**
     * The emoji argument and its urls object must not be null, because their fields are read
     * directly. animation, json and png are copied into this model's own EmojiUrls instead of
     * keeping the caller's object.
     */
    public MessageModel(long uid, int uType, String message, EmojiUrls emojiUrls, int iconId, int packId, int from) {
        this.uid = uid;
        this.uType = uType;
        this.message = message;
        this.emojiUrls.animation = emojiUrls.animation;
        this.emojiUrls.urls.json = emojiUrls.urls.json;
        this.emojiUrls.urls.png = emojiUrls.urls.png;
        this.iconId = iconId;
        this.packId = packId;
        this.from = from;
    }


    public MessageModel(long uid, int uType, String message, String color, EmojiUrls emojiUrl, int iconId, int packId) {
        this.uid = uid;
        this.uType = uType;
        this.message = message;
        this.color = color;
        this.emojiUrls.animation = emojiUrl.animation;
        this.emojiUrls.urls.json = emojiUrl.urls.json;
        this.emojiUrls.urls.png = emojiUrl.urls.png;
        this.iconId = iconId;
        this.packId = packId;
    }

    public MessageModel() {
    }

    public MessageModel(long uid, int uType, String message, boolean isPrivateChat) {
        this.uid = uid;
        this.uType = uType;
        this.message = message;
        this.isPrivateChat = isPrivateChat;
    }

    public MessageModel(long uid, int uType, String message, String color) {
        this.uid = uid;
        this.uType = uType;
        this.message = message;
        this.color = color;
    }

    public MessageModel(long uid, int uType, String message, String color, int from) {
        this.uid = uid;
        this.uType = uType;
        this.message = message;
        this.color = color;
        this.from = from;
    }

    @Override
    public String toString() {
        // When a hot patch handles this method, its result is returned as is; otherwise the string
        // below is built from the fields.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46882, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "MessageModel{uid=" + this.uid + ", uType=" + this.uType + ", message='" + this.message + '\'' + ", color='" + this.color + '\'' + ", iconId=" + this.iconId + ", packId=" + this.packId + ", emojiUrl='" + this.emojiUrls + '\'' + ", from=" + this.from + '}';
    }
}
