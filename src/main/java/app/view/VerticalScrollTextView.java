package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view for multi-line tips that its owner scrolls up and down by animating translationY. It
 * holds no scrolling of its own; the parent clips the lines moved out of view.
 */
public class VerticalScrollTextView extends TextView {

	public VerticalScrollTextView(Context context) {
		super(context);
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
