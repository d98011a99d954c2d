/*
 * Opens the app's screens and builds its dialogs from one static helper that keeps no state
 * between calls. Each navigation method builds an explicit Intent, attaches extras under string
 * keys such as "kDIDKey", "kCurrDeviceMacKey", "scenesInfo", "ssid" and "sub_type", and starts it
 * from the caller's Context. openDeviceControllView reads a device's category and, for category 1,
 * a product-key map from a JSON asset to pick the control screen. The dialog methods report button
 * presses either through an app Listener or by calling WaterpurifilterController, and they look
 * devices up through the YYDeviceController shared instance.
 */
package app.logic.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.logic.activity.airpurifiler.AirPurifilerMoreActivity;
import app.logic.activity.deltawaterpurifiler.activity.AboutDeltaWaterFilterDeviceActivity;
import app.logic.activity.deltawaterpurifiler.activity.DeltaWaterPurifilerHomeActivity;
import app.logic.activity.deltawaterpurifiler.views.DeltaWaterBuyFilerDialog;
import app.logic.activity.deltawaterpurifiler.views.DeltaWaterWarningDialog;
import app.logic.activity.legopurifiler.activity.LegoActivity;
import app.logic.activity.legopurifiler.activity.LegoAddTimeActivity;
import app.logic.activity.legopurifiler.activity.LegoAutoActivity;
import app.logic.activity.legopurifiler.activity.LegoDevActivity;
import app.logic.activity.legopurifiler.activity.LegoMoreActivity;
import app.logic.activity.legopurifiler.activity.LegoNotificationActivity;
import app.logic.activity.legopurifiler.activity.LegoOTAActivity;
import app.logic.activity.legopurifiler.activity.LegoReplaceLifefilterActivity;
import app.logic.activity.legopurifiler.activity.LegoTrendActivity;
import app.logic.activity.legopurifiler.activity.OTAingActivity;
import app.logic.activity.main.activity.AllDevActivity;
import app.logic.activity.main.activity.FirstProtocolActivity;
import app.logic.activity.main.activity.HomeActivity;
import app.logic.activity.main.activity.StoreActivity;
import app.logic.activity.main.activity.SuperActivity;
import app.logic.activity.main.activity.WebViewActivity;
import app.logic.activity.main.adddev.AddActivity;
import app.logic.activity.main.adddev.AddDevActivity;
import app.logic.activity.main.adddev.AddDevErrorActivity;
import app.logic.activity.main.adddev.AddSubDevActivity;
import app.logic.activity.main.adddev.ManualActivity;
import app.logic.activity.main.adddev.ManualingActivity;
import app.logic.activity.main.adddev.NetWorkDesActivity;
import app.logic.activity.main.adddev.ScanDevActivity;
import app.logic.activity.main.scenes.AddSceneActivity;
import app.logic.activity.main.scenes.ChangeSceneActivity;
import app.logic.activity.main.scenes.ChooseScenesActivity;
import app.logic.activity.main.scenes.CreateDevNameActivity;
import app.logic.activity.main.scenes.SceneAddressActivity;
import app.logic.activity.main.scenes.SceneDetailActivity;
import app.logic.activity.newfanpurifiler.activity.NewFanActivity;
import app.logic.activity.newfanpurifiler.activity.NewFanPurifilerMoreActivity;
import app.logic.activity.waterpurifiler.WaterPurifilerMoreActivity;
import app.logic.adapter.YYBaseListAdapter;
import app.logic.api.ScenesApi;
import app.logic.login.activity.ForgetPWActivity;
import app.logic.login.activity.LoginActivity;
import app.logic.login.activity.LoginPhoneActivity;
import app.logic.login.activity.RegisterActivity;
import app.logic.pojo.DeviceShareQRCode;
import app.logic.pojo.MenuItemInfo;
import app.logic.pojo.ScanDevInfo;
import app.logic.pojo.ScenesInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.AndroidFactory;
import app.utils.common.Listener;
import app.utils.common.Public;
import app.utils.file.JYFileManager;
import app.view.EditTextDialog;
import app.view.RichTextViewActivity;
import app.view.YYCustomLayoutDialog;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.NormalListDialog;
import com.flyco.dialog.widget.internal.BaseAlertDialog;
import com.gizwits.airpurifier.activity.control.AirPurActivity;
import com.gizwits.airpurifier.activity.control.FilterInfoActivity;
import com.gizwits.framework.activity.more.FeedbackActivity;
import com.gizwits.framework.activity.more.MessageActivity;
import com.gizwits.framework.activity.more.ShareDeviceActivity;
import com.gizwits.framework.activity.more.ShareDeviceListActivity;
import com.gizwits.framework.activity.more.TipsInstalActivity;
import com.gizwits.framework.activity.onboarding.AutoConfigActivity;
import com.gizwits.framework.activity.onboarding.SearchDeviceActivity;
import com.gizwits.waterpurifiler.activity.AboutWaterFilterDeviceActivity;
import com.gizwits.waterpurifiler.activity.BuyFilterActivity;
import com.gizwits.waterpurifiler.activity.NoticeSettingsActivity;
import com.gizwits.waterpurifiler.activity.UserCenterActivity;
import com.gizwits.waterpurifiler.activity.WaterPurifilerHomeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xpg.common.system.IntentUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.ql.app.alert.AlertDialog;
import org.ql.utils.QLToastUtils;

/**
 * Holds no fields, so calls are independent of each other. Each extra key written here is read
 * back by name in the target screen, so renaming a key requires the same change on the receiving
 * side.
 */
public class UIHelper {



	/**
	 * Delegates with type 0, which is the value the other overload stores under
	 * RegisterActivity.TYPE.
	 */
	public static void toRegisterActivity(Context cn) {
		toRegisterActivity(cn, 0);
	}



	/**
	 * The type travels under the RegisterActivity.TYPE constant rather than a literal, so the
	 * sender and the register screen cannot drift apart on the key name.
	 */
	public static void toRegisterActivity(Context cn, int type) {
		Intent intent = new Intent(cn, RegisterActivity.class);
		intent.putExtra(RegisterActivity.TYPE, type);
		cn.startActivity(intent);
	}



	public static void toForgetPWActivity(Context cn) {
		cn.startActivity(new Intent(cn, ForgetPWActivity.class));
	}



	public static void toLoginActivity(Context cn) {
		cn.startActivity(new Intent(cn, LoginActivity.class));
	}



	public static void toLoginPhoneActivity(Context cn) {
		cn.startActivity(new Intent(cn, LoginPhoneActivity.class));
	}



