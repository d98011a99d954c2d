// Stand-in for FlycoDialog's alert dialog base (com.flyco.dialog.widget.internal.BaseAlertDialog).
package com.flyco.dialog.widget.internal;

import android.content.Context;

import com.flyco.dialog.widget.NormalDialog;

/**
 * Base of custom alerts: a NormalDialog whose subclass builds the view (usually into
 * mLlContainer) and reads the fields the builders set. The builders return T.
 */
@SuppressWarnings("unchecked")
public abstract class BaseAlertDialog<T extends NormalDialog> extends NormalDialog {

    public BaseAlertDialog(Context context) {
        super(context);
    }

    @Override
    public T title(String title) {
        return (T) super.title(title);
    }

    @Override
    public T titleTextColor(int color) {
        return (T) super.titleTextColor(color);
    }

    @Override
    public T titleTextSize(float size) {
        return (T) super.titleTextSize(size);
    }

    @Override
    public T isTitleShow(boolean show) {
        return (T) super.isTitleShow(show);
    }

    @Override
    public T content(String content) {
        return (T) super.content(content);
    }

    @Override
    public T contentTextColor(int color) {
        return (T) super.contentTextColor(color);
    }

    @Override
    public T contentTextSize(float size) {
        return (T) super.contentTextSize(size);
    }

    @Override
    public T btnText(String... texts) {
        return (T) super.btnText(texts);
    }

    @Override
    public T btnTextColor(int... colors) {
        return (T) super.btnTextColor(colors);
    }

    @Override
    public T cornerRadius(float radius) {
        return (T) super.cornerRadius(radius);
    }
}
