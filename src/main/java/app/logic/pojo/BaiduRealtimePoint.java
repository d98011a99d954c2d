package app.logic.pojo;

/**
 * A realtime point of a Baidu trace (kept for BaiduTraceClientEntity).
 */
public class BaiduRealtimePoint {
}
