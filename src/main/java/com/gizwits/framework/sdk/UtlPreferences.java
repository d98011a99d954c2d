/*
 * Wraps one named SharedPreferences file opened with mode 0 (private), offering typed save and get
 * calls for string, int and boolean values under the key constants declared here. Each call
 * fetches the preferences object again from the stored context, and each save commits
 * synchronously before returning. A single shared instance is created lazily on the first
 * getInstance call.
 */
package com.gizwits.framework.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description:系统设置信息工具类
 */
public class UtlPreferences {

	// 保存设置信息
	private static final String XHB_PREFERENCES = "xhb_preferences";
	// 记录第一次启动app.
	public static final String SHARED_PREFERENCES_FIRST_LOGIN = "first_login";

	// 记录是否为自动登录
	public static final String IS_AUT_LOGIN = "is_aut_login";

	// 记录用户登录的用户名
	public static final String LOGIN_NAME = "login_name";
	// 记录用户登录的密码
	public static final String LOGIN_PSW = "login_psw";
	// 记录用户登录的token
	public static final String MY_TOKEN = "my_token";

	public static final String MY_PHONE = "my_phone";

	public static final String POLICE_PHONE = "police_phone";

	// 记录闹钟信息提示（声音或者震动或者只提示）
	public static final String ALARM_TYPE = "alarm_type";

	private static UtlPreferences utlPreferences = null;
	private Context mContext;

	private UtlPreferences(Context context) {
		this.mContext = context;
	}

	/**
	 * The context from the first call is kept for the life of the instance; contexts passed on
	 * later calls are ignored.
	 */
	public static UtlPreferences getInstance(Context context) {
		if (utlPreferences == null) {
			utlPreferences = new UtlPreferences(context);
		}
		return utlPreferences;
	}

	/**
	 * String字符类型存储
	 * 
	 * @param key
	 * @param value
	 */
	public void saveStrData(String key, String value) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				XHB_PREFERENCES, 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
		editor.putString(key, value);
		// commit writes synchronously, blocking the calling thread until storage is updated.
		editor.commit();
	}

	/**
	 * int整型存储
	 * 
	 * @param key
	 * @param value
	 */
	public void saveIntData(String key, int value) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				XHB_PREFERENCES, 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 布尔类型存储
	 * 
	 * @param key
	 * @param value
	 */
	public void saveBolData(String key, Boolean value) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				XHB_PREFERENCES, 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
		// The value must be non-null, because putBoolean takes a primitive and the Boolean is
		// unboxed here.
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 获取String数据
	 * 
	 * @param key
	 * @return
	 */
	public String getStrData(String key) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				XHB_PREFERENCES, 0);
		// An absent key yields an empty string, so callers cannot tell a missing entry from a
		// stored empty one.
		return sharedPreferences.getString(key, "");
	}

	/**
	 * 获取int数据
	 * 
	 * @param key
	 * @return
	 */
	public int getIntData(String key) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				XHB_PREFERENCES, 0);
		// An absent key yields 0.
		return sharedPreferences.getInt(key, 0);
	}

	/**
	 * 获取boolean数据
	 * 
	 * @param key
	 * @return
	 */
	public boolean getBolData(String key) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				XHB_PREFERENCES, 0);
		// An absent key yields false.
		return sharedPreferences.getBoolean(key, false);
	}
}
