/*
 * Holds the look of one swipe-menu button (background, title text, color, size and width) as plain
 * fields that the list reads when it builds the button views. The context serves only to turn a
 * string resource into a title.
 */
package app.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu.
 */
public class SwipeMenuItem {

	private final Context mContext;
	private Drawable background;
	private String title;
	private int titleColor;
	/**
	 * Zero leaves the button at the TextView's default text size, since the list applies only
	 * positive sizes.
	 */
	private int titleSize;
	private int width;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitle(int resId) {
		// The string is looked up once, here, and stored as plain text.
		this.title = mContext.getString(resId);
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	/**
	 * In sp.
	 */
	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	/**
	 * In pixels.
	 */
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
