/*
 * Loads a map from product key to disabled function names out of an asset JSON file when init
 * runs. After that it answers whether a given function is disabled for a product. The map is
 * static, so one init serves every caller.
 */
package app.logic.pojo;

import android.content.Context;

import app.utils.db.sqlite.DbColumnEnableObj;
import app.utils.file.JYFileManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 不支持功能的信息
 */
public class DisableFunctionInfo extends DbColumnEnableObj {

    private static Map<String,List<String>> disableFunctionConfigs; //product key  function name list

    public static void init(Context context){
        try {
            // Any read or parse failure is only printed. The map then stays null, so every lookup
            // returns false.
            String listStr = JYFileManager.readTextFileFromAssets(context,"disableFunctionConfig.json").toString();
            Gson gson = new Gson();
            disableFunctionConfigs =  gson.fromJson(listStr, new TypeToken<Map<String,List<String>>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** 当前功能是否被屏蔽 */
    public static boolean isFunctionDisable(String productKey,String functionName){
        // Returns false before init, with a null key or name, or for an unknown key. Example: with
        // {"k":["a"]}, ("k","a") gives true and ("k","b") gives false.
        if(disableFunctionConfigs==null || disableFunctionConfigs.isEmpty() || productKey==null || functionName==null){
            return false;
        }else{
            List<String> list =  disableFunctionConfigs.get(productKey);
            if(list!=null){
                return list.contains(functionName);
            }
            return false;
        }
    }
}
