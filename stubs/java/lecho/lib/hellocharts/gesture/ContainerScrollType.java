// Stand-in for hellocharts' container scroll direction type.
package lecho.lib.hellocharts.gesture;

public enum ContainerScrollType {
    HORIZONTAL, VERTICAL
}
