/*
 * Builds a single-line, centred title view for the activity and keeps its text in step with
 * setTitle, whether setTitle comes before or after the view exists.
 */
package app.logic.activity;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.ql.activity.customtitle.AbsTitleHandler;

/**
 * Plain title bar: one centred TextView. Until it is attached, setTitle only keeps the text;
 * when attached it shows the kept text, or the activity's title.
 */
public class ActTitleHandler extends AbsTitleHandler {

    private TextView titleTv;
    private String title;

    public ActTitleHandler() {
    }

    @Override
    public View onCreateTitleView(Activity activity) {
        titleTv = new TextView(activity);
        // 48 dp turned into pixels for this screen, e.g. 96 px at density 2.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                activity.getResources().getDisplayMetrics());
        titleTv.setMinHeight(height);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        // A title set earlier takes priority; the activity's own title is only the fallback when
        // none was set.
        if (title == null && activity.getTitle() != null) {
            title = activity.getTitle().toString();
        }
        titleTv.setText(title);
        return titleTv;
    }

    public void setTitle(String title) {
        this.title = title;
        // Before onCreateTitleView there is no view to update.
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }
}
