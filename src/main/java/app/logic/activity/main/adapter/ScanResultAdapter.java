/*
 * Lists scanned devices, each with a display name and an icon, from a list that is fixed at
 * construction and has no click handling. Four specific model names are shown as the generic air
 * purifier string, and any other name is shown as it is. The icon comes from the product category
 * that YYDeviceController gives for the device's product key. Category 2 and category 1 each have
 * their own icon. For any other category, the icon named in the controller's ProductInfo is used,
 * with the air icon as the fallback.
 */
package app.logic.activity.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.controller.YYDeviceController;
import app.logic.pojo.ProductInfo;
import app.logic.pojo.ScanDevInfo;
import app.mmm.airpur.R;
import app.utils.common.AndroidFactory;
import app.utils.file.JYFileManager;

import java.util.List;

public class ScanResultAdapter extends RecyclerView.Adapter<ScanResultAdapter.ViewHolder> {

    private Context mContext;
    private List<ScanDevInfo> gizWifiDevices;

    public ScanResultAdapter(Context mContext, List<ScanDevInfo> gizWifiDevices) {
        this.mContext = mContext;
        this.gizWifiDevices = gizWifiDevices;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_scanresult, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScanDevInfo scanDevInfo = gizWifiDevices.get(position);
        String devName = scanDevInfo.getDevName();

        // The name is compared exactly, so any variation in case or spelling bypasses the
        // replacement and the raw device name is shown.
        if (TextUtils.equals("KJ328F", devName)
                ||
                TextUtils.equals("KJ458F", devName)
                ||
                TextUtils.equals("KJEA308", devName)
                ||
                TextUtils.equals("KJEA418", devName)

                ) {
            devName = mContext.getString(R.string.m_air_purifier);
        }
        holder.dev_type.setText(devName);
        // Categories are checked in order 2, then 1, and only the remaining categories consult
        // ProductInfo.
        int category = YYDeviceController.getShareInstance().getProductKeyOfCategory(scanDevInfo.getProductKey());
        if (category == 2) {
            holder.dev_icon_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.newfen_product_icon));
        } else if (category == 1) {

            holder.dev_icon_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.water_product_icon));
        } else {
            ProductInfo productInfo = YYDeviceController.getShareInstance().getProductInfo(scanDevInfo.getProductKey());

            if (productInfo == null) {
                holder.dev_icon_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.air_product_icon));
            } else {

                // The icon name is resolved to a drawable id through the application context. Only
                // a positive id is used; a result of 0 or below, as when no drawable has that
                // name, falls back to the air icon, the same icon used when no ProductInfo exists.
                int id = JYFileManager.getDrawableResourceIdByName(AndroidFactory.getApplicationContext(), productInfo.getIconName());
                if (id > 0) {
                    holder.dev_icon_img.setImageResource(id);
                } else {

                    holder.dev_icon_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.air_product_icon));
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        return null == gizWifiDevices ? 0 : gizWifiDevices.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView dev_icon_img;
        TextView dev_type;

        public ViewHolder(View itemView) {
            super(itemView);
            dev_icon_img = (ImageView) itemView.findViewById(R.id.dev_icon_img);
            dev_type = (TextView) itemView.findViewById(R.id.dev_type);

        }
    }


}
