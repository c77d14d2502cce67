package ru.selnedor.ktotut;

public class ChatBubble {

    private final String id;
    private final String content;
    private final String from;
    private final String timestamp;
    private final int sex;
    public Boolean hide;
    public Boolean hide_avatar;


    public ChatBubble(String arrContent, String arrFrom, boolean arrhide, String uid, int arrsex, boolean arrrhide_avatar, String arrtimestamp) {
        content = arrContent;
        from = arrFrom;
        hide = arrhide;
        id = uid;
        sex = arrsex;
        hide_avatar = arrrhide_avatar;
        timestamp = arrtimestamp;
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
