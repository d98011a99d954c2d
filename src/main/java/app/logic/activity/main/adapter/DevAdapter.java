/*
 * Binds a list of WifiDevice rows into item_dev_all cards for a RecyclerView, choosing an icon, a
 * title, a type label and one of three readouts for each row. Rows come from the constructor's
 * list until both setWifiDeviceList and setDevDidInfos have supplied non-null lists. From then on,
 * each setter call rebuilds the shown list, keeping only devices whose did appears among the
 * DevDidInfo entries. Category 0 and 2 rows with a device show a PM2.5 number and level, category
 * 3 rows show an AQI number and level, and the rest show filter progress bars, each blanked when
 * the device is offline or unavailable or the phone has no network. Taps on the card and clicks on
 * its delete, share and edit buttons go to caller-set listeners, together with the bound position
 * and device.
 */
package app.logic.activity.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.logic.controller.YYDeviceController;
import app.logic.controller.YYWaterpurifilerDeviceControlHelper;
import app.logic.pojo.DevDidInfo;
import app.logic.pojo.ProductInfo;
import app.logic.pojo.WifiDevice;
import app.logic.view.progress.AutoProgressView;
import app.mmm.airpur.R;
import app.utils.common.AndroidFactory;
import app.utils.common.Public;
import app.utils.file.JYFileManager;

import com.gizwits.framework.utils.UIUtils;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.util.ArrayList;
import java.util.List;

import www.linwg.org.lib.LCardView;

/**
 * 功    能 ：设备列表适配器
 */
public class DevAdapter extends RecyclerView.Adapter<DevAdapter.ViewHolder> {

    /**
     * The list that onBindViewHolder and getItemCount read. It starts as the constructor argument
     * and is replaced by the new list that getData builds, so after the first filter it no longer
     * refers to the caller's list.
     */
    private List<WifiDevice> wifiDevices;
    private Context mContext;//上下文
    private OnItemClickListener onItemClickListener;//条目整体点击事件接口
    private OnItemSwipClickListener onItemSwipClickListener;//条目里面按钮的点击事件接口

    /**
     * Type codes passed as the third argument of OnItemSwipClickListener.onItemClick: the edit
     * button reports 0, share reports 1 and delete reports 2.
     */
    public static final int EDIT = 0;//编辑
    public static final int SHARE = 1;//分享
    public static final int DELETE = 2;//删除

    /**
     * Called after getData has swapped in a filtered list and notified the RecyclerView. While it
     * is null, a refilter still happens but nothing else is told about it.
     */
    private NotifyDataSetChangedListener notifyDataSetChangedListener;

    /**
     * The given list is shown as is, unfiltered, until getData runs with both source lists
     * present. A null list gives zero rows through getItemCount.
     */
    public DevAdapter(Context mContext, List<WifiDevice> wifiDevices) {
        this.mContext = mContext;
        this.wifiDevices = wifiDevices;
    }

    /**
     * The full device list that getData filters by did. It is never bound directly, and the getter
     * returns it unfiltered rather than the list on screen.
     */
    private List<WifiDevice> wifiDeviceList;

    /**
     * Stores the full list and refilters at once. If the did list has not been set yet, getData
     * returns early and the rows stay as they were, so the two setters may be called in either
     * order. For example, setWifiDeviceList first changes nothing, and the following
     * setDevDidInfos triggers the filter.
     */
    public void setWifiDeviceList(List<WifiDevice> wifiDeviceList) {
        this.wifiDeviceList = wifiDeviceList;
        getData();
    }

    public List<WifiDevice> getWifiDeviceList() {
        return wifiDeviceList;
    }

    /**
     * Did entries that decide which devices of wifiDeviceList are shown; a device is shown once
     * for each entry whose did matches its own.
     */
    private List<DevDidInfo> devDidInfos;

    public List<DevDidInfo> getDevDidInfos() {
        return devDidInfos;
    }

