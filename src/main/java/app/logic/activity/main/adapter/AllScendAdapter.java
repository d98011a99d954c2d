/*
 * Binds a list of device records to swipeable card rows and reports taps and swipe-menu actions
 * back to the host. Each bind reads a cached device's category, product key, network status and
 * data points, then fills one of three displays: a PM2.5 reading, an AQI reading, or a row of
 * filter progress bars. The status checks run in a fixed order (no device or no network, then
 * unavailable, then controlled) and decide whether readings are shown or cleared. Touch
 * coordinates are kept in adapter fields shared by all rows, and listeners set through the two
 * setters are called from each row's handlers.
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
import app.logic.pojo.ProductInfo;
import app.logic.pojo.WifiDevice;
import app.logic.view.progress.AutoProgressView;
import app.mmm.airpur.R;
import app.utils.common.AndroidFactory;
import app.utils.common.Public;
import app.utils.file.JYFileManager;

import com.gizwits.framework.utils.UIUtils;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.util.List;

import www.linwg.org.lib.LCardView;

/**
 * Uses a single view type, so every row is the same inflated layout and each bind must set or
 * reset every view it touches, because a recycled holder keeps what an earlier bind left there.
 */
public class AllScendAdapter extends RecyclerView.Adapter<AllScendAdapter.ViewHolder> {
    private Context mContext;
    private List<WifiDevice> wifiDeviceList;
    /**
     * Written on ACTION_DOWN and read on ACTION_UP by whichever row's touch listener is running,
     * so all rows share one pair of coordinates, measured in pixels relative to the touched card.
     */
    private int startX;  //记录按下时的X坐标
    private int startY;  //记录按下时的Y坐标

    /**
     * Passed as the type argument of OnItemSwipClickListener so one callback can tell the edit,
     * share and delete buttons apart.
     */
    public static final int EDIT = 0;
    public static final int SHARE = 1;
    public static final int DELETE = 2;

    /**
     * Called from the card's touch listener only when a touch ends close to where it started, not
     * from an ordinary click listener.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, WifiDevice wifiDevice);
    }

    /**
     * May stay null; a short tap is then still consumed by the touch listener but reported to
     * nobody.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the swipe-menu button presses, with type set to EDIT, SHARE or DELETE.
     */
    public interface OnItemSwipClickListener {
        void onItemClick(View view, int position,int type, WifiDevice wifiDevice);
    }

    private OnItemSwipClickListener onItemSwipClickListener;

    public void setOnItemSwipClickListener(OnItemSwipClickListener onItemSwipClickListener) {
        this.onItemSwipClickListener = onItemSwipClickListener;
    }

    /**
     * Keeps the caller's list reference, so the caller's later changes to that list show up on the
     * next bind or count query once the adapter is notified.
     */
    public AllScendAdapter(Context mContext, List<WifiDevice> wifiDeviceList) {
        this.mContext = mContext;
        this.wifiDeviceList = wifiDeviceList;
    }

