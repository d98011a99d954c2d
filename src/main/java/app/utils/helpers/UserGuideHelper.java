/*
 * Shows a one-time image guide dialog for each screen. On first use the singleton reads
 * "userguide.json" from assets into a list of UserGuideInfo entries matched by page name. A guide
 * is shown for an Activity when an entry matches its class name and the preference stored under
 * that name has not been set to false. Tapping the dialog stores that false flag, so the guide
 * stays hidden afterwards. getGuideName returns its input unchanged, so full class names serve as
 * both the lookup key and the preference key.
 */
package app.utils.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.logic.pojo.UserGuideInfo;
import app.mmm.airpur.R;
import app.utils.common.AndroidFactory;
import app.utils.common.Public;
import app.utils.file.JYFileManager;

import com.gizwits.framework.utils.DialogManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class UserGuideHelper {

    static UserGuideHelper _helper;

    public static UserGuideHelper shareInstance() {
        if (_helper == null) {
            _helper = new UserGuideHelper();
        }
        return _helper;
    }

    private UserGuideHelper() {
        loadGuides();
    }

    List<UserGuideInfo> userGuideInfos;

    /**
     * Guide flags are kept in the same "utils" preference file as other SharepreferencesUtils
     * keys, stored under full class names.
     */
    SharepreferencesUtils sp = SharepreferencesUtils
            .getShareInstance(AndroidFactory.getApplicationContext());

    public boolean showUserGuideEnable(Object page) {
        String pageName = page.getClass().getName();
        return showGuideEnable(pageName);
    }

    private void loadGuides() {
        try {
            StringBuffer buffer = JYFileManager.readTextFileFromAssets(AndroidFactory.getApplicationContext(), "userguide.json");
            // Empty asset text leaves userGuideInfos null, and showGuideEnable then returns false
            // for every page.
            if (TextUtils.isEmpty(buffer)) {
                return;
            }
            String bufferStr = buffer.toString();

            String jsonStr = bufferStr;

            Gson gson = new Gson();
            Type type = new TypeToken<List<UserGuideInfo>>() {
            }.getType();

            // Any read or parse error is caught below and also leaves the list null.
            userGuideInfos = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private UserGuideInfo getUserGuideInfo(String name) {
        String guidePageName = getGuideName(name);
        // The list is not null-checked here, so callers reach this only after showGuideEnable has
        // confirmed the list is non-empty; page names are compared ignoring case.
        for (UserGuideInfo ui : userGuideInfos) {
            if (ui.getPageName().equalsIgnoreCase(guidePageName))
                return ui;
        }
        return null;
    }

    private boolean showGuideEnable(String name) {
        if (userGuideInfos == null || userGuideInfos.isEmpty()) {
            return false;
        }
        String guidePageName = getGuideName(name);
        boolean isInfo = getUserGuideInfo(guidePageName) != null;
        // The flag defaults to true, so a page with a matching entry shows its guide until
        // closeGuide stores false for that name.
        return sp.getBoolean(guidePageName, true) && isInfo;
    }

    public void showGuide(Object page) {

        if (!this.showUserGuideEnable(page)) {
            return;
        }
        String name = page.getClass().getName();

        UserGuideInfo userGuideInfo = this.getUserGuideInfo(getGuideName(name));

        // A page that is not an Activity can pass the checks above, but nothing is shown because
        // the dialog needs an Activity.
        if (page instanceof Activity) {
            Activity targetPage = (Activity) page;

            this.show(targetPage, userGuideInfo);
        }
    }

    private void show(Context context, UserGuideInfo userGuideInfo) {

        int id;

        // For "en" and "hk" only two localized images are used: a guide named "device_list_tips"
        // gets the device-list image and every other guide gets the menu image; other languages
        // use the entry's image name as it is.
        if (Public.getLanguage().equals("en")) {
            if ("device_list_tips".equals(userGuideInfo.getGuideImgName())) {
                id = JYFileManager.getDrawableResourceIdByName(context, "device_list_tips_en");
            } else {
                id = JYFileManager.getDrawableResourceIdByName(context, "menu_tips_en");
            }
        } else if (Public.getLanguage().equals("hk")) {
            if ("device_list_tips".equals(userGuideInfo.getGuideImgName())) {
                id = JYFileManager.getDrawableResourceIdByName(context, "device_list_tips_hk");
            } else {
                id = JYFileManager.getDrawableResourceIdByName(context, "menu_tips_hk");
            }
        } else {
            id = JYFileManager.getDrawableResourceIdByName(context, userGuideInfo.getGuideImgName());
        }
        LayoutInflater inflater = LayoutInflater.from(context);

        final View v = inflater.inflate(R.layout.dialog_guide, null);

        ImageView iv = v.findViewById(R.id.tips_iv);
        // The drawable id comes from a lookup by resource name and is applied as the image view's
        // background.
        iv.setBackgroundResource(id);

        final Dialog dialog = DialogManager.getGuideImageDialog((Activity) context, v, true, true, 1);

        // A click anywhere on the inflated view closes the guide, not just a click on the image.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this click handler records the guide as seen, under the page's class name.
                UserGuideHelper.this.closeGuide(context.getClass().getName());
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void closeGuide(String name) {
        String guideName = getGuideName(name);
        // Storing false makes showGuideEnable return false for this name on every later check.
        sp.putBoolean(guideName, false);
    }

    public void closeGuide(Object page) {
        // Uses the runtime class name, the same key that showUserGuideEnable reads.
        closeGuide(page.getClass().getName());
    }

    private String getGuideName(String page) {
        // The name passes through unchanged, so the lookup name and the preference key are the
        // class name exactly as given.
        return page;
    }

}
