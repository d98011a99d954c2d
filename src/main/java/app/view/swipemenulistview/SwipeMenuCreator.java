/*
 * Implementations receive a SwipeMenu through create and fill it in.
 */
package app.view.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