    @Override
    public AllScendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        View view;
        // The third argument is false because RecyclerView attaches the row itself; the parent is
        // passed only so the root's layout params are resolved against it.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_dev_all, parent, false);
        holder = new ViewHolder(view);
        return holder;
    }

    /*获取PM2.5在图表显示水平相对应的语言*/
    private String getPM25StringForChart(int PM25) {
        // Level bands use strict upper bounds: below 1 gives an empty label, 1 to 49 excellent, 50
        // to 99 good, and 100 or more difference. For example, 50 maps to good and 0 maps to the
        // empty string.
        if (PM25 < 1) {
            return "";
        } else if (PM25 < 50) {
            return mContext.getString(R.string.excellent);
        } else if (PM25 < 100) {
            return mContext.getString(R.string.good);
        } else {
            return mContext.getString(R.string.difference);
        }
    }

    /**
     * Maps AQI to five bands with inclusive upper bounds: 1 to 50 excellent, 51 to 100 good, 101
     * to 150 in, 151 to 200 difference, and above 200 hazardous. For example, 150 gives in, 201
     * gives hazardous, and anything below 1 gives an empty label.
     */
    private String getAqiStringForChart(int aqi) {
        if (aqi < 1) {
            return "";
        } else if (aqi <= 50) {
            return mContext.getString(R.string.excellent);
        } else if (aqi <= 100) {
            return mContext.getString(R.string.good);
        } else if (aqi <= 150) {
            return mContext.getString(R.string.in);
        } else if (aqi <= 200) {
            return mContext.getString(R.string.difference);
        } else {
            return mContext.getString(R.string.hazardous);
        }
    }

    /**
     * The touch listener is only suppressed for the accessibility lint check; it does not call
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final AllScendAdapter.ViewHolder holder, final int position) {
        // The position must index into the current list. Every listener created below captures
        // this position and this device as they were at bind time.
        final WifiDevice wifiDevice = wifiDeviceList.get(position);
        int type = wifiDevice.getDeviceategory();
        // The type label always comes from the product key's default name. Only that one fixed
        // default name gets a localized replacement, and only when the app language is not "ch".
        String product_name = YYDeviceController.getShareInstance().getDeviceDefaultName(wifiDevice.getProductKey());
        if(!TextUtils.equals(Public.getLanguage(),"ch") && TextUtils.equals(product_name,"新风机")){
            product_name = mContext.getString(R.string.newfanpurifiler);
        }
        holder.dev_type.setText(product_name);

        // Category 2 uses product info index 0 and a 50dp icon. Category 3 uses index 1 and a 60dp
        // icon. Any other category uses the device's own icon id at 50dp. When no positive
        // resource id is found, the image is cleared so the view does not keep its previous bind's.
        if (type == 2) {
            ProductInfo productInfo = YYDeviceController.getShareInstance().getProductInfo(wifiDevice.getDevice().getProductKey(), 0);
            // A result of 0 or below means no drawable matched the icon name, and the else branch
            // then clears the image.
            int img = JYFileManager.getDrawableResourceIdByName(AndroidFactory.getApplicationContext(), productInfo.getIconName());

            if (img > 0) {
                // The cast assumes the icon sits inside a LinearLayout. The size is written on
                // every bind because category 3 enlarges the same view to 60dp, and a recycled
                // holder would otherwise keep that size.
                LinearLayout.LayoutParams headParams = (LinearLayout.LayoutParams) holder.dev_icon_img.getLayoutParams();
                headParams.height = UIUtils.dip2px(mContext, 50);
                headParams.width = UIUtils.dip2px(mContext, 50);
                holder.dev_icon_img.setLayoutParams(headParams);

                holder.dev_icon_img.setImageResource(img);
            } else {
                holder.dev_icon_img.setImageDrawable(null);
            }
        } else if (type == 3) {
            ProductInfo productInfo = YYDeviceController.getShareInstance().getProductInfo(wifiDevice.getDevice().getProductKey(), 1);
            int img = JYFileManager.getDrawableResourceIdByName(AndroidFactory.getApplicationContext(), productInfo.getIconName());
            if (img > 0) {
                LinearLayout.LayoutParams headParams = (LinearLayout.LayoutParams) holder.dev_icon_img.getLayoutParams();
                headParams.height = UIUtils.dip2px(mContext, 60);
                headParams.width = UIUtils.dip2px(mContext, 60);
                holder.dev_icon_img.setLayoutParams(headParams);

                holder.dev_icon_img.setImageResource(img);
            } else {
                holder.dev_icon_img.setImageDrawable(null);
            }
        } else if (wifiDevice.getDeviceIconId() > 0) {
            LinearLayout.LayoutParams headParams = (LinearLayout.LayoutParams) holder.dev_icon_img.getLayoutParams();
            headParams.height = UIUtils.dip2px(mContext, 50);
            headParams.width = UIUtils.dip2px(mContext, 50);
            holder.dev_icon_img.setLayoutParams(headParams);

            holder.dev_icon_img.setImageResource(wifiDevice.getDeviceIconId());
        } else {
            holder.dev_icon_img.setImageDrawable(null);
        }

        String product_name2 = "";
        // An empty or null alias falls back to the unlocalized default name. Unlike dev_type, this
        // text skips the language substitution above.
        if (wifiDevice.getAlias() != null && !TextUtils.isEmpty(wifiDevice.getAlias())) {
            product_name2 = wifiDevice.getAlias();
        } else {
            product_name2 = YYDeviceController.getShareInstance().getDeviceDefaultName(wifiDevice.getProductKey());
        }

        holder.scenes_tv.setText(product_name2);

        // Categories 0 and 2 show a PM2.5 number. The AQI caption and the progress row are hidden
        // first, because a recycled holder may still show them from a previous category.
        if (wifiDevice.getDevice() != null && (type == 0 || type == 2)) {
            holder.num_tv.setVisibility(View.VISIBLE);
            holder.lv_tv.setVisibility(View.VISIBLE);
            holder.aqi_txt_tv.setVisibility(View.GONE);
            holder.progress_linear.setVisibility(View.GONE);

            // The first argument is passed as null. A missing key yields 0, which the checks below
            // treat as no reading.
            int num = wifiDevice.getIntValueForKey(null, "pm25", 0);
            boolean pwr = wifiDevice.getBooleanValueForKey(null, "power", false);

            // This network flag is global and not tied to this device, so losing connectivity
            // blanks every row's reading.
            boolean isWorking = YYDeviceController.getShareInstance().isNetworkEnable();

            // Offline and no-network are checked first, then unavailable. In both cases the level
            // badge is hidden and the number text is emptied instead of showing a stale value.
            if ((wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOffline) || !isWorking) {
                holder.lv_tv.setVisibility(View.GONE);
                holder.lv_tv.setText("");
                holder.num_tv.setText("");
            } else {
                if (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceUnavailable) {
                    holder.lv_tv.setVisibility(View.GONE);
                    holder.lv_tv.setText("");
                    holder.num_tv.setText("");
                } else {
                    // The controlled-and-powered case and every other status render the same way,
                    // so a device that is controlled but switched off still shows its last
                    // reported pm25 value.
                    if ((wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) && pwr) {
                        // For a reading of 0 or below only the text is cleared; the text colour
                        // set by an earlier bind stays on the view.
                        if (num <= 0) {
                            holder.num_tv.setText("");
                        } else {
                            // Uses the same strict thresholds as getPM25StringForChart. For
                            // example, 75 is drawn in the second colour, labelled good, and given
                            // the bg_lv_yellow badge, while 100 falls into the third band.
                            holder.num_tv.setText("" + num);
                            if (num < 50) {
                                holder.num_tv.setTextColor(Color.parseColor("#08ae30"));
                            } else if (num < 100) {
                                holder.num_tv.setTextColor(Color.parseColor("#f5a601"));
                            } else {
                                holder.num_tv.setTextColor(Color.parseColor("#9f087b"));
                            }
                        }

                        // For readings of 0 or below the helper returns an empty string and the
                        // badge is hidden just after, so nothing shows for it.
                        holder.lv_tv.setText(getPM25StringForChart(num));
                        if (num > 0) {
                            holder.lv_tv.setVisibility(View.VISIBLE);
                            if (num < 50) {
                                holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_green));
                            } else if (num < 100) {
                                holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_yellow));
                            } else {
                                holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_purple));
                            }
                        } else {
                            holder.lv_tv.setVisibility(View.GONE);
                        }
                    } else {
                        // Matches the powered branch above, step for step.
                        if (num <= 0) {
                            holder.num_tv.setText("");
                        } else {
                            holder.num_tv.setText("" + num);
                            if (num < 50) {
                                holder.num_tv.setTextColor(Color.parseColor("#08ae30"));
                            } else if (num < 100) {
                                holder.num_tv.setTextColor(Color.parseColor("#f5a601"));
                            } else {
                                holder.num_tv.setTextColor(Color.parseColor("#9f087b"));
                            }
                        }

                        holder.lv_tv.setText(getPM25StringForChart(num));
                        if (num > 0) {
                            holder.lv_tv.setVisibility(View.VISIBLE);
                            if (num < 50) {
                                holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_green));
                            } else if (num < 100) {
                                holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_yellow));
                            } else {
                                holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_purple));
                            }
                        } else {
                            holder.lv_tv.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else if (type == 3) {
            // Category 3 shows an AQI number using the five inclusive bands from
            // getAqiStringForChart. Unlike the PM2.5 branch, this branch does not check for a null
            // device.
            holder.num_tv.setVisibility(View.VISIBLE);
            holder.lv_tv.setVisibility(View.VISIBLE);
            holder.aqi_txt_tv.setVisibility(View.GONE);
            holder.progress_linear.setVisibility(View.GONE);

            // The "aqi" key is read with the same default of 0, so a missing value lands in the
            // empty, hidden case.
            int num = wifiDevice.getIntValueForKey(null, "aqi", 0);
            boolean pwr = wifiDevice.getBooleanValueForKey(null, "power", false);

            boolean isWorking = YYDeviceController.getShareInstance().isNetworkEnable();

            // The status order matches the PM2.5 branch: offline or no network first, then
            // unavailable, then controlled.
            if ((wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOffline) || !isWorking) {
                holder.lv_tv.setVisibility(View.GONE);
                holder.lv_tv.setText("");
                holder.num_tv.setText("");
            } else {
                if (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceUnavailable) {
                    holder.lv_tv.setVisibility(View.GONE);
                    holder.lv_tv.setText("");
                    holder.num_tv.setText("");
                } else {
                    if ((wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) && pwr) {
                        if (num <= 0) {
                            holder.num_tv.setText("");
                        } else {
                            // The AQI caption is shown only here, when the device is controlled,
                            // powered and reporting a positive value. Every other path leaves it
                            // hidden, as set a few lines earlier.
                            holder.aqi_txt_tv.setVisibility(View.VISIBLE);
                            holder.num_tv.setText("" + num);
                            // Colours follow the same bounds as the labels. For example, 150 is
                            // drawn in the third colour with bg_lv_red, and 201 in the fifth
                            // colour with bg_lv_blue.
                            if (num <= 50) {
                                holder.num_tv.setTextColor(Color.parseColor("#08ae30"));
                            } else if (num <= 100) {
                                holder.num_tv.setTextColor(Color.parseColor("#f5a601"));
                            } else if (num <= 150) {
                                holder.num_tv.setTextColor(Color.parseColor("#fc1600"));
                            } else if (num <= 200) {
                                holder.num_tv.setTextColor(Color.parseColor("#9f087b"));
                            } else {
                                holder.num_tv.setTextColor(Color.parseColor("#382a89"));
                            }
                        }

                        // The badge background follows the same five bands. A reading of 100 gets
                        // the yellow badge and the label good.
                        holder.lv_tv.setText(getAqiStringForChart(num));
                        if (num > 0) {
                            holder.lv_tv.setVisibility(View.VISIBLE);
                            if (num <= 50) {
                                holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_green));
                            } else if (num <= 100) {
                                holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_yellow));
                            } else if (num <= 150) {
                                holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_red));
                            } else if (num <= 200) {
                                holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_purple));
                            } else {
                                holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_blue));
                            }
                        } else {
                            holder.lv_tv.setVisibility(View.GONE);
                        }
                    } else {
                        // Same rendering as the powered branch except the AQI caption is not
                        // shown, so an unpowered device shows its number without the caption.
                        if (num <= 0) {
                            holder.num_tv.setText("");
                        } else {
                            holder.num_tv.setText("" + num);
                            if (num <= 50) {
                                holder.num_tv.setTextColor(Color.parseColor("#08ae30"));
                            } else if (num <= 100) {
                                holder.num_tv.setTextColor(Color.parseColor("#f5a601"));
                            } else if (num <= 150) {
                                holder.num_tv.setTextColor(Color.parseColor("#fc1600"));
                            } else if (num <= 200) {
                                holder.num_tv.setTextColor(Color.parseColor("#9f087b"));
                            } else {
                                holder.num_tv.setTextColor(Color.parseColor("#382a89"));
                            }
                        }

                        holder.lv_tv.setText(getAqiStringForChart(num));
                        if (num > 0) {
                            holder.lv_tv.setVisibility(View.VISIBLE);
                            if (num <= 50) {
                                holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_green));
                            } else if (num <= 100) {
                                holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_yellow));
                            } else if (num <= 150) {
                                holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_red));
                            } else if (num <= 200) {
                                holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_purple));
                            } else {
                                holder.lv_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lv_blue));
                            }
                        } else {
                            holder.lv_tv.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // All other categories show filter progress bars. The reading views are hidden, and
            // the progress row is made visible here so that the offline checks below can hide it
            // again.
            holder.num_tv.setVisibility(View.GONE);
            holder.lv_tv.setVisibility(View.GONE);
            holder.aqi_txt_tv.setVisibility(View.GONE);

            boolean isWorking = YYDeviceController.getShareInstance().isNetworkEnable();

            holder.progress_linear.setVisibility(View.VISIBLE);

            // These two product keys select the four-bar layout; every other product key in this
            // category gets two bars.
            if(TextUtils.equals(wifiDevice.getProductKey(),"7ca5b609c298481b99ec287ca996d49b") || TextUtils.equals(wifiDevice.getProductKey(),"aba723cd55f24d76994015c832a82b12")) {
                // four-filter models
                YYWaterpurifilerDeviceControlHelper.getDeltaFilterStatusInt(wifiDevice.getDid());

                // The null-device check sits here because this branch is reached regardless of
                // whether getDevice() is null.
                if (wifiDevice.getDevice() == null || (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOffline) || !isWorking) {
                    holder.progress_linear.setVisibility(View.GONE);
                    holder.lv_tv.setText("");
                } else {
                    if (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceUnavailable) {
                        holder.progress_linear.setVisibility(View.GONE);
                        holder.lv_tv.setText("");
                    } else {
                        // The controlled branch and the else branch fill the bars identically, so
                        // any reachable status other than offline or unavailable shows the stored
                        // percentages.
                        if (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                            holder.lv_tv.setText("");

                            // Each value is divided by 100 with integer division before being
                            // passed to setProgress. For example, 2599 becomes 25 and any value
                            // below 100 becomes 0.
                            int CS_RO = YYWaterpurifilerDeviceControlHelper.getUsedPercent1(wifiDevice.getDid());
                            int CS_PP = YYWaterpurifilerDeviceControlHelper.getUsedPercent2(wifiDevice.getDid());
                            int CS_Carbon = YYWaterpurifilerDeviceControlHelper.getUsedPercent3(wifiDevice.getDid());
                            int CS_XHFZ = YYWaterpurifilerDeviceControlHelper.getUsedPercent4(wifiDevice.getDid());
                            holder.progress1.setProgress((CS_RO) / 100);
                            // The background colour and the orientation argument of 1 are set
                            // again on every bind, not once when the holder is created.
                            holder.progress1.setRateBackgroundColor("#e4f6eb");
                            holder.progress1.setOrientation(1);
                            holder.progress2.setProgress((CS_PP) / 100);
                            holder.progress2.setRateBackgroundColor("#e4f6eb");
                            holder.progress2.setOrientation(1);

                            // Bars three and four must be made visible again here, because the
                            // two-filter branch hides them and a recycled holder may arrive with
                            // them gone.
                            holder.progress3.setVisibility(View.VISIBLE);
                            holder.progress4.setVisibility(View.VISIBLE);
                            holder.progress3.setProgress((CS_Carbon) / 100);
                            holder.progress3.setRateBackgroundColor("#e4f6eb");
                            holder.progress3.setOrientation(1);
                            holder.progress4.setProgress((CS_XHFZ) / 100);
                            holder.progress4.setRateBackgroundColor("#e4f6eb");
                            holder.progress4.setOrientation(1);
                        } else {
                            holder.lv_tv.setText("");

                            // Repeats the controlled-case bar setup for every other status.
                            int CS_RO = YYWaterpurifilerDeviceControlHelper.getUsedPercent1(wifiDevice.getDid());
                            int CS_PP = YYWaterpurifilerDeviceControlHelper.getUsedPercent2(wifiDevice.getDid());
                            int CS_Carbon = YYWaterpurifilerDeviceControlHelper.getUsedPercent3(wifiDevice.getDid());
                            int CS_XHFZ = YYWaterpurifilerDeviceControlHelper.getUsedPercent4(wifiDevice.getDid());
                            holder.progress1.setProgress((CS_RO) / 100);
                            holder.progress1.setRateBackgroundColor("#e4f6eb");
                            holder.progress1.setOrientation(1);
                            holder.progress2.setProgress((CS_PP) / 100);
                            holder.progress2.setRateBackgroundColor("#e4f6eb");
                            holder.progress2.setOrientation(1);

                            holder.progress3.setVisibility(View.VISIBLE);
                            holder.progress4.setVisibility(View.VISIBLE);
                            holder.progress3.setProgress((CS_Carbon) / 100);
                            holder.progress3.setRateBackgroundColor("#e4f6eb");
                            holder.progress3.setOrientation(1);
                            holder.progress4.setProgress((CS_XHFZ) / 100);
                            holder.progress4.setRateBackgroundColor("#e4f6eb");
                            holder.progress4.setOrientation(1);
                        }
                    }
                }
            }else {
                // two-filter models
                YYWaterpurifilerDeviceControlHelper.isWorking(wifiDevice.getDid());

                // Two-filter rows use the same status order as the four-filter rows, and hide the
                // whole progress row when the device is absent, offline, unavailable or there is
                // no network.
                if (wifiDevice.getDevice() == null || (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOffline) || !isWorking) {
                    holder.progress_linear.setVisibility(View.GONE);
                    holder.lv_tv.setText("");
                } else {
                    if (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceUnavailable) {
                        holder.progress_linear.setVisibility(View.GONE);
                        holder.lv_tv.setText("");
                    } else {
                        if (wifiDevice.getDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                            holder.lv_tv.setText("");

                            // Each filter-life value is scaled with the same integer division by
                            // 100 as the four-filter percentages, so for example 9950 becomes 99.
                            int Ro0 = YYWaterpurifilerDeviceControlHelper.getFilter1Life(wifiDevice.getDid());
                            int Ro1 = YYWaterpurifilerDeviceControlHelper.getFilter2Life(wifiDevice.getDid());
                            holder.progress1.setProgress(Ro0 / 100);
                            holder.progress1.setRateBackgroundColor("#e4f6eb");
                            holder.progress1.setOrientation(1);
                            holder.progress2.setProgress(Ro1 / 100);
                            holder.progress2.setRateBackgroundColor("#e4f6eb");
                            holder.progress2.setOrientation(1);

                            // Hiding the unused third and fourth bars keeps a recycled four-filter
                            // holder from showing stale bars.
                            holder.progress3.setVisibility(View.GONE);
                            holder.progress4.setVisibility(View.GONE);
                        } else {
                            holder.lv_tv.setText("");

                            // Identical to the controlled case, so the two-filter bars also show
                            // whatever is stored regardless of the reported status.
                            int Ro0 = YYWaterpurifilerDeviceControlHelper.getFilter1Life(wifiDevice.getDid());
                            int Ro1 = YYWaterpurifilerDeviceControlHelper.getFilter2Life(wifiDevice.getDid());
                            holder.progress1.setProgress(Ro0 / 100);
                            holder.progress1.setRateBackgroundColor("#e4f6eb");
                            holder.progress1.setOrientation(1);
                            holder.progress2.setProgress(Ro1 / 100);
                            holder.progress2.setRateBackgroundColor("#e4f6eb");
                            holder.progress2.setOrientation(1);

                            holder.progress3.setVisibility(View.GONE);
                            holder.progress4.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        // Taps are found from raw touch events so that a drag, such as a swipe toward the menu
        // buttons, is not reported as an item click.
        holder.cardview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // getX and getY are relative to the card and cast to int, so fractional
                        // pixels are dropped before the comparison.
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int stopX = (int) event.getX();
                        int stopY = (int) event.getY();

                        // treat as a click only if the finger barely moved
                        if (Math.abs(stopY - startY) < 8 && Math.abs(stopX - startX) < 8) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(view, position, wifiDevice);
                            }
                            // Only a tap-up returns true. Down, move and long-drag ups return
                            // false, so the card's own touch handling still runs for them.
                            return true;
                        }
                        break;
                }
                return false;
            }
        });

        // Each button reports its own constant together with the position and device captured when
        // this row was bound.
        holder.del_dev_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemSwipClickListener != null) {
                    onItemSwipClickListener.onItemClick(view, position, DELETE, wifiDevice);
                }
            }
        });

        // Share works like delete but passes SHARE as the type.
        holder.share_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemSwipClickListener != null) {
                    onItemSwipClickListener.onItemClick(view, position, SHARE, wifiDevice);
                }
            }
        });

        // Edit works like delete but passes EDIT as the type.
        holder.edit_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemSwipClickListener != null) {
                    onItemSwipClickListener.onItemClick(view, position, EDIT, wifiDevice);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter can be built before data arrives.
        return wifiDeviceList == null ? 0 : wifiDeviceList.size();
    }

    /**
     * Looks up each child view once per inflated row. The casts require item_dev_all to declare
     * these ids with matching view types.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView dev_icon_img;
        TextView scenes_tv;
        TextView dev_type;
        TextView num_tv;
        TextView lv_tv;
        LCardView cardview;

        LinearLayout del_dev_linear;
        LinearLayout share_linear;
        LinearLayout edit_linear;

        AutoProgressView progress1;
        AutoProgressView progress2;
        AutoProgressView progress3;
        AutoProgressView progress4;
        LinearLayout progress_linear;

        TextView aqi_txt_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            dev_icon_img = (ImageView) itemView.findViewById(R.id.dev_icon_img);
            scenes_tv = (TextView) itemView.findViewById(R.id.scenes_tv);
            dev_type = (TextView) itemView.findViewById(R.id.dev_type);
            num_tv = (TextView) itemView.findViewById(R.id.num_tv);
            lv_tv = (TextView) itemView.findViewById(R.id.lv_tv);
            // The card is the touch target for item clicks, while the three LinearLayouts below
            // are the swipe-menu buttons.
            cardview = (LCardView) itemView.findViewById(R.id.cardview);

            del_dev_linear = (LinearLayout) itemView.findViewById(R.id.del_dev_linear);
            share_linear = (LinearLayout) itemView.findViewById(R.id.share_linear);
            edit_linear = (LinearLayout) itemView.findViewById(R.id.edit_linear);

            // All four bars are always looked up. The two-filter layout only hides the last two,
            // so every row must contain all four ids.
            progress1 = (AutoProgressView)itemView.findViewById(R.id.progress1);
            progress2 = (AutoProgressView)itemView.findViewById(R.id.progress2);
            progress3 = (AutoProgressView)itemView.findViewById(R.id.progress3);
            progress4 = (AutoProgressView)itemView.findViewById(R.id.progress4);
            progress_linear = (LinearLayout) itemView.findViewById(R.id.progress_linear);

            // The AQI caption is kept separate from num_tv so onBindViewHolder can show it only
            // for positive, controlled, powered AQI readings.
            aqi_txt_tv = (TextView) itemView.findViewById(R.id.aqi_txt_tv);
        }
    }
}
