// Stand-in for hellocharts' ChartUtils: the colour constants and dp conversion the app uses.
package lecho.lib.hellocharts.util;

public class ChartUtils {
    public static final int COLOR_GREEN = 0xFF5CDC76;
    public static final int COLOR_GRAY = 0xFF98B4C3;
    public static final int COLOR_YELLOW = 0xFFFFC107;

    public static int dp2px(float density, int dp) {
        if (dp == 0) {
            return 0;
        }
        return (int) (dp * density + 0.5f);
    }
}
