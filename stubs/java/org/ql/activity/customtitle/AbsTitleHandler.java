// Stand-in for the ql framework's custom title handler base type (org.ql.activity.customtitle).
package org.ql.activity.customtitle;

import android.app.Activity;
import android.view.View;

/**
 * A custom title bar: ActActivity.setAbsHandler asks it for its view and puts that view above
 * the activity's content.
 */
public abstract class AbsTitleHandler {

    public abstract View onCreateTitleView(Activity activity);
}
