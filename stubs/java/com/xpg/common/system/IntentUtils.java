// Stand-in for the XPG common library's intent helper (com.xpg.common.system.IntentUtils).
package com.xpg.common.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    private static final IntentUtils INSTANCE = new IntentUtils();

    public static IntentUtils getInstance() {
        return INSTANCE;
    }

    public Intent createIntent(Context context, Class<?> cls) {
        return new Intent(context, cls);
    }

    /** Starts cls; from a non-Activity context the intent gets FLAG_ACTIVITY_NEW_TASK. */
    public void startActivity(Context context, Class<?> cls) {
        Intent intent = createIntent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
