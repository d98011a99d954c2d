/*
 * A concrete YYBaseListAdapter that takes only a Context and whose createView returns null for
 * every position.
 */
package app.logic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class YYSelectorListAdapter extends YYBaseListAdapter {
    public YYSelectorListAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
