// Stand-in for hellocharts' zoom direction type, as the app's charts set it.
package lecho.lib.hellocharts.gesture;

public enum ZoomType {
    HORIZONTAL
}
