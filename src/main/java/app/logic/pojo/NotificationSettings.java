/*
 * Holds the state of one notification rule: the key it watches, its type and description, whether
 * it is on, and the value and time of its last and next showing. Instances come from the
 * constructor or from create, which also fills in the key, the type and a starting time. After
 * that, every field is read and written through plain accessors that check nothing.
 */
package app.logic.pojo;

import app.utils.db.sqlite.DbColumnEnableObj;

import org.ql.utils.QLDateUtils;

public class NotificationSettings extends DbColumnEnableObj {

    //通知绑定的key
    String bindKey;
    //是否启动
    boolean enable = true;        //:true | false
    //最后发送通知的数值
    int lastShowValue;        //: 原始数值
    //最后发送通知的时间
    long lastShowTime;        //:时间戳
    //下次发送通知的数值
    int nextShowValue;        //：下次触发通知的数值
    //通知显示的时间
    long nextShowTime;            //：下次显示的时间
    //通知类型
    int notificationType;
    //说明
    String notificationTypeDes;

    /**
     * The initializer and this assignment both leave enable true, so every instance starts
     * switched on. lastShowValue, nextShowValue and nextShowTime start at 0.
     */
    public NotificationSettings() {
        enable = true;
    }

    /**
     * Returns an enabled setting whose lastShowTime is the creation time instead of 0. It carries the
     * given bind key and notification type; every other field keeps its default.
     */
    public static NotificationSettings create(String bindKey,int notificationType){
        NotificationSettings notificationSettings = new NotificationSettings();
        // Sets enable to true explicitly, so the result is enabled whatever the constructor
        // leaves.
        notificationSettings.setEnable(true);
        notificationSettings.setBindKey(bindKey);
        notificationSettings.setNotificationType(notificationType);
        notificationSettings.setLastShowTime(QLDateUtils.getCurrMillis());
        return notificationSettings;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    /**
     * The time fields are plain longs; create fills lastShowTime from QLDateUtils.getCurrMillis,
     * and the setters accept any long.
     */
    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public int getLastShowValue() {
        return lastShowValue;
    }

    public void setLastShowValue(int lastShowValue) {
        this.lastShowValue = lastShowValue;
    }

    public long getNextShowTime() {
        return nextShowTime;
    }

    public void setNextShowTime(long nextShowTime) {
        this.nextShowTime = nextShowTime;
    }

    public int getNextShowValue() {
        return nextShowValue;
    }

    /**
     * No check keeps nextShowValue in any relation to lastShowValue, so whoever updates one must
     * keep the two consistent.
     */
    public void setNextShowValue(int nextShowValue) {
        this.nextShowValue = nextShowValue;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public String getNotificationTypeDes() {
        return notificationTypeDes;
    }

    public void setNotificationTypeDes(String notificationTypeDes) {
        this.notificationTypeDes = notificationTypeDes;
    }

    public String getBindKey() {
        return bindKey;
    }

    public void setBindKey(String bindKey) {
        this.bindKey = bindKey;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