	public static void launchAppDetail(Context ctx, String appPkg, String marketPkg) {
		try {
			if (TextUtils.isEmpty(appPkg))
				return;

			Uri uri = Uri.parse("market://details?id=" + appPkg);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			if (!TextUtils.isEmpty(marketPkg))
				intent.setPackage(marketPkg);

			// NEW_TASK lets the start succeed even when ctx is not an Activity, for example an
			// application Context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Hands the URL to whichever app handles ACTION_VIEW for it. There is no try/catch here, so
	 * any exception raised by parsing or by startActivity reaches the caller, unlike
	 * launchAppDetail and gotoUpdate.
	 */
	public static void openExternalWebBrowser(Context context, String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		// setFlags replaces the whole flag set, so NEW_TASK is the only flag on this intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}



	public static void toOTAingActivity(Context mContext) {
		mContext.startActivity(new Intent(mContext, OTAingActivity.class));
	}



	/**
	 * The boolean n goes under "isdelta" together with the device id and the scene, so the
	 * more-screen reads all three from its intent.
	 */
	public static void toWaterPurifilerMoreActivity(Context mContext, String did,
													ScenesInfo currScen, boolean n) {

		Intent intent = new Intent(mContext, WaterPurifilerMoreActivity.class);
		intent.putExtra("kDIDKey", did);
		intent.putExtra("scenesInfo", currScen);
		intent.putExtra("isdelta", n);
		mContext.startActivity(intent);
	}



	/**
	 * The air and new-fan more-screens take the same three extras, MAC, device id and scene, under
	 * identical keys.
	 */
	public static void toAirPurifilerMoreActivity(Context mContext, String currDeviceMac, String did, ScenesInfo currScen) {
		Intent intent = new Intent(mContext, AirPurifilerMoreActivity.class);
		intent.putExtra("kCurrDeviceMacKey", currDeviceMac);
		intent.putExtra("kDIDKey", did);
		intent.putExtra("scenesInfo", currScen);
		mContext.startActivity(intent);
	}



	public static void toNewFanPurifilerMoreActivity(Context mContext, String currDeviceMac, String did, ScenesInfo currScen) {
		Intent intent = new Intent(mContext, NewFanPurifilerMoreActivity.class);
		intent.putExtra("kCurrDeviceMacKey", currDeviceMac);
		intent.putExtra("kDIDKey", did);
		intent.putExtra("scenesInfo", currScen);
		mContext.startActivity(intent);
	}



	/**
	 * Chooses the HTML asset from Public.getLanguage(): "en" gives the _en file, "hk" gives the
	 * _hk file, and any other value falls through to the _cn file. For example, "fr" resolves to
	 * yszc_yhxk_cn.htm.
	 */
	public static void toYSZC_YHXY(Context mContext) {
		String lan = Public.getLanguage().equals("en") ? "yszc_yhxk_en.htm"
				: Public.getLanguage().equals("hk") ? "yszc_yhxk_hk.htm" : "yszc_yhxk_cn.htm";

		// The "file:android_asset/" prefix makes WebViewActivity load the file from the APK's
		// assets folder; the URL reaches it through the "kOPEN_URL" extra set in
		// toWebViewActivity.
		String act = "file:android_asset/" + lan;
		toWebViewActivity(mContext, act);
	}



	/**
	 * Every web page shown in the app, local asset or remote, passes through this method, so
	 * "kOPEN_URL" is the single key that WebViewActivity needs to read.
	 */
	public static void toWebViewActivity(Context mContext, String url) {
		Intent intent = new Intent(mContext, WebViewActivity.class);
		intent.putExtra("kOPEN_URL", url);
		mContext.startActivity(intent);
	}



	public static void toSuperActivity(Context mContext) {
		mContext.startActivity(new Intent(mContext, SuperActivity.class));
	}



	public static void toLegoReplaceLifefilterActivity(Context mContext) {
		mContext.startActivity(new Intent(mContext, LegoReplaceLifefilterActivity.class));
	}



	/**
	 * putExtra accepts the ScenesInfo only because its type is Serializable or Parcelable; the
	 * detail screen therefore receives a copy, and edits made there do not change the caller's
	 * object.
	 */
	public static void toSceneDetailActivity(Context mContext, ScenesInfo currScen) {
		Intent i = new Intent(mContext, SceneDetailActivity.class);
		i.putExtra("scenesInfo", currScen);
		mContext.startActivity(i);
	}



	public static void toStoreActivity(Context mContext) {
		mContext.startActivity(new Intent(mContext, StoreActivity.class));
	}



	/**
	 * Sends the scene together with a device id, so the change-scene screen knows both the device
	 * and the scene it currently sits in.
	 */
	public static void toChangeSceneActivity(Context mContext, ScenesInfo currScen, String did) {
		Intent i = new Intent(mContext, ChangeSceneActivity.class);
		i.putExtra("scenesInfo", currScen);
		i.putExtra("kDIDKey", did);
		mContext.startActivity(i);
	}



	public static void toAllDevActivity(Context mContext) {
		mContext.startActivity(new Intent(mContext, AllDevActivity.class));
	}



	/**
	 * Carries both the target scene and the scanned device, under the "scenesInfo" and "devInfo"
	 * keys that ChooseScenesActivity and ScanDevActivity also use.
	 */
	public static void toCreateDevNameActivity(Context mContext,
											   ScenesInfo currScen, ScanDevInfo currDev) {
		Intent i = new Intent(mContext, CreateDevNameActivity.class);
		i.putExtra("scenesInfo", currScen);
		i.putExtra("devInfo", currDev);
		mContext.startActivity(i);
	}



	public static void toAddSceneActivity(Context mContext) {
		mContext.startActivity(new Intent(mContext, AddSceneActivity.class));
	}



	/**
	 * The int goes under "scene_position"; a receiver that reads it with a default gets that
	 * default when the extra is absent.
	 */
	public static void toSceneAddressActivity(Context mContext, int currPositionPosition) {
		Intent i = new Intent(mContext, SceneAddressActivity.class);
		i.putExtra("scene_position", currPositionPosition);
		mContext.startActivity(i);
	}



	public static void toChooseScenesActivity(Context mContext, ScanDevInfo currDev) {
		Intent i = new Intent(mContext, ChooseScenesActivity.class);
		i.putExtra("devInfo", currDev);
		mContext.startActivity(i);
	}



	/**
	 * Starts the system Wi-Fi settings through an action string rather than a component, so no
	 * activity class is needed. toWifiSettings further down builds the same intent.
	 */
	public static void toWifiSetting(Context mContext) {
		mContext.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
	}



	public static void toAddDevActivity(Context mContext) {
		mContext.startActivity(new Intent(mContext, AddDevActivity.class));
	}



	public static void toAddSubDevActivity(Context mContext) {
		mContext.startActivity(new Intent(mContext, AddSubDevActivity.class));
	}



	public static void toAddActivity(Context mContext) {
		mContext.startActivity(new Intent(mContext, AddActivity.class));
	}



	/**
	 * The QR-code overload puts the share data under "shareqrcode"; the no-argument overload below
	 * omits that extra, so HomeActivity has to handle both cases.
	 */
	public static void toHomeActivity(Context mContext, DeviceShareQRCode qrCode) {
		Intent i = new Intent(mContext, HomeActivity.class);
		i.putExtra("shareqrcode", qrCode);
		mContext.startActivity(i);
	}



	public static void toHomeActivity(Context mContext) {
		mContext.startActivity(new Intent(mContext, HomeActivity.class));
	}



	public static void toFirstProtocolActivity(Context mContext, int type) {
		Intent i = new Intent(mContext, FirstProtocolActivity.class);
		i.putExtra("type", type);
		mContext.startActivity(i);
	}


	/**
	 * The manual, manualing, error and network-description screens all take the same four extras
	 * (ssid, psd, kDeviceGroupType, sub_type), which lets the configuration flow pass them on from
	 * one screen to the next unchanged.
	 */
	public static void toManualingActivity(Context mContext, String wifiName, String wifiPWD, int deviceCategory, int productType) {
		Intent i = new Intent(mContext, ManualingActivity.class);
		i.putExtra("ssid", wifiName);
		i.putExtra("psd", wifiPWD);
		i.putExtra("kDeviceGroupType", deviceCategory);
		i.putExtra("sub_type", productType);
		mContext.startActivity(i);
	}



	public static void toManualActivity(Context mContext, String wifiName, String wifiPWD, int deviceCategory, int productType) {
		Intent i = new Intent(mContext, ManualActivity.class);
		i.putExtra("ssid", wifiName);
		i.putExtra("psd", wifiPWD);
		i.putExtra("kDeviceGroupType", deviceCategory);
		i.putExtra("sub_type", productType);
		mContext.startActivity(i);
	}



	public static void toAddDevErrorActivity(Context mContext, String wifiName, String wifiPWD, int deviceCategory, int productType) {
		Intent i = new Intent(mContext, AddDevErrorActivity.class);
		i.putExtra("ssid", wifiName);
		i.putExtra("psd", wifiPWD);
		i.putExtra("kDeviceGroupType", deviceCategory);
		i.putExtra("sub_type", productType);
		mContext.startActivity(i);
	}



	/**
	 * Automatic-scan variant: it sets "isAuto" to true and sends no device, while the overload
	 * below sets it to false and includes the chosen ScanDevInfo under "devInfo".
	 */
	public static void toScanDevActivity(Context mContext, String wifiName, String wifiPWD, int deviceCategory, int productType) {
		Intent i = new Intent(mContext, ScanDevActivity.class);
		i.putExtra("ssid", wifiName);
		i.putExtra("psd", wifiPWD);
		i.putExtra("isAuto", true);
		i.putExtra("kDeviceGroupType", deviceCategory);
		i.putExtra("sub_type", productType);
		mContext.startActivity(i);
	}



	public static void toScanDevActivity(Context mContext, String wifiName, String wifiPWD, int deviceCategory, int productType, ScanDevInfo currDevInfo) {
		Intent i = new Intent(mContext, ScanDevActivity.class);
		i.putExtra("ssid", wifiName);
		i.putExtra("psd", wifiPWD);
		i.putExtra("isAuto", false);
		i.putExtra("devInfo", currDevInfo);
		i.putExtra("kDeviceGroupType", deviceCategory);
		i.putExtra("sub_type", productType);
		mContext.startActivity(i);
	}



	public static void toNetWorkDesActivity(Context mContext, String wifiName, String wifiPWD, int deviceCategory, int productType) {
		Intent i = new Intent(mContext, NetWorkDesActivity.class);
		i.putExtra("ssid", wifiName);
		i.putExtra("psd", wifiPWD);
		i.putExtra("kDeviceGroupType", deviceCategory);
		i.putExtra("sub_type", productType);
		mContext.startActivity(i);
	}



	/**
	 * Omits "sub_type"; AutoConfigActivity then sees no such extra, which is what
	 * showDeviceOfflineDialog relies on when it calls this overload with only the category.
	 */
	public static void toAutoConfigActivity(Context mContext, int deviceCategory) {
		Intent intent = new Intent(mContext, AutoConfigActivity.class);
		intent.putExtra("kDeviceGroupType", deviceCategory);
		mContext.startActivity(intent);
	}



	public static void toAutoConfigActivity(Context mContext, int deviceCategory, int productType) {
		Intent intent = new Intent(mContext, AutoConfigActivity.class);
		intent.putExtra("kDeviceGroupType", deviceCategory);
		intent.putExtra("sub_type", productType);
		mContext.startActivity(intent);
	}



	/**
	 * The Lego screens are all keyed by the MAC under "kCurrDeviceMacKey" and the device id under
	 * "kDIDKey", the same pair used by the air and new-fan screens.
	 */
	public static void toLegoOTAActivity(Context mContext, String macAddress, String did) {
		Intent intent = new Intent(mContext, LegoOTAActivity.class);
		intent.putExtra("kCurrDeviceMacKey", macAddress);
		intent.putExtra("kDIDKey", did);
		mContext.startActivity(intent);
	}



	public static void toLegoTrendActivity(Context mContext, String currDeviceMac, String did) {
		Intent intent = new Intent(mContext, LegoTrendActivity.class);
		intent.putExtra("kCurrDeviceMacKey", currDeviceMac);
		intent.putExtra("kDIDKey", did);
		mContext.startActivity(intent);
	}



	public static void toLegoDevActivity(Context mContext, String currDeviceMac, String did) {
		Intent intent = new Intent(mContext, LegoDevActivity.class);
		intent.putExtra("kCurrDeviceMacKey", currDeviceMac);
		intent.putExtra("kDIDKey", did);
		mContext.startActivity(intent);
	}



	/**
	 * The fourth argument is stored under "kScenesKey", so the auto screen reads it with that key.
	 */
	public static void toLegoAutoActivity(Context mContext, String currDeviceMac, String did, String currUserId) {
		Intent intent = new Intent(mContext, LegoAutoActivity.class);
		intent.putExtra("kCurrDeviceMacKey", currDeviceMac);
		intent.putExtra("kDIDKey", did);
		intent.putExtra("kScenesKey", currUserId);
		mContext.startActivity(intent);
	}



	public static void toLegoAddTimeActivity(Context mContext, String currDeviceMac, String did) {
		Intent intent = new Intent(mContext, LegoAddTimeActivity.class);
		intent.putExtra("kCurrDeviceMacKey", currDeviceMac);
		intent.putExtra("kDIDKey", did);
		mContext.startActivity(intent);
	}



	public static void toLegoNotificationActivity(Context mContext, String currDeviceMac, String did) {
		Intent intent = new Intent(mContext, LegoNotificationActivity.class);
		intent.putExtra("kCurrDeviceMacKey", currDeviceMac);
		intent.putExtra("kDIDKey", did);
		mContext.startActivity(intent);
	}



	public static void toLegoMoreActivity(Context mContext, String currDeviceMac, String did, ScenesInfo currScen) {
		Intent intent = new Intent(mContext, LegoMoreActivity.class);
		intent.putExtra("kCurrDeviceMacKey", currDeviceMac);
		intent.putExtra("kDIDKey", did);
		intent.putExtra("scenesInfo", currScen);
		mContext.startActivity(intent);
	}



	/**
	 * Shows a title-less list dialog with four device kinds. Each row carries a menu id from 111
	 * to 114, and the click handler routes on that id to a search screen before dismissing.
	 */
	public static void showAddDeviceDialog(final Context mContext) {
		// The adapter is an anonymous subclass, so row creation lives here and data is supplied
		// through setDatas below.
		final YYBaseListAdapter<MenuItemInfo> addDeviceDialogAdapter = new YYBaseListAdapter<MenuItemInfo>(mContext) {
			@Override
			public View createView(int position, View convertView, ViewGroup parent) {
				// Inflates a row only when there is no recycled view and caches its TextView under
				// "menu_item_tv" with saveView, so recycled rows fetch it through getViewForName
				// without another findViewById.
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.view_menu_item, null);
					saveView("menu_item_tv", R.id.menu_item_tv, convertView);
				}

				MenuItemInfo info = getItem(position);
				TextView tv = (TextView) getViewForName("menu_item_tv",
						convertView);
				// Only a positive resource id gets an icon. The bounds are set to 40 by 40 pixels
				// because setCompoundDrawables draws a drawable at its own bounds and does not
				// size it.
				if (info.getLeftIconResId() > 0) {
					Drawable d = ContextCompat.getDrawable(mContext,
							info.getLeftIconResId());
					d.setBounds(0, 0, 40, 40);
					tv.setCompoundDrawables(d, null, null, null);
				}
				tv.setText(info.getName());
				return convertView;
			}
		};

		// The rows are filled only when the adapter reports no items, so the list is built once
		// per adapter.
		if (addDeviceDialogAdapter.getCount() < 1) {
			List<MenuItemInfo> items = new ArrayList<>();

			MenuItemInfo item1 = MenuItemInfo.createMenuItem(mContext
							.getString(R.string.airpurifiler),
					R.drawable.devicelist_add_class1);

			MenuItemInfo item2 = MenuItemInfo.createMenuItem(mContext
							.getString(R.string.waterpurifiler),
					R.drawable.devicelist_add_class2);

			MenuItemInfo item3 = MenuItemInfo
					.createMenuItem(
							mContext.getString(R.string.newfanpurifiler),
							R.drawable.devicelist_add_class3);

			MenuItemInfo item4 = MenuItemInfo
					.createMenuItem(
							mContext.getString(R.string.lego_purifiler),
							R.drawable.devicelist_add_class3);

			// The handler routes on these ids rather than on row position, so reordering the list
			// does not change which screen each row opens.
			item1.setMenuId(111);
			item2.setMenuId(112);
			item3.setMenuId(113);
			item4.setMenuId(114);

			items.add(item1);
			items.add(item2);
			items.add(item3);
			items.add(item4);

			addDeviceDialogAdapter.setDatas(items);
		}

		final NormalListDialog dialog = new NormalListDialog(mContext,
				addDeviceDialogAdapter);

		dialog.isTitleShow(false);
		// Radius is given in dp, per the existing note; layoutAnimation(null) shows the rows
		// without an entry animation.
		dialog.cornerRadius(5);// dp为单位，设置圆角大小
		dialog.layoutAnimation(null);
		// Maps the clicked row's id to a search: 111 and 114 open searchAirFilters, 112 opens
		// searchWaterFilters and 113 opens searchNewfanFilters. Any other id starts nothing.
		dialog.setOnOperItemClickL(new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MenuItemInfo info = addDeviceDialogAdapter.getItem(position);
				if (info.getMenuId() == 111) {
					searchAirFilters(mContext);
				} else if (info.getMenuId() == 112) {
					searchWaterFilters(mContext);
				} else if (info.getMenuId() == 113) {
					searchNewfanFilters(mContext);
				} else if (info.getMenuId() == 114) {
					searchAirFilters(mContext);
				}
				// Dismisses after the search screen has been started, and also when no id matched.
				dialog.dismiss();
			}
		});

