package app.logic.pojo;

/**
 * EventBus message: an id (a result code or a page index, -1 for none), a message or action
 * string and an optional payload.
 */
public class EventInfo {

    private int id = -1;

    private String msg;

    private Object obj;

    public EventInfo(int id) {
        this.id = id;
    }

    public EventInfo(int id, String msg) {
        this.id = id;
        this.msg = msg;
    }

    public EventInfo(int id, String msg, Object obj) {
        this.id = id;
        this.msg = msg;
        this.obj = obj;
    }

    public EventInfo(String msg, Object obj) {
        this.msg = msg;
        this.obj = obj;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObj() {
        return obj;
    }
}
