// Stand-in for JPush's JPushLocalNotification: title, text, time and id of a local notification.
package cn.jpush.android.data;

public class JPushLocalNotification {
    private String title;
    private String content;
    private long broadcastTime;
    private long builderId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    /** When to show it, in epoch millis; a past time shows it at once. */
    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public long getBuilderId() {
        return builderId;
    }

    /** Also the notification's id: a new one with the same id replaces it. */
    public void setBuilderId(long builderId) {
        this.builderId = builderId;
    }
}
