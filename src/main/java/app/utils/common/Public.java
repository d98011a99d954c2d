package app.utils.common;

import android.content.Context;
import android.os.Build;

import app.logic.pojo.ProviceInfo;
import app.utils.file.JYFileManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Locale;

/**
 * Display language and the conversions of server and city names into it. The server keeps
 * Simplified Chinese; "hk" shows Traditional Chinese and "en" the English city names of the
 * province assets.
 */
public class Public {

    private static List<ProviceInfo> citiesCh;
    private static List<ProviceInfo> citiesEn;

    /**
     * "en" for English, "hk" for Chinese of Hong Kong, Macau, Taiwan or in Traditional script, else
     * "ch" (the default resources are Simplified Chinese).
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("en".equals(language)) {
            return "en";
        }
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            if ("HK".equals(country) || "MO".equals(country) || "TW".equals(country)
                    || "Hant".equals(locale.getScript())) {
                return "hk";
            }
        }
        return "ch";
    }

    /**
     * Simplified Chinese server text in the display script: Traditional for "hk", else unchanged.
     */
    public static String SimplifiedCN(String text) {
        if (text != null && "hk".equals(getLanguage())) {
            return transliterate(text, "Simplified-Traditional");
        }
        return text;
    }

    /**
     * A stored Simplified Chinese name (city or scene) in the display language: the English city
     * name for "en" (unchanged when the city is not listed), Traditional for "hk".
     */
    public static String SimplifiedEN(Context context, String text) {
        if (text == null) {
            return null;
        }
        String language = getLanguage();
        if ("en".equals(language)) {
            String city = mapCity(context, text, true);
            return city != null ? city : text;
        }
        if ("hk".equals(language)) {
            return transliterate(text, "Simplified-Traditional");
        }
        return text;
    }

    /**
     * A city name in the display language back to Simplified Chinese, as the server expects it.
     */
    public static String TraditionalENCN(Context context, String text) {
        if (text == null) {
            return null;
        }
        String language = getLanguage();
        if ("en".equals(language)) {
            String city = mapCity(context, text, false);
            return city != null ? city : text;
        }
        if ("hk".equals(language)) {
            return transliterate(text, "Traditional-Simplified");
        }
        return text;
    }

    /**
     * Mainland (86), Hong Kong (852) and Macau (853) mobile numbers, given with or without their
     * "+" area code prefix; the area code without "+".
     */
    public static boolean isPhoneNumberValid(String phone, String areaCode) {
        if (phone == null || areaCode == null) {
            return false;
        }
        if (phone.startsWith("+" + areaCode)) {
            phone = phone.substring(areaCode.length() + 1);
        }
        switch (areaCode) {
            case "86":
                return phone.matches("^1[3-9]\\d{9}$");
            case "852":
                return phone.matches("^[4-9]\\d{7}$");
            case "853":
                return phone.matches("^6\\d{7}$");
            default:
                return false;
        }
    }

    private static String transliterate(String text, String id) {
        if (Build.VERSION.SDK_INT < 29) {
            return text;
        }
        return android.icu.text.Transliterator.getInstance(id).transliterate(text);
    }

    /**
     * The city at the same place in the other language's province list, or null. A Chinese name
     * also matches without its trailing "市".
     */
    private static synchronized String mapCity(Context context, String name, boolean toEnglish) {
        if (citiesCh == null || citiesEn == null) {
            Context ctx = context != null ? context : AndroidFactory.getApplicationContext();
            citiesCh = loadCities(ctx, "province.json");
            citiesEn = loadCities(ctx, "province_en.json");
            if (citiesCh == null || citiesEn == null) {
                citiesCh = null;
                citiesEn = null;
                return null;
            }
        }
        List<ProviceInfo> from = toEnglish ? citiesCh : citiesEn;
        List<ProviceInfo> to = toEnglish ? citiesEn : citiesCh;
        String shortName = toEnglish && name.endsWith("市") ? name.substring(0, name.length() - 1) : null;
        for (int i = 0; i < from.size() && i < to.size(); i++) {
            List<String> fromCities = from.get(i).getCities();
            List<String> toCities = to.get(i).getCities();
            if (fromCities == null || toCities == null) {
                continue;
            }
            for (int j = 0; j < fromCities.size() && j < toCities.size(); j++) {
                String city = fromCities.get(j);
                if (city.equalsIgnoreCase(name) || city.equals(shortName)) {
                    return toCities.get(j);
                }
            }
        }
        return null;
    }

    private static List<ProviceInfo> loadCities(Context context, String fileName) {
        StringBuffer text = JYFileManager.readTextFileFromAssets(context, fileName);
        if (text == null) {
            return null;
        }
        try {
            return new Gson().fromJson(text.toString(), new TypeToken<List<ProviceInfo>>() {
            }.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
