// Stand-in for the ql framework's toast helper (org.ql.utils.QLToastUtils).
package org.ql.utils;

import android.content.Context;
import android.widget.Toast;

public class QLToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
