package app.utils.common;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular-expression helpers over text.
 */
public class YYTextUtils {

    private static final String EMAIL_REGEX = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";

    /**
     * True when the expression occurs in the text (anchor it with ^ or $ as needed).
     */
    public static boolean isMatch(String text, String regex) {
        if (text == null || regex == null) {
            return false;
        }
        return Pattern.compile(regex).matcher(text).find();
    }

    /**
     * Every match of the expression, in order; an empty array when none.
     */
    public static String[] findStrings(String text, String regex) {
        List<String> result = new ArrayList<>();
        if (text != null && regex != null) {
            Matcher matcher = Pattern.compile(regex).matcher(text);
            while (matcher.find()) {
                result.add(matcher.group());
            }
        }
        return result.toArray(new String[result.size()]);
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches(EMAIL_REGEX);
    }
}
