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

/**
 * Reads only whitelisted asset files, and only returns text whose MD5 matches the digest stored
 * for that name.
 */
public class JYFileManager {
    private static final Map<String, String> enableFileNames;

    public static StringBuffer readTextFileFromAssets(Context context, String fileName) {
        if (TextUtils.isEmpty(fileName)){
            return null;
        }
        // Names not in enableFileNames are refused before any asset is opened. Adding a new
        // readable asset needs an entry there.
        if (!enableFileNames.containsKey(fileName)) {
            return null;
        }

        AssetManager assetManager = context.getAssets();
        InputStream in = null;
        StringBuffer result = new StringBuffer();
        try {
            in = assetManager.open(fileName);//得到数据的大小
            int length = in.available();
            byte[] buf = new byte[256];
            int len = 0;
            int index = 0;
            // The buffer is sized from available() up front, and the 256-byte chunks are copied
            // into it at a running offset.
            byte[] buffer = new byte[length];
            while (( len = in.read(buf)) > 0) {
                System.arraycopy(buf, 0, buffer, index, len);
                index += len;
            }

            result.append(new String(buffer, "utf-8"));
            in.close();
        } catch (IOException e) {
        }

        // A failed read is swallowed above, so result may be empty or partial and still goes to
        // this comparison. Any mismatch returns null, so callers must handle null.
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
        // The decoded text is re-encoded with the platform default charset before hashing. The
        // digest is hex and compared case-insensitively.
        return expectedSum.equalsIgnoreCase(MD5.encode(str.getBytes()));
    }

    static {
        // Each value is the expected MD5 hex digest of that asset's full text. Editing an asset
        // without updating its digest makes every read of it return null.
        enableFileNames = new HashMap<>();
        enableFileNames.put("qa_list.json", "ec4473329ac277e5d49b861c2b37521a");
        enableFileNames.put("qa_list_en.json", "7e2666339c15e61a5603a8286f3d3c6b");
        enableFileNames.put("qa_list_hk.json", "5e7fd7c1f0c37853b19115ebf3297efb");

        enableFileNames.put("consumableItemConfig.json", "8de4add949b40a5bfb761c7eff0c70d6");
        enableFileNames.put("disableFunctionConfig.json", "b36b6d297d1580ade51246282feeaad0");
        enableFileNames.put("product_info.json", "6186372360c69871a80b10c93120099e");
        enableFileNames.put("userguide.json", "4d1c48302b6a2c7605d9e8907a7d0962");
        enableFileNames.put("province.json", "f7fa4db98da88609a7385be07dbe5718");
        enableFileNames.put("province_en.json", "5ebbdc28f0869ce320fc1b1670245228");
        enableFileNames.put("province_hk.json", "b21ce8dc860d5c101de4a82ed0586ddf");
        enableFileNames.put("special_productkey.json", "9a780916fe78ffbaa0937b8fbc30c7d2");
    }

    public static int getDrawableResourceIdByName(Context mContext, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        String packageName = mContext.getPackageName();
        // getIdentifier returns 0 when no drawable has this name, which matches the empty-name
        // result above.
        return mContext.getResources().getIdentifier(name, "drawable", packageName);
    }


    public static int getResIdByName(Context mContext, String type, String name) {
        String packageName = mContext.getPackageName();
        return mContext.getResources().getIdentifier(name, type, packageName);
    }

}
