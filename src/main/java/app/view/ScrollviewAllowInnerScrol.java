/*
 * A ScrollView that never intercepts touch events, so child views get every gesture, vertical
 * drags included, and can scroll on their own.
 */
package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollviewAllowInnerScrol extends ScrollView {
    public ScrollviewAllowInnerScrol(Context context) {
        this(context, null);
    }

    public ScrollviewAllowInnerScrol(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;//重载后，不拦截任何触摸事件，
    }
}
