/*
 * Loads question-and-answer lists from a JSON asset chosen by the app language, then returns one
 * list per key. loadFromAssets must run first; until it fills qaInfoMap, getItems returns null.
 */
package app.logic.data;

import android.content.Context;
import android.text.TextUtils;

import app.utils.common.Public;
import app.utils.db.sqlite.DbColumnEnableObj;
import app.utils.file.JYFileManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class QAInfo extends DbColumnEnableObj {

    Map<String, List<QAItem>> qaInfoMap;


    /**
     * Reads "qa_list_en.json" for "en", "qa_list_hk.json" for "hk" and "qa_list.json" for any
     * other language. Any exception while reading or parsing is printed, and qaInfoMap keeps its
     * old value.
     */
    public void loadFromAssets(Context context) {
        StringBuffer qafileContent = null;
        try {

            if (Public.getLanguage().equals("en")) {
                qafileContent = JYFileManager.readTextFileFromAssets(context, "qa_list_en.json");
            }else if(Public.getLanguage().equals("hk")){
                qafileContent = JYFileManager.readTextFileFromAssets(context, "qa_list_hk.json");
            }else{
                qafileContent = JYFileManager.readTextFileFromAssets(context, "qa_list.json");
            }

            // Turns escaped "\n" sequences into real newline characters before Gson parses the
            // text. Escaped quotes are left to Gson, which ends no string early on them.
            String tmp = qafileContent.toString().replace("\\n","\n");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the full generic type Map<String,
            // List<QAItem>>, which a plain class literal would lose.
            Type typeToBeConverted = new TypeToken<Map<String, List<QAItem>>>() {
            }.getType();
            qaInfoMap = gson.fromJson(tmp, typeToBeConverted);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取qa列表
     *
     * @param qaId
     * @return 所有qa问题数据
     */
    public List<QAItem> getItems(String qaId) {

        if (qaInfoMap == null || qaInfoMap.isEmpty()) {
            return null;
        }

        // An empty or unknown id falls back to "default_mod". For example, getItems("x") with no
        // "x" key returns the "default_mod" list, or null if that key is also absent.
        if (TextUtils.isEmpty(qaId) || !qaInfoMap.containsKey(qaId)) {
            qaId = "default_mod";
        }

        return qaInfoMap.get(qaId);
    }
}