		dialog.show();
	}



	public static void toWifiSettings(Context mContext) {
		mContext.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
	}



	/**
	 * Sends no "kDeviceGroupType", whereas the water and new-fan variants send 1 and 2, so
	 * SearchDeviceActivity applies its own default for this call. searchLegoFilters builds the
	 * same intent.
	 */
	public static void searchAirFilters(Context mContext) {
		Intent ilegoAutoactivity = new Intent();
		ilegoAutoactivity.setClass(mContext, SearchDeviceActivity.class);
		mContext.startActivity(ilegoAutoactivity);
	}



	public static void searchWaterFilters(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, SearchDeviceActivity.class);
		intent.putExtra("kDeviceGroupType", 1);
		mContext.startActivity(intent);
	}



	public static void searchNewfanFilters(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, SearchDeviceActivity.class);
		intent.putExtra("kDeviceGroupType", 2);
		mContext.startActivity(intent);
	}



	public static void searchLegoFilters(Context mContext) {
		Intent ilegoAutoactivity = new Intent();
		ilegoAutoactivity.setClass(mContext, SearchDeviceActivity.class);
		mContext.startActivity(ilegoAutoactivity);
	}



	/**
	 * Returns without doing anything when either argument is null. Otherwise it picks the control
	 * screen from the device category; a category outside 0 to 3 starts nothing. Any exception in
	 * the routing, including an asset-read or JSON-parse failure, is printed and swallowed.
	 */
	public static void openDeviceControllView(Context mContext, WifiDevice currDeviceInfo) {
		if (currDeviceInfo == null || mContext == null)
			return;

		try {
			// 0: air, 1: water, 2: new fan, 3: lego
			int deviceType = currDeviceInfo.getDeviceategory();
			if (deviceType == 0) {
				openAirFilterControllView(mContext, currDeviceInfo);
			} else if (deviceType == 1) {
				// The asset is read and parsed on every call through the application context, so
				// an edit to special_productkey.json takes effect without any caching here.
				String json = "special_productkey.json";
				StringBuffer sb = JYFileManager.readTextFileFromAssets(
						AndroidFactory.getApplicationContext(), json);
				String jsonStr = sb.toString();
				// Gson parses the asset into a string-to-string map; the anonymous TypeToken
				// subclass keeps the generic type at runtime, which Gson needs to build the Map
				// type.
				Map<String, String> map = new Gson().fromJson(jsonStr,
						new TypeToken<Map<String, String>>() {
						}.getType());
				// A category-1 device goes to the Delta home screen when its product key equals
				// the "DELTA_PK" or the "Delta_Blend_PK" value. For example, with
				// {"DELTA_PK":"abc"} and product key "abc" the first test passes. TextUtils.equals
				// also treats two nulls as equal, so a null product key matches a key missing from
				// the map.
				if (TextUtils.equals(map.get("DELTA_PK"), currDeviceInfo.getProductKey())
						|| TextUtils.equals(map.get("Delta_Blend_PK"), currDeviceInfo.getProductKey())) {
					openDeltaWaterFilterControllView(mContext, currDeviceInfo);
				} else {
					openWaterFilterControllView(mContext, currDeviceInfo);
				}
			} else if (deviceType == 2) {
				openNewFanFilterControllView(mContext, currDeviceInfo);
			} else if (deviceType == 3) {
				openLegoFilterControllView(mContext, currDeviceInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Uses the same routing as the two-argument version but forwards scenesInfo to every screen.
	 * The two-argument version reaches the same screens with a null scene through its overloads.
	 */
	public static void openDeviceControllView(Context mContext, WifiDevice currDeviceInfo, ScenesInfo scenesInfo) {
		if (currDeviceInfo == null || mContext == null)
			return;

		try {
			int deviceType = currDeviceInfo.getDeviceategory();
			if (deviceType == 0) {
				openAirFilterControllView(mContext, currDeviceInfo, scenesInfo);
			} else if (deviceType == 1) {
				String json = "special_productkey.json";
				StringBuffer sb = JYFileManager.readTextFileFromAssets(
						AndroidFactory.getApplicationContext(), json);
				String jsonStr = sb.toString();
				Map<String, String> map = new Gson().fromJson(jsonStr,
						new TypeToken<Map<String, String>>() {
						}.getType());
				if (TextUtils.equals(map.get("DELTA_PK"), currDeviceInfo.getProductKey())
						|| TextUtils.equals(map.get("Delta_Blend_PK"), currDeviceInfo.getProductKey())) {
					openDeltaWaterFilterControllView(mContext, currDeviceInfo, scenesInfo);
				} else {
					openWaterFilterControllView(mContext, currDeviceInfo, scenesInfo);
				}
			} else if (deviceType == 2) {
				openNewFanFilterControllView(mContext, currDeviceInfo, scenesInfo);
			} else if (deviceType == 3) {
				openLegoFilterControllView(mContext, currDeviceInfo, scenesInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Passes a null scene, so the Lego screen receives a null "scenesInfo" extra and has to handle
	 * it.
	 */
	private static void openLegoFilterControllView(Context mContext, WifiDevice currDeviceInfo) {
		openLegoFilterControllView(mContext, currDeviceInfo, null);
	}



	/**
	 * Only the device id and MAC are taken from the WifiDevice; the object itself is not put into
	 * the intent.
	 */
	private static void openLegoFilterControllView(Context mContext, WifiDevice currDeviceInfo, ScenesInfo scenesInfo) {
		Intent ilegoAutoactivity = new Intent();
		ilegoAutoactivity.setClass(mContext, LegoActivity.class);
		ilegoAutoactivity.putExtra("kDIDKey", currDeviceInfo.getDid());
		ilegoAutoactivity.putExtra("kCurrDeviceMacKey", currDeviceInfo.getMacAddress());
		ilegoAutoactivity.putExtra("scenesInfo", scenesInfo);
		mContext.startActivity(ilegoAutoactivity);
	}



	private static void openNewFanFilterControllView(Context mContext, WifiDevice currDeviceInfo) {
		openNewFanFilterControllView(mContext, currDeviceInfo, null);
	}



	private static void openNewFanFilterControllView(Context mContext, WifiDevice currDeviceInfo, ScenesInfo scenesInfo) {
		Intent intent = new Intent();
		intent.setClass(mContext, NewFanActivity.class);
		intent.putExtra("kDIDKey", currDeviceInfo.getDid());
		intent.putExtra("kCurrDeviceMacKey", currDeviceInfo.getMacAddress());
		intent.putExtra("scenesInfo", scenesInfo);
		mContext.startActivity(intent);
	}



	/**
	 * A two-button dialog. The left button only dismisses; the right button starts
	 * auto-configuration with the device's category and then dismisses. currDeviceInfo is read
	 * only at click time, so it must still be non-null then.
	 */
	public static void showDeviceOfflineDialog(final Context mContext, final WifiDevice currDeviceInfo) {
		final NormalDialog dialog = new NormalDialog(mContext);
		dialog.style(NormalDialog.STYLE_TWO)// 设置风格
				.title(mContext.getString(R.string.dev_outline))
				.content(mContext.getString(R.string.dev_outline_msg))
				.cornerRadius(5)
				.titleLineColor(0)
				.titleTextSize(14)
				.titleTextColor(0xff333333)
				.contentTextColor(0xff333333)
				.contentTextSize(14)
				.btnText(
						mContext.getString(R.string.cancel_btn_string),
						mContext.getString(R.string.reconfigure_net));

		dialog.setOnBtnClickL(new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				dialog.dismiss();
			}
		}, new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				// Only the category is forwarded, through the overload that sends no "sub_type".
				int deviceCategoryType = currDeviceInfo.getDeviceategory();
				toAutoConfigActivity(mContext, deviceCategoryType);
				dialog.dismiss();
			}
		});

		dialog.show();
	}



	/**
	 * Public and called by the router above; the air control screen gets the device id, the MAC
	 * and the scene, possibly null.
	 */
	public static void openAirFilterControllView(Context mContext, WifiDevice currDeviceInfo, ScenesInfo scenesInfo) {
		Intent ilegoAutoactivity = new Intent();
		ilegoAutoactivity.setClass(mContext, AirPurActivity.class);
		ilegoAutoactivity.putExtra("kDIDKey", currDeviceInfo.getDid());
		ilegoAutoactivity.putExtra("kCurrDeviceMacKey", currDeviceInfo.getMacAddress());
		ilegoAutoactivity.putExtra("scenesInfo", scenesInfo);
		mContext.startActivity(ilegoAutoactivity);
	}



	public static void openAirFilterControllView(Context mContext, WifiDevice currDeviceInfo) {
		openAirFilterControllView(mContext, currDeviceInfo, null);
	}



	public static void openWaterFilterControllView(Context mContext, WifiDevice currDeviceInfo) {
		openWaterFilterControllView(mContext, currDeviceInfo, null);
	}



	/**
	 * The water home screens, Delta and non-Delta, receive the device id and scene but not the
	 * MAC, unlike the air, new-fan and Lego control screens.
	 */
	public static void openWaterFilterControllView(Context mContext, WifiDevice currDeviceInfo, ScenesInfo scenesInfo) {
		String did = currDeviceInfo.getDid();
		Intent intent = new Intent();
		intent.setClass(mContext, WaterPurifilerHomeActivity.class);
		intent.putExtra("kDIDKey", did);
		intent.putExtra("scenesInfo", scenesInfo);
		mContext.startActivity(intent);
	}



	public static void openDeltaWaterFilterControllView(Context mContext, WifiDevice currDeviceInfo, ScenesInfo scenesInfo) {
		String did = currDeviceInfo.getDid();
		Intent intent = new Intent();
		intent.setClass(mContext, DeltaWaterPurifilerHomeActivity.class);
		intent.putExtra("kDIDKey", did);
		intent.putExtra("scenesInfo", scenesInfo);
		mContext.startActivity(intent);
	}



	public static void openDeltaWaterFilterControllView(Context mContext, WifiDevice currDeviceInfo) {
		openDeltaWaterFilterControllView(mContext, currDeviceInfo, null);
	}



	/**
	 * "submitActivity" is added only when it is non-null, so the receiver can tell an absent value
	 * from one that was passed.
	 */
	public static void toUserCenter(Context mContext, String submitActivity) {
		Intent intent = new Intent();
		intent.setClass(mContext, UserCenterActivity.class);
		if (submitActivity != null) {
			intent.putExtra("submitActivity", submitActivity);
		}
		mContext.startActivity(intent);
	}



	public static void toShareDeviceList(Context mContext) {
		mContext.startActivity(new Intent(mContext, ShareDeviceListActivity.class));
	}



	/**
	 * Looks the device up by passing did as the second argument with null as the first, and
	 * returns silently when nothing is found. The share screen reads lowercase "mac" and "did"
	 * keys, not the "kDIDKey" key used elsewhere.
	 */
	public static void toShareDevice(Context mContext, String did) {
		WifiDevice currDeviceInfo = YYDeviceController.getShareInstance().getDeviceInfoByMac(null, did);
		if (currDeviceInfo == null)
			return;

		String mac = currDeviceInfo.getMacAddress();
		Intent intent = new Intent(mContext, ShareDeviceActivity.class);
		intent.putExtra("mac", mac);
		intent.putExtra("did", did);
		mContext.startActivity(intent);
	}



	public static void toNotificationSettings(Context mContext, String did) {
		Intent intent = new Intent();
		intent.setClass(mContext, NoticeSettingsActivity.class);
		intent.putExtra("kDIDKey", did);
		mContext.startActivity(intent);
	}



	/**
	 * Fully qualified because the water package's NoticeSettingsActivity already occupies the
	 * simple name through the imports.
	 */
	public static void toDeltaNotificationSettings(Context mContext, String did) {
		Intent intent = new Intent();
		intent.setClass(mContext, app.logic.activity.deltawaterpurifiler.activity.NoticeSettingsActivity.class);
		intent.putExtra("kDIDKey", did);
		mContext.startActivity(intent);
	}



	/**
	 * Goes through IntentUtils rather than building an Intent here, so no extras are attached.
	 */
	public static void toMessageList(Context mContext) {
		IntentUtils.getInstance().startActivity(mContext, MessageActivity.class);
	}



	/**
	 * Opens the same combined language-selected document that toUserGuide also opens.
	 */
	public static void toPrivacy(Context mContext) {
		toYSZC_YHXY(mContext);
	}



	public static void toUserGuide(Context mContext) {
		toYSZC_YHXY(mContext);
	}



	/**
	 * Chooses the AQI asset by language in the same way as toYSZC_YHXY: "en" and "hk" get their
	 * own files, and every other language gets aqitext.html.
	 */
	public static void toAqiText(Context mContext) {
		String lan = Public.getLanguage().equals("en") ? "aqitext_en.html"
				: Public.getLanguage().equals("hk") ? "aqitext_hk.html" : "aqitext.html";
		String s = mContext.getString(R.string.lego_indoor_aqi_zhis);
		s = "file:android_asset/" + lan;
		toWebViewActivity(mContext, s);
	}



	/**
	 * Asks AirpurifierController.checkUpdate and handles its callback. An upgrade flag together
	 * with a non-null URL shows a cancelable dialog. Any other result shows the up-to-date toast
	 * only when showNoticeOnlyNeedUpdate is false, so a silent background check stays quiet. The
	 * Boolean is unboxed in the test, so the callback must pass a non-null value.
	 */
	public static void checkUpdate(final Context context, final boolean showNoticeOnlyNeedUpdate) {
		AirpurifierController.checkUpdate(context, new Listener<Boolean, String>() {
			@Override
			public void onCallBack(final Boolean isNeedUpgrad, final String url) {
				if (isNeedUpgrad && url != null) {
					String msg = context.getResources().getString(R.string.update_message_content);
					String strTitle = context.getResources().getString(R.string.update_title);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setCancelable(true);
					builder.setIcon(0);
					builder.setMessage(msg);
					builder.setTitle(strTitle);

					// The negative-side slot holds the OK label and starts the update, while the
					// positive-side slot holds cancel; swapping these two calls would swap the
					// actions, not just the labels.
					builder.setNegativeButton(R.string.ok_btn_string,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// 去更新
									gotoUpdate(context, isNeedUpgrad, url);
									dialog.dismiss();
								}
							});
					builder.setPositiveButton(R.string.cancel_btn_string,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});

					builder.create().show();
				} else {
					if (!showNoticeOnlyNeedUpdate)
						QLToastUtils.showToast(context, context.getString(R.string.now_updata));
				}
			}
		});
	}



	/**
	 * Repeats the flag and null-URL check so it does nothing on its own when called with stale
	 * values, then opens the URL with ACTION_VIEW and NEW_TASK. Start failures are printed and
	 * swallowed.
	 */
	private static void gotoUpdate(Context context, boolean isNeedUpgrad, String url) {
		if (isNeedUpgrad && url != null) {
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}



	public static void toFeedback(Context mContext) {
		IntentUtils.getInstance().startActivity(mContext, FeedbackActivity.class);
	}



	/**
	 * Opens the rich-text screen titled with the use_tips string and fills it from
	 * "waterfiltertips.txt".
	 */
	public static void toShowTipsOfDevice(Context mContext, String did, int deviceType) {
		String s = mContext.getString(R.string.use_tips);
		RichTextViewActivity.startRichTextActivity(mContext, s, "waterfiltertips.txt");
	}



	public static void toBuyFilters(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, BuyFilterActivity.class);
		mContext.startActivity(intent);
	}



	public static void toAboutDevice(Context mContext, String did) {
		Intent intent = new Intent();
		intent.setClass(mContext, AboutWaterFilterDeviceActivity.class);
		intent.putExtra("kDIDKey", did);
		mContext.startActivity(intent);
	}



	/**
	 * The Delta about-screen takes the device id under "kDIDKey", the same key as the non-Delta
	 * about-screen above.
	 */
	public static void toAboutDeltaDevice(Context mContext, String did) {
		Intent intent = new Intent();
		intent.setClass(mContext, AboutDeltaWaterFilterDeviceActivity.class);
		intent.putExtra("kDIDKey", did);
		mContext.startActivity(intent);
	}



	/**
	 * With isNeedAlert, the number is shown in a confirmation dialog and only the right button
	 * dials; the left button just dismisses. Without it, the dial happens at once. isDialUI
	 * selects ACTION_DIAL, which opens the dialer pre-filled, over ACTION_CALL, which places the
	 * call and needs the CALL_PHONE permission.
	 */
	public static void callPhoneNum(final Context context, final String phoneNum, boolean isNeedAlert, final String title, final boolean isDialUI) {
		if (isNeedAlert) {
			final NormalDialog dialog = new NormalDialog(context);
			dialog.style(NormalDialog.STYLE_TWO)// 设置风格
					.title(title)
					.titleTextSize(14)
					.titleTextColor(0xff333333)
					.content(phoneNum)
					.contentTextColor(0xff0000aa);

			dialog.setOnBtnClickL(new OnBtnClickL() {
				@Override
				public void onBtnClick() {
					dialog.dismiss();
				}
			}, new OnBtnClickL() {
				@Override
				public void onBtnClick() {
					try {
						Intent i=null;
						if(isDialUI){
							i=new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNum));
						}else{
							i=new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNum));
						}
						context.startActivity(i);
					} catch (SecurityException e) {
						e.printStackTrace();
					}
					dialog.dismiss();
				}
			});

			dialog.show();
		} else {
			try {
				Intent i=null;
				if(isDialUI){
					i=new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNum));
				}else{
					i=new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNum));
				}
				context.startActivity(i);
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
	}



	/**
	 * Renames a device. A null device reports false at once, and cancel reports false. Save
	 * rejects an empty name or a name that repeatName finds on another device, showing a toast and
	 * leaving the dialog open. Otherwise it sets the alias on the wrapper and writes the timestamp
	 * and name into the underlying device's custom info before reporting true.
	 */
	public static void showRenameDeviceDialog(Context context,
											  final WifiDevice currDeviceInfo, final Listener<Boolean, Void> actionListener) {
		if (currDeviceInfo == null) {
			if (actionListener != null) {
				actionListener.onCallBack(false, null);
			}
			return;
		}
		String old_alias = currDeviceInfo.getAlias();
		final EditTextDialog dialog = new EditTextDialog(context);
		dialog.title(context.getString(R.string.change_name)).titleTextSize(14)
				.content(old_alias)
				.btnText(context.getString(R.string.cancel), context.getString(R.string.savex))
				.cornerRadius(10).setHint("");

		dialog.setOnBtnClickL(new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
						if (actionListener != null) {
							actionListener.onCallBack(false, null);
						}
					}
				},
				new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						// The current time is formatted with the pattern "yyyy-MM-dd HH:mm:ss" in
						// the default locale and time zone, and passed as the first argument to
						// setCustomInfo.
						String timestamp = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss").format(new Date(
								System.currentTimeMillis()));
						String dialogText = dialog.getContent();
						if (TextUtils.isEmpty(dialogText)) {
							QLToastUtils.showToast(
									context,
									context.getString(R.string.name_not_emtpy));
							// Returns without dismissing, so the user can correct the name in the
							// same dialog.
							return;
						} else if (UIHelper.repeatName(dialogText,
								currDeviceInfo)) {
							QLToastUtils.showToast(
									context,
									context.getString(R.string.lego_repeat_name));
							return;
						}
						// The local alias is set before the custom-info call, so the list shows
						// the new name even though the device call's outcome is not checked here.
						currDeviceInfo.setAlias(dialogText);
						currDeviceInfo.getDevice().setCustomInfo(timestamp, dialogText);
						if (actionListener != null) {
							actionListener.onCallBack(true, null);
						}
						dialog.dismiss();
					}
				});
		dialog.show();

	}



	/**
	 * Scans the bound devices, skipping the one being renamed by matching its did, and returns
	 * true when another device with the same product key already has this alias. For example, two
	 * devices of product key P where one is already "Kitchen": renaming the other to "Kitchen"
	 * returns true, while a device of a different key named "Kitchen" does not count. A null or
	 * empty list returns false.
	 */
	private static boolean repeatName(String name,
									  WifiDevice currDeviceInfo) {
		List<WifiDevice> deviceInfoList = YYDeviceController.getShareInstance()
				.getBindDeviceList();
		if (deviceInfoList != null && deviceInfoList.size() > 0) {
			for (int i = 0; i < deviceInfoList.size(); i++) {
				if (TextUtils.equals(currDeviceInfo.getDid(), deviceInfoList.get(i).getDid())) {
					continue;
				}
				if (TextUtils.equals(currDeviceInfo.getProductKey(),
						deviceInfoList.get(i).getProductKey())
						&& TextUtils.equals(name, deviceInfoList.get(i)
						.getDevice().getAlias())) {
					return true;
				}
			}
		}
		return false;
	}



	/**
	 * Scene variant of the rename dialog: it checks only for an empty name and hands the text to
	 * the listener, so saving the name and checking for duplicates are left to the caller.
	 */
	public static void showRenameDeviceDialog(Context context,
											  String preName, final Listener<Boolean, String> actionListener) {
		final EditTextDialog dialog = new EditTextDialog(context);
		dialog.title(context.getString(R.string.change_scenes_name))
				.titleTextSize(14)
				.content(preName)
				.btnText(context.getString(R.string.cancel),
						context.getString(R.string.savex))
				.cornerRadius(10)
				.setHint("");

		dialog.setOnBtnClickL(new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
						if (actionListener != null) {
							actionListener.onCallBack(false, null);
						}
					}
				},
				new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						String dialogText = dialog.getContent();
						if (TextUtils.isEmpty(dialogText)) {
							QLToastUtils
									.showToast(
											context,
											context.getString(R.string.name_not_emtpy));
							return;
						}
						if (actionListener != null) {
							actionListener.onCallBack(true, dialogText);
						}
						dialog.dismiss();

					}
				}


		);
		dialog.show();

	}



	/**
	 * Shows the layout as-is, because setUiBeforShow is empty, and lets the dialog dismiss itself
	 * after the 1500 delay. The caller receives nothing back.
	 */
	public static void showBindDeviceSeccessfulDialog(Context context) {
		final YYCustomLayoutDialog dialog = new YYCustomLayoutDialog(context) {
			@Override
			public int getLayoutId() {
				return R.layout.view_config_device_successful_dialog;
			}

			@Override
			public void setUiBeforShow(View contewView) {
			}
		};

		dialog.autoDismissDelay(1500);
		dialog.autoDismiss(true);

		dialog.show();
	}



	/**
	 * Cancel only dismisses and does not notify the listener. Confirm dismisses, unbinds the
	 * device through YYDeviceController, sends the unbind to ScenesApi with a null callback, and
	 * then reports true without waiting for either result.
	 */
	public static void showDeleteDeviceDialog(final Context context,
											  final WifiDevice currDeviceInfo, final Listener<Boolean, Void> listener) {
		final NormalDialog dialog = new NormalDialog(context);
		dialog.style(NormalDialog.STYLE_TWO).title(context.getString(R.string.del_dev)).titleTextSize(14)
				.isTitleShow(true).titleTextColor(0xff333333).btnText(context.getString(R.string.cancel), context.getString(R.string.del_dev))
				.btnTextColor(0xff7e7dab, 0xff7e7dab).content(context.getString(R.string.lego_del_dev_content)).contentTextColor(0xff333333)
				.cornerRadius(10);

		dialog.setOnBtnClickL(new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
					}
				},
				new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
						YYDeviceController.getShareInstance().unBindDevice(currDeviceInfo);
						ScenesApi.unBindDeviceInfo(currDeviceInfo.getDid(), null);
						if (listener != null) {
							listener.onCallBack(true, null);
						}
					}
				});

		dialog.show();
	}



	/**
	 * Only the confirm button notifies the listener, with true; cancel closes silently, so callers
	 * must not wait for a false callback.
	 */
	public static void showLoginoutDialog(Context context, final Listener<Boolean, Void> listener) {
		final NormalDialog dialog = new NormalDialog(context);
		dialog.style(NormalDialog.STYLE_TWO).title(context.getString(R.string.loginout)).titleTextSize(14)
				.isTitleShow(true).titleTextColor(0xff333333).btnText(context.getString(R.string.cancel), context.getString(R.string.loginout))
				.btnTextColor(0xff7e7dab, 0xff7e7dab).content(context.getString(R.string.loginout_content)).contentTextColor(0xff333333)
				.cornerRadius(10);

		dialog.setOnBtnClickL(new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
					}
				},
				new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
						if (listener != null) {
							listener.onCallBack(true, null);
						}
					}
				});

		dialog.show();
	}



	/**
	 * Both buttons dismiss and report true; the Integer tells them apart, with 1 for the left
	 * button and 2 for the right.
	 */
	public static void showMessageDialog(Context context,
										 String title, String content, String leftBtnStr, String rightBtnStr, final Listener<Boolean, Integer> listener) {
		final NormalDialog dialog = new NormalDialog(context);
		dialog.style(NormalDialog.STYLE_TWO).title(title).titleTextSize(14)
				.isTitleShow(true).titleTextColor(0xff333333).btnText(leftBtnStr, rightBtnStr)
				.btnTextColor(0xff7e7dab, 0xff7e7dab).content(content).contentTextColor(0xff333333)
				.cornerRadius(10);

		dialog.setOnBtnClickL(new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
						if (listener != null) {
							listener.onCallBack(true, 1);
						}
					}
				},
				new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
						if (listener != null) {
							listener.onCallBack(true, 2);
						}
					}
				});

		dialog.show();
	}



	/**
	 * Same confirm pattern as the logout dialog: only the right button reaches the listener.
	 */
	public static void showDeleteMessageDialog(Context context, final Listener<Boolean, Void> listener) {
		final NormalDialog dialog = new NormalDialog(context);
		dialog.style(NormalDialog.STYLE_TWO).title(context.getString(R.string.lego_message_del)).titleTextSize(14)
				.isTitleShow(true).titleTextColor(0xff333333).btnText(context.getString(R.string.cancel), context.getString(R.string.lego_message_del))
				.btnTextColor(0xff7e7dab, 0xff7e7dab).content(context.getString(R.string.lego_message_del_content)).contentTextColor(0xff333333)
				.cornerRadius(10);

		dialog.setOnBtnClickL(new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
					}
				},
				new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
						if (listener != null) {
							listener.onCallBack(true, null);
						}
					}
				});

		dialog.show();
	}



	/**
	 * Same pattern again, with the scene-deletion strings.
	 */
	public static void showDeleteSceneDialog(Context context, final Listener<Boolean, Void> listener) {
		final NormalDialog dialog = new NormalDialog(context);
		dialog.style(NormalDialog.STYLE_TWO).title(context.getString(R.string.lego_scene_del)).titleTextSize(14)
				.isTitleShow(true).titleTextColor(0xff333333).btnText(context.getString(R.string.cancel), context.getString(R.string.lego_scene_del))
				.btnTextColor(0xff7e7dab, 0xff7e7dab).content(context.getString(R.string.lego_scene_del_content)).contentTextColor(0xff333333)
				.cornerRadius(10);

		dialog.setOnBtnClickL(new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
					}
				},
				new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						dialog.dismiss();
						if (listener != null) {
							listener.onCallBack(true, null);
						}
					}
				});

		dialog.show();
	}



	/**
	 * Returns the shown dialog so the caller can keep it and dismiss it later. The left "never
	 * remind" button dismisses and records the choice through WaterpurifilterController for this
	 * did; the right button only dismisses.
	 */
	public static NormalDialog showForgetTurnOffNotification(final Context mContext, final String did) {
		NormalDialog dialog = new NormalDialog(mContext);
		dialog.title(mContext.getString(R.string.water_reminder))
				.content(mContext.getString(R.string.water_reminder_message))
				.style(NormalDialog.STYLE_TWO)
				.titleLineColor(0)
				.titleTextSize(14)
				.titleTextColor(0xff000000).contentTextSize(14)
				.contentTextColor(0xff333333)
				.cornerRadius(5)
				.btnText(mContext.getString(R.string.never_remind_again),
						mContext.getString(R.string.iknow));

		OnBtnClickL leftClick = new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				dialog.dismiss();
				WaterpurifilterController.actionForgetTurnOff_DonotNoticeAgan(mContext, did);
			}
		};

		OnBtnClickL rightClick = new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				dialog.dismiss();
			}
		};

		dialog.setOnBtnClickL(leftClick, rightClick);

		dialog.show();

		return dialog;
	}



	/**
	 * The Delta warning factory receives the icon, texts, background shape, colour, button labels
	 * and one callback, and that callback records "don't notify again" for this did. Which button
	 * runs it is decided inside DeltaWaterWarningDialog.
	 */
	public static DeltaWaterWarningDialog showDeltaForgetTurnOffNotification(final Context mContext, final String did) {
		DeltaWaterWarningDialog dialog = DeltaWaterWarningDialog.showDeltaWaterWarningDialog(mContext, R.drawable.pop_icon_remind,
				mContext.getString(R.string.tipx),
				mContext.getString(R.string.water_reminder_message)
				, null
				, R.drawable.dialog_yellow_round_bg_shape
				, "#ff9835"
				, "不再提醒", "我知道了"
				, new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						WaterpurifilterController.actionForgetTurnOff_DonotDeltaNoticeAgan(mContext, did);
					}
				});
		return dialog;
	}



	/**
	 * The two callbacks call setDeltaTempRemindAction with false and with true, both for reminder
	 * type 1; the high-temperature variant below uses type 2.
	 */
	public static DeltaWaterWarningDialog showDeltaLowTempNotification(final Context mContext, final String did) {
		DeltaWaterWarningDialog dialog = DeltaWaterWarningDialog.showDeltaWaterWarningDialog(mContext,
				"近期温度较低，请关注设备环境温度，防止机器冻裂。", null, null
				, new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						WaterpurifilterController.setDeltaTempRemindAction(mContext, false, did, 1);
					}
				}, new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						WaterpurifilterController.setDeltaTempRemindAction(mContext, true, did, 1);
					}
				});
		return dialog;
	}



	public static DeltaWaterWarningDialog showDeltaHightTempNotification(final Context mContext, final String did) {
		DeltaWaterWarningDialog dialog = DeltaWaterWarningDialog.showDeltaWaterWarningDialog(mContext,
				"近期温度较高，避免高温下在户外过长时间活动。", "请注意饮水，建议能以含有微量元素的矿物质水进行补充水分。", null, new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						WaterpurifilterController.setDeltaTempRemindAction(mContext, false, did, 2);
					}
				}, new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						WaterpurifilterController.setDeltaTempRemindAction(mContext, true, did, 2);
					}
				});
		return dialog;
	}



	/**
	 * Non-Delta long-idle reminder: the left button stores "water_close_remind_is_need" for this
	 * device through dontRemidThisAnymore, and the right button only dismisses.
	 */
	public static NormalDialog showLongTimeNoUseNotification(final Context mContext, final String currDID) {
		NormalDialog dialog = new NormalDialog(mContext);
		dialog.title(mContext.getString(R.string.long_term_no_water_reminder))
				.content(mContext.getString(R.string.long_term_no_water_reminder_message))
				.style(NormalDialog.STYLE_TWO)
				.titleLineColor(0)
				.titleTextSize(14)
				.titleTextColor(0xff000000)
				.contentTextSize(14)
				.contentTextColor(0xff333333)
				.cornerRadius(5)
				.btnText(mContext.getString(R.string.never_remind_again),
						mContext.getString(R.string.iknow));

		OnBtnClickL leftClick = new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				dialog.dismiss();
				WaterpurifilterController.dontRemidThisAnymore(mContext, "water_close_remind_is_need", currDID);
			}
		};

		OnBtnClickL rightClick = new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				dialog.dismiss();
			}
		};

		dialog.setOnBtnClickL(leftClick, rightClick);

		dialog.show();

		return dialog;
	}



	/**
	 * The Delta counterpart stores the same key through dontRemidDeltaThisAnymore, so the Delta
	 * and non-Delta settings are kept apart.
	 */
	public static DeltaWaterWarningDialog showDeltaLongTimeNoUseNotification(final Context mContext, final String currDID) {
		DeltaWaterWarningDialog dialog = DeltaWaterWarningDialog.showDeltaWaterWarningDialog(mContext, R.drawable.pop_icon_remind,
				mContext.getString(R.string.tipx),
				mContext.getString(R.string.long_term_no_water_reminder_message)
				, null
				, R.drawable.dialog_yellow_round_bg_shape
				, "#ff9835"
				, "不再提醒"
				, "我知道了"
				, new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						WaterpurifilterController.dontRemidDeltaThisAnymore(mContext, "water_close_remind_is_need", currDID);
					}
				});
		return dialog;
	}



	/**
	 * Builds a custom dialog showing the remaining days of one filter. It returns null without
	 * showing anything when the device is not found; otherwise it returns the shown dialog.
	 * filterWithNum 1 selects filter 1, and any other value selects filter 2.
	 */
	public static BaseAlertDialog showLowLifeDialog(final Context contetx, final String did, final int filterWithNum) {
		final YYCustomLayoutDialog mdialog = new YYCustomLayoutDialog(contetx) {
			@Override
			public void setUiBeforShow(View contewView) {
				TextView titleText = (TextView) contewView
						.findViewById(R.id.low_life_dialog_title_tv);
				ImageButton closeBtn = (ImageButton) contewView.
						findViewById(R.id.low_life_dialog_close_btn);
				TextView lifeTv = (TextView) contewView.findViewById(
						R.id.low_life_dialog_life_tv);

				TextView buy_fillter_tv = (TextView) contewView.findViewById(R.id.low_life_dialog_buy_fillter_tv);
				Button knowBtn = (Button) contewView.findViewById(
						R.id.low_life_dialog_next_time_btn);
				Button nomoreBtn = (Button) contewView.findViewById
						(R.id.low_life_dialog_no_more_btn);
				titleText.setText(mTitle);
				lifeTv.setText(mContent);
				knowBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mOnBtnLeftClickL != null) {
							mOnBtnLeftClickL.onBtnClick();
						}
					}
				});

				nomoreBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mOnBtnRightClickL != null) {
							mOnBtnRightClickL.onBtnClick();
						}
					}
				});

				closeBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dismiss();
					}
				});


				buy_fillter_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mOnBtnMiddleClickL != null) {
							mOnBtnMiddleClickL.onBtnClick();
						}
					}
				});
			}

			@Override
			public int getLayoutId() {
				return R.layout.view_low_water_filter_life_dialog;
			}
		};

		if (YYDeviceController.getShareInstance().getDeviceInfoByMac(null, did) == null) {
			return null;
		}

		String filterStr;
		int rtvalue;
		// The days value becomes the content through string concatenation; for example, 25
		// remaining days shows "25" under the filter-2 title when filterWithNum is 2.
		if (filterWithNum == 1) {
			filterStr = contetx
					.getString(R.string.filter_life_remaining_1);
			rtvalue = YYWaterpurifilerDeviceControlHelper.getFilter1LifeInDay(did);
		} else {
			filterStr = contetx.getString(R.string.filter_life_remaining_2);
			rtvalue = YYWaterpurifilerDeviceControlHelper.getFilter2LifeInDay(did);
		}
		mdialog.title(filterStr).content(rtvalue + "");

		// The three handlers are set in the order left, right, middle. Left stores false and right
		// stores true through setCurrFilterLiftRemindAction for this filter; middle dismisses and
		// opens the buy screen.
		mdialog.setOnBtnClickL(new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				WaterpurifilterController.setCurrFilterLiftRemindAction(contetx, false, did, filterWithNum);
				mdialog.dismiss();
			}
		}, new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				WaterpurifilterController.setCurrFilterLiftRemindAction(contetx, true, did, filterWithNum);
				mdialog.dismiss();
			}
		}, new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				mdialog.dismiss();
				toBuyFilters(contetx);
			}
		});

		mdialog.show();
		return mdialog;
	}



	/**
	 * filterType 1 to 4 selects the used-percent getter and the localized filter name. Any other
	 * value keeps 100 and an empty name. The two callbacks store false and true through
	 * setCurrDeltaFilterLiftRemindAction, and the buy callback dismisses before opening the buy
	 * screen.
	 */
	public static DeltaWaterBuyFilerDialog showDeltaWaterBuyFilerDialog(final Context mContext, final String did, final int filterType) {
		int rtvalue = 100;
		String filtername = "";
		if (filterType == 1) {
			rtvalue = YYWaterpurifilerDeviceControlHelper.getUsedPercent1(did);
			filtername = mContext.getString(R.string.pre_filter);
		} else if (filterType == 2) {
			rtvalue = YYWaterpurifilerDeviceControlHelper.getUsedPercent2(did);
			filtername = mContext.getString(R.string.post_filter);
		} else if (filterType == 3) {
			rtvalue = YYWaterpurifilerDeviceControlHelper.getUsedPercent3(did);
			filtername = mContext.getString(R.string.after_filter);
		} else if (filterType == 4) {
			rtvalue = YYWaterpurifilerDeviceControlHelper.getUsedPercent4(did);
			filtername = mContext.getString(R.string.stro_filter);
		}
		DeltaWaterBuyFilerDialog dialog = DeltaWaterBuyFilerDialog.getDeltaWaterBuyFilerDialog(mContext, filtername, rtvalue + "",
				new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						WaterpurifilterController.setCurrDeltaFilterLiftRemindAction(mContext, false, did, filterType);
					}
				}, new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						WaterpurifilterController.setCurrDeltaFilterLiftRemindAction(mContext, true, did, filterType);
					}
				});

		// The buy handler is attached after the factory call, so it refers to the dialog instance
		// the factory returned.
		dialog.setOnClickBuyFilter(new DeltaWaterBuyFilerDialog.OnClickBuyFilter() {
			@Override
			public void onClick() {
				dialog.dismiss();
				toBuyFilters(mContext);
			}
		});

		return dialog;
	}



	/**
	 * Starts from the literal default name and replaces it with the localized name for types 1 to
	 * 4, then inserts it into the fixed warning sentence. The callbacks store false and true for
	 * this filterType, as in the buy dialog.
	 */
	public static DeltaWaterWarningDialog showDeltaZeroNotification(final Context mContext, final String did, final int filterType) {
		String filtername = "滤芯";
		if (filterType == 1) {
			filtername = mContext.getString(R.string.pre_filter);
		} else if (filterType == 2) {
			filtername = mContext.getString(R.string.post_filter);
		} else if (filterType == 3) {
			filtername = mContext.getString(R.string.after_filter);
		} else if (filterType == 4) {
			filtername = mContext.getString(R.string.stro_filter);
		}
		DeltaWaterWarningDialog dialog = DeltaWaterWarningDialog.showDeltaWaterWarningDialog(mContext,
				R.drawable.pop_icon_warning,
				"警告",
				"您的" + filtername + "剩余寿命已经为0，继续使用将无法对您和家人的用水进行保护。",
				null
				, R.drawable.dialog_red_round_bg_shape
				, "#f14d4e"
				, new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						WaterpurifilterController.setCurrDeltaFilterLiftRemindAction(mContext, false, did, filterType);
					}
				}, new OnBtnClickL() {
					@Override
					public void onBtnClick() {
						WaterpurifilterController.setCurrDeltaFilterLiftRemindAction(mContext, true, did, filterType);
					}
				});

		return dialog;
	}



	/**
	 * The air-purifier filter screen is keyed by MAC and device id, the same pair as the air
	 * control screen.
	 */
	public static void airpurifierFilterInfo(Context mContext, String macAddress, String did) {
		Intent intent = new Intent();
		intent.setClass(mContext, FilterInfoActivity.class);
		intent.putExtra("kCurrDeviceMacKey", macAddress);
		intent.putExtra("kDIDKey", did);
		mContext.startActivity(intent);
	}



	/**
	 * Starts the tips screen through IntentUtils, so no extras are attached.
	 */
	public static void toAirpurifierInstallTips(Context mContext, String did) {
		IntentUtils.getInstance().startActivity(mContext, TipsInstalActivity.class);
	}

}
