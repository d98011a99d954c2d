/*
 * Wraps a Gizwits GizWifiDevice together with app-side fields and a map of device parameters. The
 * createDevice factories copy the identity fields from the SDK device. The two-argument factory
 * also restores parameters from the DeviceParamCacheInfo row that matches the mac, and
 * cleanCacheInfo deletes those rows. Every typed getter reads through getObjectValueForKey, which
 * looks into deviceParams one or two levels deep. Each getter falls back to a default when the
 * value is absent or of a type it does not handle. Parcelable support writes and reads the plain
 * fields in a fixed order but leaves both parameter maps out.
 */
package app.logic.pojo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.logic.controller.YYDeviceController;
import app.utils.common.AndroidFactory;
import app.utils.db.sqlite.DbColumnEnableObj;
import app.utils.db.sqlite.DbUtils;
import app.utils.db.sqlite.WhereBuilder;
import app.utils.file.JYFileManager;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WifiDevice extends DbColumnEnableObj
implements Parcelable{

	/**
	 * Parcelable requires this object. It rebuilds instances through the protected Parcel
	 * constructor.
	 */
	public static final Creator<WifiDevice> CREATOR = new Creator<WifiDevice>() {
		@Override
		public WifiDevice createFromParcel(Parcel in) {
			return new WifiDevice(in);
		}

		@Override
		public WifiDevice[] newArray(int size) {
			return new WifiDevice[size];
		}
	};

	/**
	 * Copies the SDK device's identity fields. It then runs one query for the first
	 * DeviceParamCacheInfo row whose mac matches and parses that row's JSON cache into the
	 * parameter map. A null gizDevice yields a bare WifiDevice and never touches the database.
	 */
	public static WifiDevice createDevice(Context context,GizWifiDevice gizDevice) {
		WifiDevice dev = new WifiDevice();
		if (gizDevice != null) {
			dev.setDevice(gizDevice);
			dev.setAlias(gizDevice.getAlias());
			dev.setDid(gizDevice.getDid());
			dev.setMacAddress(gizDevice.getMacAddress());
			dev.setProductKey(gizDevice.getProductKey());
			dev.setRemark(gizDevice.getRemark());

			DeviceParamCacheInfo cacheParams = DbUtils.create(context).queryFrist(
					DeviceParamCacheInfo.class, "mac = ?", dev.getMacAddress());
			if (cacheParams!=null ) {
				try {
					String cache = cacheParams.cache;
					if(!TextUtils.isEmpty(cache)){
						Gson gson = new Gson();
						// When the target type is Object, Gson parses JSON numbers as Double. That
						// is why the typed getters accept Double values.
						Map<String, Object> map=gson.fromJson(cache, new TypeToken<Map<String, Object>>() {}.getType()); 
						ConcurrentHashMap<String, Object> concurrentHashMap=new ConcurrentHashMap<String, Object>();
						// A parse error throws into the catch below, as does a null map or a null
						// value, which ConcurrentHashMap rejects. In each of these cases
						// deviceParams stays unset.
						concurrentHashMap.putAll(map);
						// setDeviceParams refuses an empty map, so parsing "{}" leaves
						// deviceParams null.
						dev.setDeviceParams(concurrentHashMap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dev;
	}


	/**
	 * Deletes the cached parameter rows that createDevice reads, matching on this device's mac. A
	 * null mac is concatenated into the literal text "null". The method returns false only for a
	 * null context, and true otherwise, whatever number of rows was deleted.
	 */
	public boolean cleanCacheInfo(Context context) {
		if(context == null){
			return false;
		}

		DbUtils dbUtils = DbUtils.create(context);
		WhereBuilder whereBuilder = WhereBuilder.b();
		whereBuilder.and("mac", "=", "" + getMacAddress());
		dbUtils.delete(DeviceParamCacheInfo.class, whereBuilder);
		return true;

	}

	/**
	 * Copies the same fields as the other factory, but takes the parameters from the caller
	 * instead of the database. Null or empty params leave deviceParams null.
	 */
	public static WifiDevice createDevice(Context context,GizWifiDevice gizDevice,ConcurrentHashMap<String, Object> params) {
		WifiDevice dev = new WifiDevice();
		if (gizDevice != null) {
			dev.setDevice(gizDevice);
			dev.setAlias(gizDevice.getAlias());
			dev.setDid(gizDevice.getDid());
			dev.setMacAddress(gizDevice.getMacAddress());
			dev.setProductKey(gizDevice.getProductKey());
			dev.setRemark(gizDevice.getRemark());
		}
		dev.setDeviceParams(params);
		return dev;
	}


	/**
	 * A null list yields an empty list. Each entry goes through the database-reading factory, so
	 * the method runs one query per device.
	 */
	public static List<WifiDevice> createDeviceList(
			List<GizWifiDevice> list, Context context) {
		List<WifiDevice> createdList = new ArrayList<WifiDevice>();
		if (list != null) {
			for (GizWifiDevice gizDevice : list) {
				createdList.add(createDevice(context,gizDevice));
			}
		}
		return createdList;
	}

	private String alias;

	private String did;
	private int deviceategory;
	private String macAddress;
	private String productKey;

	private String remark;

	private boolean ctrlEnalbe;
	private String scenes;
	private String scenesId;

	private String filterCreateTime;

	private int shareCount;

	/**
	 * The value -1 means the icon has not been resolved yet. getDeviceIconId replaces it lazily.
	 */
	private int deviceIconId = -1;

	/**
	 * The top-level keys name entities. For two-level lookups, getObjectValueForKey casts each
	 * entity's value to a Map of property values.
	 */
	private ConcurrentHashMap<String, Object> deviceParams;
	private ConcurrentHashMap<String, String> deviceHarwareParams;



	private GizWifiDevice device;

	public String getScenes() {
		return scenes;
	}

	public void setScenes(String scenes) {
		this.scenes = scenes;
	}

	public String getScenesId() {
		return scenesId;
	}

	public void setScenesId(String scenesId) {
		this.scenesId = scenesId;
	}

	/**
	 * Falls back to the SDK product name only when no alias was set and a device is attached. The
	 * result can still be null.
	 */
	public String getAlias() {
		if(alias == null && device != null){
			return device.getProductName();
		}
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public GizWifiDevice getDevice() {
		return device;
	}

	public void setDevice(GizWifiDevice device) {
		this.device = device;
	}

	public int getDeviceategory() {
		return deviceategory;
	}

	public void setDeviceategory(int deviceategory) {
		this.deviceategory = deviceategory;
	}

	public ConcurrentHashMap<String, Object> getDeviceParams() {
		return deviceParams;
	}

	/**
	 * Refuses null or empty maps and keeps the current one. It returns false in that case so
	 * callers can tell that nothing changed.
	 */
	public boolean setDeviceParams(ConcurrentHashMap<String, Object> conCHM) {
		if (conCHM != null && !conCHM.isEmpty()) {
			deviceParams = conCHM;
			return true;
		}else{
			return false;
		}
	}

	public ConcurrentHashMap<String, String> getDeviceHarwareParams() {
		return deviceHarwareParams;
	}

	public void setDeviceHarwareParams(
			ConcurrentHashMap<String, String> deviceHarwareParams) {
		this.deviceHarwareParams = deviceHarwareParams;
	}


	/**
	 * 根据参数名称，获取Object类型参数
	 */
	@SuppressWarnings("unchecked")
	public Object getObjectValueForKey(String entity_key, String property_key) {

		// When no parameters are loaded, every lookup returns null.
		if (this.deviceParams == null) {
			return null;
		} else {
			// A null property_key with a non-null entity_key returns the top-level entry itself.
			// For example, ("data", null) returns the whole data map.
			if (property_key == null && entity_key != null ) {
				return this.deviceParams.get(entity_key);
			} else if (entity_key == null) {
				// 未指定实体时默认取 "data" 下的参数
				entity_key = "data";
			}

			// This is the two-level lookup: (null, "power") reads deviceParams["data"]["power"].
			// The entry is cast to Map without any type check.
			Map<String, Object> dataMap = (Map<String, Object>) this.deviceParams
					.get(entity_key);

			if (dataMap != null) {
				Object o = dataMap.get(property_key);
				return o;
			} else {
				return null;
			}

		}
	}

	/**
	 * 根据参数名称，返回int类型参数
	 */
	public int getIntValueForKey(String entity_key, String property_key) {
		return getIntValueForKey(entity_key, property_key, 0);
	}

	public int getIntValueForKey(String entity_key, String property_key,
			int defaultValue) {

		// Accepts a String (parsed as an integer), a Double (truncated toward zero, so 3.9 gives
		// 3) or an Integer. Any other type, or a string that fails to parse, returns defaultValue.
		Object o = getObjectValueForKey(entity_key, property_key);
		if (o != null) {
			try {
				if (o instanceof String) {
					return Integer.parseInt((String) o);
				} else if (o instanceof Double) {
					return (int) ((Double) o).doubleValue();

				} else if (o instanceof Integer) {

					return ((Integer) o).intValue();
				}
			} catch (Exception e) {
				e.printStackTrace();


			}

		} 

		return defaultValue;

	}

	/**
	 * 根据参数名称，返回boolean类型参数
	 */
	public boolean getBooleanValueForKey(String entity_key, String property_key,
			boolean defaultValue) {

		Object o = getObjectValueForKey(entity_key, property_key);

		if (o != null) {
			try {
				if (o instanceof String) {
					// Boolean.valueOf returns true only for "true", ignoring case. Both "1" and
					// "yes" give false.
					return Boolean.valueOf((String) o);
				} else if (o instanceof Integer) {
					return ((Integer) o).intValue() == 0 ? false : true;

				} else if (o instanceof Boolean) {
					return ((Boolean) o).booleanValue();

				} else if (o instanceof Float || o instanceof Double) {
					// Any nonzero number counts as true, including fractions: 0.5 gives true and
					// 0.0 gives false.
					return ((Number) o).floatValue() == 0 ? false : true;

				} else {
					// Any other type fails this cast, and the catch returns defaultValue.
					return (Boolean) o;
				}
			} catch (Exception e) {
				e.printStackTrace();

			}

		}

		return defaultValue;

	}

	public boolean getBooleanValueForKey(String entity_key, String property_key) {

		return getBooleanValueForKey(entity_key, property_key, false);
	}

	/**
	 * 根据参数名称，返回String类型参数
	 */
	public String getStringValueForKey(String entity_key, String property_key) {

		// Returns null when the key is absent. A non-String value makes this cast throw
		// ClassCastException, which nothing here catches, so this getter should only be used for
		// string-valued keys.
		return (String) getObjectValueForKey(entity_key, property_key);

	}


	public double getDoubleValueForKey(String entity_key, String property_key,
			double defaultValue) {

		Object o = getObjectValueForKey(entity_key, property_key);

		if (o != null) {
			// The string "2.5" parses to 2.5. A value stored as Integer fails the Double cast
			// below and yields defaultValue.
			if (o instanceof String) {
				try {
					return Double.parseDouble((String) o);
				} catch (NumberFormatException e) {
					e.printStackTrace();

				}

			} else {
				try {
					return (Double) o;
				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		}


		return defaultValue;

	}

	public double getDoubleValueForKey(String entity_key, String property_key) {

		return getDoubleValueForKey(entity_key, property_key, 0.0);
	}


	public void setCustomInfo(String mark, String customInfo) {

		// Does nothing when no SDK device is attached.
		if(device!=null){
			device.setCustomInfo(mark, customInfo);

		}
	}


	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}


	public WifiDevice() {
	}

	public int getDeviceIconId() {

		// Without an SDK device, the stored value is returned unchanged. That value may be -1 or
		// whatever was read from a Parcel.
		if (this.device == null) {
			return deviceIconId;
		}
		else if (this.deviceIconId < 1 &&
				this.device.getProductKey() != null) {
			ProductInfo productInfo = YYDeviceController.getShareInstance().getProductInfo(this.device.getProductKey(),0);
			if (productInfo == null) {
				// Stores 0 when the product is unknown. Because 0 is still below 1, the product
				// lookup runs again on the next call.
				deviceIconId = 0;
				return deviceIconId;
			} else {
				String iconFileName = productInfo.getSeriesIconName();
				// Maps the product's series icon name to a drawable id in the application's
				// resources and keeps the result in deviceIconId.
				deviceIconId = JYFileManager.getDrawableResourceIdByName(AndroidFactory.getApplicationContext(), iconFileName);
			}
		}
		return deviceIconId;
	}


	public String getFilterCreateTime() {
		return filterCreateTime;
	}


	public void setFilterCreateTime(String filterCreateTime) {
		this.filterCreateTime = filterCreateTime;
	}


	/**
	 * Reads the fields in exactly the order writeToParcel writes them, so adding or reordering a
	 * field means changing both methods. deviceParams and deviceHarwareParams are not carried, so
	 * a parceled copy has null maps.
	 */
	protected WifiDevice(Parcel in) {
		alias = in.readString();
		did = in.readString();
		macAddress = in.readString();
		productKey = in.readString();
		remark = in.readString();
		shareCount = in.readInt();
		deviceIconId = in.readInt();
		filterCreateTime = in.readString();
		ctrlEnalbe = in.readByte() != 0;
		deviceategory = in.readInt();
		scenes = in.readString();
		scenesId = in.readString();
		// The SDK class's loader is passed so the GizWifiDevice parcelable can be rebuilt.
		device = in.readParcelable(GizWifiDevice.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(alias);
		dest.writeString(did);
		dest.writeString(macAddress);
		dest.writeString(productKey);
		dest.writeString(remark);
		dest.writeInt(shareCount);
		dest.writeInt(deviceIconId);
		dest.writeString(filterCreateTime);
		// The boolean is written as a single byte, 1 or 0, which the constructor reads back with
		// != 0.
		dest.writeByte((byte) (ctrlEnalbe ? 1 : 0));
		dest.writeInt(deviceategory);
		dest.writeString(scenes);
		dest.writeString(scenesId);
		dest.writeParcelable(device, flags);
	}
}