    /**
     * Stores the did list and refilters, with the same rule as setWifiDeviceList: nothing changes
     * until both lists are non-null.
     */
    public void setDevDidInfos(List<DevDidInfo> devDidInfos) {
        this.devDidInfos = devDidInfos;
        getData();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches item views itself.
        // The parent is still passed so the root layout parameters of item_dev_all are kept.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dev_all, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position indexes wifiDevices, the currently shown list, whose size getItemCount
        // reported. The device and position are captured as finals for the listeners set up at the
        // end of this method.
        final WifiDevice wifiDevice = wifiDevices.get(position);
        int deviceategory = wifiDevice.getDeviceategory();//设备类型

        // The product's default name becomes the type label. For any language other than "ch", the
        // one Chinese default name compared here is replaced by the localized newfanpurifiler
        // string, and every other name passes through unchanged.
        String deviceDefaultName = YYDeviceController.getShareInstance().getDeviceDefaultName(wifiDevice.getProductKey());
        if (!TextUtils.equals(Public.getLanguage(), "ch") && TextUtils.equals(deviceDefaultName, "新风机")) {
            deviceDefaultName = mContext.getString(R.string.newfanpurifiler);
        }
        holder.dev_type.setText(deviceDefaultName);

        // The icon source depends on the category. Categories 2 and 3 look up product info (second
        // argument 0 for category 2, 1 for category 3) and turn its icon name into a drawable id.
        // Every other category uses the id stored on the device. Category 3 icons are sized 60 dip
        // and all others 50 dip.
        if (deviceategory == 2) {
            ProductInfo productInfo = YYDeviceController.getShareInstance().getProductInfo(wifiDevice.getDevice().getProductKey(), 0);
            int dev_icon = JYFileManager.getDrawableResourceIdByName(AndroidFactory.getApplicationContext(), productInfo.getIconName());
            // The icon is set only for a positive resource id. Otherwise the image is cleared so
            // a reused holder does not show the icon it had before.
            if (dev_icon > 0) {
                // The existing parameters are edited and set back so the new size takes effect.
                // The cast relies on the icon's parent in item_dev_all being a LinearLayout.
                LinearLayout.LayoutParams pager_params = (LinearLayout.LayoutParams) holder.dev_icon_img.getLayoutParams();
                pager_params.height = UIUtils.dip2px(mContext, 50);//dip是一个长度单位
                pager_params.width = UIUtils.dip2px(mContext, 50);//dip是一个长度单位
                holder.dev_icon_img.setLayoutParams(pager_params);
                holder.dev_icon_img.setImageResource(dev_icon);
            } else {
                holder.dev_icon_img.setImageDrawable(null);
            }

        } else if (deviceategory == 3) {
            // Same lookup as category 2, but with 1 as the second argument to getProductInfo.
            ProductInfo productInfo = YYDeviceController.getShareInstance().getProductInfo(wifiDevice.getDevice().getProductKey(), 1);
            int dev_icon = JYFileManager.getDrawableResourceIdByName(AndroidFactory.getApplicationContext(), productInfo.getIconName());
            if (dev_icon > 0) {
                LinearLayout.LayoutParams pager_params = (LinearLayout.LayoutParams) holder.dev_icon_img.getLayoutParams();
                // Category 3 is the only case drawn at 60 dip square; UIUtils.dip2px converts to
                // pixels for the current screen density.
                pager_params.height = UIUtils.dip2px(mContext, 60);//dip是一个长度单位
                pager_params.width = UIUtils.dip2px(mContext, 60);//dip是一个长度单位
                holder.dev_icon_img.setLayoutParams(pager_params);
                holder.dev_icon_img.setImageResource(dev_icon);
            } else {
                holder.dev_icon_img.setImageDrawable(null);
            }

        } else {
            // The icon id is taken straight from the device. The same positive check applies, so
            // an id of zero or below clears the image of a reused holder.
            int dev_icon = wifiDevice.getDeviceIconId();
            if (dev_icon > 0) {
                LinearLayout.LayoutParams pager_params = (LinearLayout.LayoutParams) holder.dev_icon_img.getLayoutParams();
                pager_params.height = UIUtils.dip2px(mContext, 50);//dip是一个长度单位
                pager_params.width = UIUtils.dip2px(mContext, 50);//dip是一个长度单位
                holder.dev_icon_img.setLayoutParams(pager_params);
                holder.dev_icon_img.setImageResource(wifiDevice.getDeviceIconId());
            } else {
                holder.dev_icon_img.setImageDrawable(null);
            }

        }
        // The row title is the alias when it is neither null nor empty, because TextUtils.isEmpty
        // treats both alike. Otherwise the title falls back to the default name, with the same
        // language swap as the type label. For example, an alias of "" shows the default name.
        String scenes = "";
        if (!TextUtils.isEmpty(wifiDevice.getAlias())) {
            scenes = wifiDevice.getAlias();
        } else {
            String deviceDefaultName1 = YYDeviceController.getShareInstance().getDeviceDefaultName(wifiDevice.getProductKey());
            if (!TextUtils.equals(Public.getLanguage(), "ch") && TextUtils.equals(deviceDefaultName1, "新风机")) {
                deviceDefaultName1 = mContext.getString(R.string.newfanpurifiler);
            }
            scenes = deviceDefaultName1;
        }
        holder.scenes_tv.setText(scenes);


        // The readout branch is chosen here. Only this test checks the device for null: a category
        // 0 or 2 row whose device is null falls through to the last branch, where the null device
        // hides the progress block and leaves the row with no readout.
        if (wifiDevice.getDevice() != null && (deviceategory == 0 || deviceategory == 2)) {
            // Each branch first sets the visibility of every readout view. Holders are reused, so
            // without this a row could keep views left visible by a row of another category.
            holder.aqi_txt_tv.setVisibility(View.GONE);
            holder.num_tv.setVisibility(View.VISIBLE);
            holder.lv_tv.setVisibility(View.VISIBLE);
            holder.progress_linear.setVisibility(View.GONE);
            int pm25 = wifiDevice.getIntValueForKey(null, "pm25", 0);
            boolean isPoweron = wifiDevice.getBooleanValueForKey(null, "power", false);
            // The phone's network state is combined with the device status. With no network, the
            // row is blanked like an offline device, even when the device reports itself as
            // controllable.
            boolean internetIsOk = YYDeviceController.getShareInstance().isNetworkEnable();//网络是否可用
            if (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOffline || !internetIsOk) {//离线
                // Offline and unavailable both clear the number and the level text and hide the
                // level badge.
                holder.lv_tv.setVisibility(View.GONE);
                holder.lv_tv.setText("");
                holder.num_tv.setText("");
            } else if (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceUnavailable) {//无网络
                holder.lv_tv.setVisibility(View.GONE);
                holder.lv_tv.setText("");
                holder.num_tv.setText("");
            } else if (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {//可控
                if (isPoweron) {
                    // A pm25 of 0 or below shows no number. Above 0, the number is coloured by
                    // band: below 50 green, 50 to 99 amber, 100 and up purple. For example, 49 is
                    // green, 50 is amber and 100 is purple.
                    if (pm25 <= 0) {
                        holder.num_tv.setText("");
                    } else {
                        holder.num_tv.setText(pm25 + "");//pm2.5当前值
                        if (pm25 < 50) {
                            holder.num_tv.setTextColor(Color.parseColor("#08ae30"));
                        } else if (pm25 < 100) {
                            holder.num_tv.setTextColor(Color.parseColor("#f5a601"));
                        } else {
                            holder.num_tv.setTextColor(Color.parseColor("#9f087b"));
                        }
                    }

                    // The level text comes from getPM25StringForChart, which uses the same bands,
                    // so the label and the colour agree. That text is empty for pm25 below 1, and
                    // the badge is hidden in that case.
                    holder.lv_tv.setText(getPM25StringForChart(pm25));
                    if (pm25 > 0) {
                        holder.lv_tv.setVisibility(View.VISIBLE);
                        if (pm25 < 50) {
                            // The badge background follows the same three bands as the number's
                            // colour: green, yellow and purple drawables.
                            holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_green));
                        } else if (pm25 < 100) {
                            holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_yellow));
                        } else {
                            holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_purple));
                        }

                    } else {
                        holder.lv_tv.setVisibility(View.GONE);
                    }
                } else {
                    if (pm25 <= 0) {
                        holder.num_tv.setText("");
                    } else {
                        holder.num_tv.setText(pm25 + "");//pm2.5当前值
                        if (pm25 < 50) {
                            holder.num_tv.setTextColor(Color.parseColor("#08ae30"));
                        } else if (pm25 < 100) {
                            holder.num_tv.setTextColor(Color.parseColor("#f5a601"));
                        } else {
                            holder.num_tv.setTextColor(Color.parseColor("#9f087b"));
                        }
                    }

                    holder.lv_tv.setText(getPM25StringForChart(pm25));
                    if (pm25 > 0) {
                        holder.lv_tv.setVisibility(View.VISIBLE);
                        if (pm25 < 50) {
                            holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_green));
                        } else if (pm25 < 100) {
                            holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_yellow));
                        } else {
                            holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_purple));
                        }

                    } else {
                        holder.lv_tv.setVisibility(View.GONE);
                    }
                }
            } else {
                // Statuses other than offline, unavailable and controlled still show the pm25
                // reading, with the same bands, colours and badge as the controlled case.
                if (pm25 <= 0) {
                    holder.num_tv.setText("");
                } else {
                    holder.num_tv.setText(pm25 + "");//pm2.5当前值
                    if (pm25 < 50) {
                        holder.num_tv.setTextColor(Color.parseColor("#08ae30"));
                    } else if (pm25 < 100) {
                        holder.num_tv.setTextColor(Color.parseColor("#f5a601"));
                    } else {
                        holder.num_tv.setTextColor(Color.parseColor("#9f087b"));
                    }
                }

                holder.lv_tv.setText(getPM25StringForChart(pm25));
                if (pm25 > 0) {
                    holder.lv_tv.setVisibility(View.VISIBLE);
                    if (pm25 < 50) {
                        holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_green));
                    } else if (pm25 < 100) {
                        holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_yellow));
                    } else {
                        holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_purple));
                    }

                } else {
                    holder.lv_tv.setVisibility(View.GONE);
                }
            }


        } else if (deviceategory == 3) {
            // In the AQI path, the aqi_txt_tv label starts hidden and becomes visible only once a
            // positive aqi is written into the number.
            holder.aqi_txt_tv.setVisibility(View.GONE);
            holder.progress_linear.setVisibility(View.GONE);
            holder.num_tv.setVisibility(View.VISIBLE);
            holder.lv_tv.setVisibility(View.VISIBLE);
            int aqi = wifiDevice.getIntValueForKey(null, "aqi", 0);
            boolean isPoweron = wifiDevice.getBooleanValueForKey(null, "power", false);
            boolean internetIsOk = YYDeviceController.getShareInstance().isNetworkEnable();
            // Same blanking rule as the PM2.5 path: offline, or no phone network, clears the
            // number and level and hides the badge.
            if (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOffline || !internetIsOk) {//离线
                holder.lv_tv.setVisibility(View.GONE);
                holder.lv_tv.setText("");
                holder.num_tv.setText("");
            } else if (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceUnavailable) {//无网络
                holder.lv_tv.setVisibility(View.GONE);
                holder.lv_tv.setText("");
                holder.num_tv.setText("");
            } else if (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {//可控
                if (isPoweron) {
                    if (aqi <= 0) {
                        holder.num_tv.setText("");
                    } else {
                        holder.aqi_txt_tv.setVisibility(View.VISIBLE);
                        holder.num_tv.setText(aqi + "");//aqi当前值
                        // AQI bands use inclusive upper bounds, unlike the strict bounds of PM2.5:
                        // up to 50 green, 51 to 100 amber, 101 to 150 red, 151 to 200 purple,
                        // above 200 dark blue. For example, 50 is green, 150 is red and 201 is
                        // dark blue.
                        if (aqi <= 50) {
                            holder.num_tv.setTextColor(Color.parseColor("#08ae30"));
                        } else if (aqi <= 100) {
                            holder.num_tv.setTextColor(Color.parseColor("#f5a601"));
                        } else if (aqi <= 150) {
                            holder.num_tv.setTextColor(Color.parseColor("#fc1600"));
                        } else if (aqi <= 200) {
                            holder.num_tv.setTextColor(Color.parseColor("#9f087b"));
                        } else {
                            holder.num_tv.setTextColor(Color.parseColor("#382a89"));
                        }
                    }
                    // The level text from getAqiStringForChart uses the same five bands, and the
                    // badge drawables match them: green, yellow, red, purple and blue.
                    holder.lv_tv.setText(getAqiStringForChart(aqi));
                    if (aqi > 0) {
                        holder.lv_tv.setVisibility(View.VISIBLE);
                        if (aqi <= 50) {
                            holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_green));
                        } else if (aqi <= 100) {
                            holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_yellow));
                        } else if (aqi <= 150) {
                            holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_red));
                        } else if (aqi <= 200) {
                            holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_purple));
                        } else {
                            holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_blue));
                        }
                    } else {
                        holder.lv_tv.setVisibility(View.GONE);
                    }
                } else {
                    if (aqi <= 0) {
                        holder.num_tv.setText("");
                    } else {
                        holder.aqi_txt_tv.setVisibility(View.VISIBLE);
                        holder.num_tv.setText(aqi + "");//aqi当前值
                        if (aqi <= 50) {
                            holder.num_tv.setTextColor(Color.parseColor("#08ae30"));
                        } else if (aqi <= 100) {
                            holder.num_tv.setTextColor(Color.parseColor("#f5a601"));
                        } else if (aqi <= 150) {
                            holder.num_tv.setTextColor(Color.parseColor("#fc1600"));
                        } else if (aqi <= 200) {
                            holder.num_tv.setTextColor(Color.parseColor("#9f087b"));
                        } else {
                            holder.num_tv.setTextColor(Color.parseColor("#382a89"));
                        }
                    }
                    holder.lv_tv.setText(getAqiStringForChart(aqi));
                    if (aqi > 0) {
                        holder.lv_tv.setVisibility(View.VISIBLE);
                        if (aqi <= 50) {
                            holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_green));
                        } else if (aqi <= 100) {
                            holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_yellow));
                        } else if (aqi <= 150) {
                            holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_red));
                        } else if (aqi <= 200) {
                            holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_purple));
                        } else {
                            holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_blue));
                        }
                    } else {
                        holder.lv_tv.setVisibility(View.GONE);
                    }
                }
            } else {
                // Any other status renders the AQI reading just as the controlled case does, label
                // and badge included.
                if (aqi <= 0) {
                    holder.num_tv.setText("");
                } else {
                    holder.aqi_txt_tv.setVisibility(View.VISIBLE);
                    holder.num_tv.setText(aqi + "");//aqi当前值
                    if (aqi <= 50) {
                        holder.num_tv.setTextColor(Color.parseColor("#08ae30"));
                    } else if (aqi <= 100) {
                        holder.num_tv.setTextColor(Color.parseColor("#f5a601"));
                    } else if (aqi <= 150) {
                        holder.num_tv.setTextColor(Color.parseColor("#fc1600"));
                    } else if (aqi <= 200) {
                        holder.num_tv.setTextColor(Color.parseColor("#9f087b"));
                    } else {
                        holder.num_tv.setTextColor(Color.parseColor("#382a89"));
                    }
                }
                holder.lv_tv.setText(getAqiStringForChart(aqi));
                if (aqi > 0) {
                    holder.lv_tv.setVisibility(View.VISIBLE);
                    if (aqi <= 50) {
                        holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_green));
                    } else if (aqi <= 100) {
                        holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_yellow));
                    } else if (aqi <= 150) {
                        holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_red));
                    } else if (aqi <= 200) {
                        holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_purple));
                    } else {
                        holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_blue));
                    }
                } else {
                    holder.lv_tv.setVisibility(View.GONE);
                }
            }


        } else {
            //净水器

            holder.aqi_txt_tv.setVisibility(View.GONE);

            // In the filter branch, the number and level are hidden and the progress block is
            // shown. The block is hidden again further down when the device is missing, offline or
            // unavailable, or the network is down. The level text is still cleared in every case,
            // though the view is hidden.
            holder.num_tv.setVisibility(View.GONE);
            holder.lv_tv.setVisibility(View.GONE);
            holder.progress_linear.setVisibility(View.VISIBLE);
            boolean internetIsOk = YYDeviceController.getShareInstance().isNetworkEnable();//网络是否可用
            // Exactly these two product keys get the four-filter layout; every other product
            // reaching this branch gets two bars. TextUtils.equals treats a null product key as
            // matching neither, so it goes to the two-filter case.
            if (TextUtils.equals(wifiDevice.getProductKey(), "7ca5b609c298481b99ec287ca996d49b") ||
                    TextUtils.equals(wifiDevice.getProductKey(), "aba723cd55f24d76994015c832a82b12")) {
                //四个滤芯
                boolean isWorking = YYWaterpurifilerDeviceControlHelper.getDeltaFilterStatusInt(wifiDevice.getDid()) == 1;
                // If the device is missing or offline or the network is unavailable, the whole
                // progress block is hidden. The network check wins even when the device reports
                // itself as controllable.
                if (wifiDevice.getDevice() == null || wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOffline || !internetIsOk) {//离线
                    holder.progress_linear.setVisibility(View.GONE);
                    holder.lv_tv.setText("");
                } else if (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceUnavailable) {//无网络
                    holder.progress_linear.setVisibility(View.GONE);
                    holder.lv_tv.setText("");
                } else if (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {//可控

                    // Whether or not the delta filter status reads 1, the four bars are filled the
                    // same way, from per-filter values the helper returns for this device's did.
                    if (isWorking) {
                        holder.lv_tv.setText("");
                        int usedPercent1 = YYWaterpurifilerDeviceControlHelper.getUsedPercent1(wifiDevice.getDid());
                        int usedPercent2 = YYWaterpurifilerDeviceControlHelper.getUsedPercent2(wifiDevice.getDid());
                        int usedPercent3 = YYWaterpurifilerDeviceControlHelper.getUsedPercent3(wifiDevice.getDid());
                        int usedPercent4 = YYWaterpurifilerDeviceControlHelper.getUsedPercent4(wifiDevice.getDid());

                        // Each value is divided by 100 with integer division before reaching the
                        // bar, so the remainder is dropped: 7550 gives 75 and 99 gives 0.
                        holder.progress1.setProgress(usedPercent1 / 100);
                        // The track colour and orientation value 1 are set again on every bind, so
                        // a reused holder never carries settings from another row.
                        holder.progress1.setRateBackgroundColor("#e4f6eb");
                        holder.progress1.setOrientation(1);
                        holder.progress2.setProgress(usedPercent2 / 100);
                        holder.progress2.setRateBackgroundColor("#e4f6eb");
                        holder.progress2.setOrientation(1);

                        // Bars 3 and 4 are made visible again because a two-filter row bound
                        // earlier to this holder may have hidden them.
                        holder.progress3.setVisibility(View.VISIBLE);
                        holder.progress4.setVisibility(View.VISIBLE);
                        holder.progress3.setProgress(usedPercent3 / 100);
                        holder.progress3.setRateBackgroundColor("#e4f6eb");
                        holder.progress3.setOrientation(1);
                        holder.progress4.setProgress(usedPercent4 / 100);
                        holder.progress4.setRateBackgroundColor("#e4f6eb");
                        holder.progress4.setOrientation(1);

                    } else {
                        holder.lv_tv.setText("");
                        int usedPercent1 = YYWaterpurifilerDeviceControlHelper.getUsedPercent1(wifiDevice.getDid());
                        int usedPercent2 = YYWaterpurifilerDeviceControlHelper.getUsedPercent2(wifiDevice.getDid());
                        int usedPercent3 = YYWaterpurifilerDeviceControlHelper.getUsedPercent3(wifiDevice.getDid());
                        int usedPercent4 = YYWaterpurifilerDeviceControlHelper.getUsedPercent4(wifiDevice.getDid());

                        holder.progress1.setProgress(usedPercent1 / 100);
                        holder.progress1.setRateBackgroundColor("#e4f6eb");
                        holder.progress1.setOrientation(1);
                        holder.progress2.setProgress(usedPercent2 / 100);
                        holder.progress2.setRateBackgroundColor("#e4f6eb");
                        holder.progress2.setOrientation(1);

                        holder.progress3.setVisibility(View.VISIBLE);
                        holder.progress4.setVisibility(View.VISIBLE);
                        holder.progress3.setProgress(usedPercent3 / 100);
                        holder.progress3.setRateBackgroundColor("#e4f6eb");
                        holder.progress3.setOrientation(1);
                        holder.progress4.setProgress(usedPercent4 / 100);
                        holder.progress4.setRateBackgroundColor("#e4f6eb");
                        holder.progress4.setOrientation(1);

                    }

                } else {

                    // Statuses other than missing, offline, unavailable and controlled still fill
                    // all four bars, with the same division by 100.
                    if (isWorking) {
                        holder.lv_tv.setText("");
                        int usedPercent1 = YYWaterpurifilerDeviceControlHelper.getUsedPercent1(wifiDevice.getDid());
                        int usedPercent2 = YYWaterpurifilerDeviceControlHelper.getUsedPercent2(wifiDevice.getDid());
                        int usedPercent3 = YYWaterpurifilerDeviceControlHelper.getUsedPercent3(wifiDevice.getDid());
                        int usedPercent4 = YYWaterpurifilerDeviceControlHelper.getUsedPercent4(wifiDevice.getDid());

                        holder.progress1.setProgress(usedPercent1 / 100);
                        holder.progress1.setRateBackgroundColor("#e4f6eb");
                        holder.progress1.setOrientation(1);
                        holder.progress2.setProgress(usedPercent2 / 100);
                        holder.progress2.setRateBackgroundColor("#e4f6eb");
                        holder.progress2.setOrientation(1);

                        holder.progress3.setVisibility(View.VISIBLE);
                        holder.progress4.setVisibility(View.VISIBLE);
                        holder.progress3.setProgress(usedPercent3 / 100);
                        holder.progress3.setRateBackgroundColor("#e4f6eb");
                        holder.progress3.setOrientation(1);
                        holder.progress4.setProgress(usedPercent4 / 100);
                        holder.progress4.setRateBackgroundColor("#e4f6eb");
                        holder.progress4.setOrientation(1);

                    } else {
                        holder.lv_tv.setText("");
                        int usedPercent1 = YYWaterpurifilerDeviceControlHelper.getUsedPercent1(wifiDevice.getDid());
                        int usedPercent2 = YYWaterpurifilerDeviceControlHelper.getUsedPercent2(wifiDevice.getDid());
                        int usedPercent3 = YYWaterpurifilerDeviceControlHelper.getUsedPercent3(wifiDevice.getDid());
                        int usedPercent4 = YYWaterpurifilerDeviceControlHelper.getUsedPercent4(wifiDevice.getDid());

                        holder.progress1.setProgress(usedPercent1 / 100);
                        holder.progress1.setRateBackgroundColor("#e4f6eb");
                        holder.progress1.setOrientation(1);
                        holder.progress2.setProgress(usedPercent2 / 100);
                        holder.progress2.setRateBackgroundColor("#e4f6eb");
                        holder.progress2.setOrientation(1);

                        holder.progress3.setVisibility(View.VISIBLE);
                        holder.progress4.setVisibility(View.VISIBLE);
                        holder.progress3.setProgress(usedPercent3 / 100);
                        holder.progress3.setRateBackgroundColor("#e4f6eb");
                        holder.progress3.setOrientation(1);
                        holder.progress4.setProgress(usedPercent4 / 100);
                        holder.progress4.setRateBackgroundColor("#e4f6eb");
                        holder.progress4.setOrientation(1);
                    }
                }

            } else {
                //两个滤芯

                boolean isWorking = YYWaterpurifilerDeviceControlHelper.isWorking(wifiDevice.getDid());
                // Two-filter products use the helper's isWorking rather than the delta status. The
                // same missing, offline, unavailable and network rules hide the block.
                if (wifiDevice.getDevice() == null || wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOffline || !internetIsOk) {//离线
                    holder.progress_linear.setVisibility(View.GONE);
                    holder.lv_tv.setText("");
                } else if (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceUnavailable) {//无网络
                    holder.progress_linear.setVisibility(View.GONE);
                    holder.lv_tv.setText("");
                } else if (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {//可控

                    if (isWorking) {
                        holder.lv_tv.setText("");
                        // Two filter-life values are read by did and, like the four-filter
                        // percentages, divided by 100 with integer division before being drawn.
                        int filter1Life = YYWaterpurifilerDeviceControlHelper.getFilter1Life(wifiDevice.getDid());
                        int filter2Life = YYWaterpurifilerDeviceControlHelper.getFilter2Life(wifiDevice.getDid());
                        holder.progress1.setProgress(filter1Life / 100);
                        holder.progress1.setRateBackgroundColor("#e4f6eb");
                        holder.progress1.setOrientation(1);
                        holder.progress2.setProgress(filter2Life / 100);
                        holder.progress2.setRateBackgroundColor("#e4f6eb");
                        holder.progress2.setOrientation(1);

                        // Bars 3 and 4 are hidden for two-filter devices; the four-filter branch
                        // shows them again when the holder is reused.
                        holder.progress3.setVisibility(View.GONE);
                        holder.progress4.setVisibility(View.GONE);

                    } else {
                        holder.lv_tv.setText("");
                        int filter1Life = YYWaterpurifilerDeviceControlHelper.getFilter1Life(wifiDevice.getDid());
                        int filter2Life = YYWaterpurifilerDeviceControlHelper.getFilter2Life(wifiDevice.getDid());
                        holder.progress1.setProgress(filter1Life / 100);
                        holder.progress1.setRateBackgroundColor("#e4f6eb");
                        holder.progress1.setOrientation(1);
                        holder.progress2.setProgress(filter2Life / 100);
                        holder.progress2.setRateBackgroundColor("#e4f6eb");
                        holder.progress2.setOrientation(1);

                        holder.progress3.setVisibility(View.GONE);
                        holder.progress4.setVisibility(View.GONE);
                    }

                } else {

                    if (isWorking) {
                        holder.lv_tv.setText("");
                        int filter1Life = YYWaterpurifilerDeviceControlHelper.getFilter1Life(wifiDevice.getDid());
                        int filter2Life = YYWaterpurifilerDeviceControlHelper.getFilter2Life(wifiDevice.getDid());
                        holder.progress1.setProgress(filter1Life / 100);
                        holder.progress1.setRateBackgroundColor("#e4f6eb");
                        holder.progress1.setOrientation(1);
                        holder.progress2.setProgress(filter2Life / 100);
                        holder.progress2.setRateBackgroundColor("#e4f6eb");
                        holder.progress2.setOrientation(1);

                        holder.progress3.setVisibility(View.GONE);
                        holder.progress4.setVisibility(View.GONE);

                    } else {
                        holder.lv_tv.setText("");
                        int filter1Life = YYWaterpurifilerDeviceControlHelper.getFilter1Life(wifiDevice.getDid());
                        int filter2Life = YYWaterpurifilerDeviceControlHelper.getFilter2Life(wifiDevice.getDid());
                        holder.progress1.setProgress(filter1Life / 100);
                        holder.progress1.setRateBackgroundColor("#e4f6eb");
                        holder.progress1.setOrientation(1);
                        holder.progress2.setProgress(filter2Life / 100);
                        holder.progress2.setRateBackgroundColor("#e4f6eb");
                        holder.progress2.setOrientation(1);

                        holder.progress3.setVisibility(View.GONE);
                        holder.progress4.setVisibility(View.GONE);

                    }
                }
            }
        }

        //列表项(整体)的点击事件
        holder.cardview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // flag becomes true only on an ACTION_UP close to its down point. Returning false
                // for every other event leaves it to the card's own touch handling. Returning true
                // consumes the up event of a tap.
                boolean flag = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The down point is stored in adapter-wide fields that every card's
                        // listener shares, so an up event is measured against the most recent down
                        // on any card.
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        int endX = (int) event.getX();
                        int endY = (int) event.getY();
                        //移动距离很小时视为点击
                        if (Math.abs(endY - startY) < 8 && Math.abs(endX - startX) < 8) {
                            // A tap means both horizontal and vertical movement stay below 8 raw
                            // pixels. For example, down at (100,200) and up at (105,206) give 5
                            // and 6, which counts as a tap. Up at (100,210) gives 10 vertically,
                            // so no callback is made.
                            if (onItemClickListener != null) {
                                // The listener field is read when the tap happens, so a listener
                                // set after binding still receives taps. The position and device
                                // are those captured at this holder's last bind.
                                onItemClickListener.onItemClick(v, position, wifiDevice);
                            }

                            flag = true;
                        }

                        break;
                }

                return flag;
            }
        });

        //删除按钮的点击事件
        holder.del_dev_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A delete click reports the bound position, the DELETE code and the device.
                // Nothing happens while no swipe listener is set.
                if (onItemSwipClickListener != null) {
                    onItemSwipClickListener.onItemClick(v, position, DELETE, wifiDevice);
                }
            }
        });

        //分享按钮的点击事件
        holder.share_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemSwipClickListener != null) {
                    // A share click reports SHARE with the position and device captured at bind
                    // time.
                    onItemSwipClickListener.onItemClick(v, position, SHARE, wifiDevice);
                }
            }
        });

        //编辑按钮的点击事件
        holder.edit_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemSwipClickListener != null) {
                    // An edit click reports EDIT with the position and device captured at bind
                    // time.
                    onItemSwipClickListener.onItemClick(v, position, EDIT, wifiDevice);
                }
            }
        });
    }

    /**
     * Shared down coordinates, written by ACTION_DOWN and read by ACTION_UP in every card's touch
     * listener; they are in raw pixels of the touched view.
     */
    private int startX;//按下的x坐标
    private int startY;//按下的y坐标

    //取得pm2.5的质量说明
    private String getPM25StringForChart(int PM25Value) {
        // Returns "" for values below 1, which is why the badge is hidden for those values.
        // Otherwise it returns one of three strings: below 50 excellent, 50 to 99 good, 100 and up
        // the difference string. For example, 75 gives the good string.
        String PM25String = "";
        if (PM25Value < 1) {
            return "";
        }

        // Only the language code "en" upper-cases the resource text. "ch" and every other code
        // keep it as written.
        if (TextUtils.equals(Public.getLanguage(), "en")) {//英文
            if (PM25Value < 50) {
                PM25String = mContext.getString(R.string.excellent).toUpperCase();
            } else if (PM25Value < 100) {
                PM25String = mContext.getString(R.string.good).toUpperCase();
            } else {
                PM25String = mContext.getString(R.string.difference).toUpperCase();

            }

        } else {
            if (PM25Value < 50) {
                PM25String = mContext.getString(R.string.excellent);
            } else if (PM25Value < 100) {
                PM25String = mContext.getString(R.string.good);
            } else {
                PM25String = mContext.getString(R.string.difference);
            }
        }


        return PM25String;
    }

    //取得aqi的质量说明
    private String getAqiStringForChart(int aqi) {
        // Five bands, whose inclusive bounds match the colour bands in onBindViewHolder: 1 to 50
        // excellent, 51 to 100 good, 101 to 150 the in string, 151 to 200 difference, above 200
        // hazardous. For example, 120 gives the in string, and anything below 1 gives "".
        String strQuestion = "";
        if (aqi < 1) {
            return "";
        }
        // As in the PM2.5 labels, only "en" upper-cases the chosen string.
        if (TextUtils.equals(Public.getLanguage(), "en")) {//英文
            if (aqi <= 50) {
                strQuestion = mContext.getString(R.string.excellent).toUpperCase();
            } else if (aqi <= 100) {
                strQuestion = mContext.getString(R.string.good).toUpperCase();
            } else if (aqi <= 150) {
                strQuestion = mContext.getString(R.string.in).toUpperCase();
            } else if (aqi <= 200) {
                strQuestion = mContext.getString(R.string.difference).toUpperCase();
            } else {
                strQuestion = mContext.getString(R.string.hazardous).toUpperCase();
            }

        } else {
            if (aqi <= 50) {
                strQuestion = mContext.getString(R.string.excellent);
            } else if (aqi <= 100) {
                strQuestion = mContext.getString(R.string.good);
            } else if (aqi <= 150) {
                strQuestion = mContext.getString(R.string.in);
            } else if (aqi <= 200) {
                strQuestion = mContext.getString(R.string.difference);
            } else {
                strQuestion = mContext.getString(R.string.hazardous);
            }
        }

        return strQuestion;
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never indexes a null list.
        return wifiDevices == null ? 0 : wifiDevices.size();
    }


    /**
     * 创建ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once, when the holder is created, and reused on every bind of this
         * holder.
         */
        private ImageView dev_icon_img;//图标
        private TextView scenes_tv;//场景名达
        private TextView dev_type;//设备名达
        private TextView num_tv;//设备具体数量
        private TextView lv_tv;//设备具体级别
        private LCardView cardview;//整体的卡片背景，以此来代表Item的位置

        /**
         * Container of the four filter bars. It is hidden as a whole for PM2.5 and AQI rows and
         * for filter rows that are offline or without network.
         */
        private LinearLayout progress_linear;
        private AutoProgressView progress1;
        private AutoProgressView progress2;
        private AutoProgressView progress3;
        private AutoProgressView progress4;

        private LinearLayout del_dev_linear;//删除关闭线性布局
        private LinearLayout share_linear;//分享线性布局
        private LinearLayout edit_linear;//编辑线性布局

        /**
         * Label shown beside the number only for category 3 rows with a positive aqi.
         */
        private TextView aqi_txt_tv;


        public ViewHolder(final View view) {
            // Ids are resolved against the item_dev_all view inflated in onCreateViewHolder, and
            // the casts assume the widget types used in that layout.
            super(view);
            //找控件
            dev_icon_img = (ImageView) view.findViewById(R.id.dev_icon_img);
            scenes_tv = (TextView) view.findViewById(R.id.scenes_tv);
            dev_type = (TextView) view.findViewById(R.id.dev_type);
            num_tv = (TextView) view.findViewById(R.id.num_tv);
            lv_tv = (TextView) view.findViewById(R.id.lv_tv);

            cardview = (LCardView) view.findViewById(R.id.cardview);

            del_dev_linear = (LinearLayout) view.findViewById(R.id.del_dev_linear);
            share_linear = (LinearLayout) view.findViewById(R.id.share_linear);
            edit_linear = (LinearLayout) view.findViewById(R.id.edit_linear);

            progress1 = (AutoProgressView) view.findViewById(R.id.progress1);
            progress2 = (AutoProgressView) view.findViewById(R.id.progress2);
            progress3 = (AutoProgressView) view.findViewById(R.id.progress3);
            progress4 = (AutoProgressView) view.findViewById(R.id.progress4);
            progress_linear = (LinearLayout) view.findViewById(R.id.progress_linear);
            aqi_txt_tv = (TextView) view.findViewById(R.id.aqi_txt_tv);

        }
    }


    /**
     * 设置条目点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Only one tap listener is kept, and a new call replaces it. Because the touch handler
        // reads the field at tap time, the change applies to rows already on screen.
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 条目整体点击事件接口
     */
    public interface OnItemClickListener {
        /**
         * Called only from a card's touch listener, when a gesture qualifies as a tap.
         */
        void onItemClick(View view, int position, WifiDevice wifiDevice);
    }


    /**
     * 条目子控件的点击事件的接口
     */
    public interface OnItemSwipClickListener {
        /**
         * type is one of EDIT, SHARE or DELETE, telling which of the three buttons was clicked.
         */
        void onItemClick(View view, int position, int type, WifiDevice wifiDevice);
    }

    /**
     * 设置子条目删除、分享与编辑子控件的点击事件
     */
    public void setOnItemSwipClickListener(OnItemSwipClickListener onItemSwipClickListener) {
        // Only one button listener is kept. It is read at click time, so it can be set before or
        // after rows are bound.
        this.onItemSwipClickListener = onItemSwipClickListener;
    }

    //按did筛选出要显示的设备
    private void getData() {
        // The filter runs only when both the device list and the did list are non-null. Otherwise
        // the shown rows stay as they were and no notification is sent.
        if (wifiDeviceList == null) {
            return;
        }

        if (devDidInfos == null) {
            return;
        }

        // A new list is built, so wifiDeviceList itself is never changed. Output order follows
        // wifiDeviceList, and a device is added once for each matching did entry. For example,
        // dids [b, b] put device b on screen twice.
        List<WifiDevice> wifiDeviceList1 = new ArrayList<>();
        for (WifiDevice wifiDevice : wifiDeviceList) {
            for (DevDidInfo devDidInfo : devDidInfos) {
                // TextUtils.equals counts two null dids as equal, so a device with a null did
                // matches a DevDidInfo whose did is also null.
                if (TextUtils.equals(devDidInfo.getDid(), wifiDevice.getDid())) {
                    wifiDeviceList1.add(wifiDevice);
                }
            }
        }
        // The shown list is swapped before notifyDataSetChanged so the full rebind reads the new
        // rows. The extra listener is told only after that.
        wifiDevices = wifiDeviceList1;
        notifyDataSetChanged();

        if (notifyDataSetChangedListener != null) {
            notifyDataSetChangedListener.DataChanged();
        }

    }

    /**
     * Only one listener is kept. Setting it does not trigger a refilter; it hears only from later
     * setter calls.
     */
    public void setNotifyDataSetChangedListener(NotifyDataSetChangedListener notifyDataSetChangedListener) {
        this.notifyDataSetChangedListener = notifyDataSetChangedListener;
    }

    public interface NotifyDataSetChangedListener {
        /**
         * Carries no data. A receiver learns only that the shown rows were rebuilt, and
         * getItemCount gives their new count.
         */
        void DataChanged();
    }

}
