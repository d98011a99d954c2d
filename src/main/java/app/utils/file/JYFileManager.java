/*
 * Reads text assets only when their name is in a fixed table of allowed names. The MD5 of the
 * decoded text must match the value stored for that name; if it does, the text goes through
 * JsonUtils.getDecodeJSONString before it is returned, and otherwise null is returned. The table
 * is filled once in the static initializer before any read. Two helpers also look up Android
 * resource ids by name.
 */
package app.utils.file;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import app.utils.common.MD5;
import app.utils.json.JsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class JYFileManager {
    /**
     * Maps each allowed asset name to its expected MD5; the key set is the whitelist and the value
     * is the checksum that readTextFileFromAssets needs.
     */
    private static final Map<String, String> enableFileNames;

    /**
     * Returns null for an empty name, a name not in the table, or a checksum mismatch; otherwise
     * it returns the decoded JSON text in a new StringBuffer.
     */
    public static StringBuffer readTextFileFromAssets(Context context, String fileName) {
        if (TextUtils.isEmpty(fileName)){
            return null;
        }
        // Unlisted names are rejected before the asset is opened, so no I/O happens for them.
        if (!enableFileNames.containsKey(fileName)) {
            return null;
        }

        AssetManager assetManager = context.getAssets();
        InputStream in = null;
        StringBuffer result = new StringBuffer();
        try {
            in = assetManager.open(fileName);//得到数据的大小
            // The target array is sized from available(), and 256-byte chunks are copied into it
            // at a running offset.
            int length = in.available();
            byte[] buf = new byte[256];
            int len = 0;
            int index = 0;
            byte[] buffer = new byte[length];
            // For example, a 600-byte asset reads 256, 256 and then 88 bytes, and index ends at
            // 600.
            while (( len = in.read(buf)) > 0) {
                System.arraycopy(buf, 0, buffer, index, len);
                index += len;
            }

            // All bytes are collected before decoding as UTF-8, so a multi-byte character split
            // across two chunks still decodes correctly. An IOException leaves result as it was,
            // and the checksum step below still runs on it.
            result.append(new String(buffer, "utf-8"));
            in.close();
        } catch (IOException e) {
        }

        // The checksum is taken over the decoded string and not over the raw bytes.
        if (checkSum(result.toString(), enableFileNames.get(fileName))){
            //是JSON
            String str = JsonUtils.getDecodeJSONString(result.toString());
            StringBuffer buffer = new StringBuffer(str);
            return buffer;
        }else {
            return null;
        }
    }

    /**
     *
     * @param str,的内容算md5; expectedSum md5
     */
    private static boolean checkSum(String str, String expectedSum){
        // The string is re-encoded with getBytes() in the platform default charset, then hashed,
        // and the hash is compared ignoring case.
        return expectedSum.equalsIgnoreCase(MD5.encode(str.getBytes()));
    }

    static {
        // Runs at class load, so the table is complete before the first call to
        // readTextFileFromAssets.
        enableFileNames = new HashMap<>();
        enableFileNames.put("qa_list.json", "aed1bf75ab0697c2c5b10967f88c9d9d");
        enableFileNames.put("qa_list_en.json", "efa5b323cf1c17d03f7a6a2e11b31b6b");
        enableFileNames.put("qa_list_hk.json", "d92a7225268416edd10a799b6bb511d7");

        enableFileNames.put("consumableItemConfig.json", "31838755de1915b7f2790532b9adf20e");
        enableFileNames.put("disableFunctionConfig.json", "8a80554c91d9fca8acb82f023de02f11");
        enableFileNames.put("product_info.json", "8b0673b9287ea45d21d4c2194df0c764");
        enableFileNames.put("userguide.json", "9eec705d82b6a6466bd48a4bfc54a388");
        enableFileNames.put("province.json", "bf4473963cd57a0e943fb061dc056f63");
        enableFileNames.put("province_en.json", "6cb8891c9f08fbfb290cdfaa8478e85e");
        enableFileNames.put("province_hk.json", "f5b999cb3a4b15448b8f32d354670ed7");
        enableFileNames.put("special_productkey.json", "505e618ef5e21c59157332482d22a0c8");
    }

    /**
     * Returns 0 for an empty name without a lookup; getIdentifier also returns 0 when no drawable
     * has that name.
     */
    public static int getDrawableResourceIdByName(Context mContext, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        String packageName = mContext.getPackageName();
        return mContext.getResources().getIdentifier(name, "drawable", packageName);
    }


    /**
     * Has no empty check, unlike the drawable variant; an unknown type or name yields 0 from
     * getIdentifier.
     */
    public static int getResIdByName(Context mContext, String type, String name) {
        String packageName = mContext.getPackageName();
        return mContext.getResources().getIdentifier(name, type, packageName);
    }

}
