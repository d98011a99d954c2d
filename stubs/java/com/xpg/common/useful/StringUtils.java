// Stand-in for the XPG common library's string helper (com.xpg.common.useful.StringUtils).
package com.xpg.common.useful;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
