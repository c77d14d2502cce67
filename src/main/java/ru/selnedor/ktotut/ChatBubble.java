/*
 * Holds one chat message for display. The text, sender, id, sex code and timestamp are fixed at
 * construction, and two public mutable flags hide the message or the avatar.
 */
package ru.selnedor.ktotut;

public class ChatBubble {

    private final String id;
    private final String content;
    private final String from;
    private final String timestamp;
    private final int sex;
    /**
     * Starts non-null because the constructor takes a primitive boolean, but it can be set to null
     * later, either directly or through setHide.
     */
    public Boolean hide;
    public Boolean hide_avatar;


    public ChatBubble(String content, String from, boolean hide, String id, int sex, boolean hide_avatar, String timestamp) {
        this.content = content;
        this.from = from;
        this.hide = hide;
        this.id = id;
        this.sex = sex;
        this.hide_avatar = hide_avatar;
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getFrom() {
        return from;
    }

    public Boolean getHide() {
        return hide;
    }

    public Boolean get_hide_avatar() {
        return hide_avatar;
    }

    public int getSex() {
        return sex;
    }

    public String timestamp() {
        return timestamp;
    }

    public void setHide(Boolean hide) {
        this.hide = hide;
    }
}
