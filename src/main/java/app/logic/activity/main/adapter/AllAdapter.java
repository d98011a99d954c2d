/*
 * Shows a list of scenes, each with a header row and a nested device list built by
 * AllScendAdapter, and lets each scene be expanded or collapsed. Expansion is stored on the
 * ScenesDeviceInfo objects themselves, and setOpen or a header tap changes that flag and then
 * triggers a full rebind. Device taps and swipe actions from the nested adapter are passed up to
 * this adapter's listeners, and the edit icon reports which scene was tapped. The caller supplies
 * the list, and this adapter changes those same objects.
 */
package app.logic.activity.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.logic.pojo.ScenesDeviceInfo;
import app.logic.pojo.WifiDevice;
import app.mmm.airpur.R;
import app.utils.common.Public;

import java.util.ArrayList;
import java.util.List;

public class AllAdapter extends RecyclerView.Adapter<AllAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list, not a copy: getScenesDeviceInfos hands back this same reference, so open
     * flags, renamed scenes and device lists replaced during binding are all visible to the
     * caller.
     */
    private List<ScenesDeviceInfo> scenesDeviceInfos;

    public AllAdapter(Context context, List<ScenesDeviceInfo> scenesDeviceInfos) {
        this.mContext = context;
        this.scenesDeviceInfos = scenesDeviceInfos;
    }

    /**
     * Applies one open flag to every scene, expanding or collapsing all of them, then rebinds
     * everything. A null list is skipped with no refresh.
     */
    public void setOpen(boolean open) {
        if (scenesDeviceInfos != null) {
            for (ScenesDeviceInfo scenesDeviceInfo : scenesDeviceInfos) {
                scenesDeviceInfo.setOpen(open);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Renames a single scene in place and then redraws every row rather than only that one.
     */
    public void setScenesName(int position, String name) {
        scenesDeviceInfos.get(position).setScene_name(name);
        notifyDataSetChanged();
    }

    public List<ScenesDeviceInfo> getScenesDeviceInfos() {
        return scenesDeviceInfos;
    }

    /**
     * Replaces the backing list and redraws all rows; passing null makes getItemCount report 0.
     */
    public void setScenesDeviceInfos(List<ScenesDeviceInfo> scenesDeviceInfos) {
        this.scenesDeviceInfos = scenesDeviceInfos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dev, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ScenesDeviceInfo scenesDeviceInfo = scenesDeviceInfos.get(position);
        String name = scenesDeviceInfo.getScene_name();
        // Only the built-in scene name literal is localized: "en" swaps in the myhome string
        // resource, "hk" runs it through Public.SimplifiedEN, and any other language or any other
        // scene name is shown unchanged.
        if (TextUtils.equals(name, "我的家")) {
            if (TextUtils.equals(Public.getLanguage(), "en")) {
                name = mContext.getString(R.string.myhome);
            }else if(TextUtils.equals(Public.getLanguage(), "hk")){
                name=Public.SimplifiedEN(mContext,name);
            }
        }
        holder.name_tv.setText(name);
        // A null device list counts as zero, so the label reads "0 " plus the unit string; a list
        // of 3 devices reads "3 " plus the unit.
        if (scenesDeviceInfo.getWifiDeviceList() != null)
            holder.num_dev_tv.setText(scenesDeviceInfo.getWifiDeviceList().size() + " " + mContext.getString(R.string.lego_number_dev));
        else
            holder.num_dev_tv.setText("0 " + mContext.getString(R.string.lego_number_dev));
        // A new layout manager and a new nested adapter are created on every bind, so the nested
        // list always reflects the current scene's devices even when the holder is recycled.
        LinearLayoutManager layoutManagers = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        holder.recycler.setHasFixedSize(true);
        holder.recycler.setLayoutManager(layoutManagers);
        // Puts an empty list into the model itself, so AllScendAdapter never gets null and later
        // reads of this scene see an empty list instead of null.
        if (scenesDeviceInfo.getWifiDeviceList() == null)
            scenesDeviceInfo.setWifiDeviceList(new ArrayList<WifiDevice>());
        final AllScendAdapter scendAdapter = new AllScendAdapter(mContext, scenesDeviceInfo.getWifiDeviceList());
        holder.recycler.setAdapter(scendAdapter);
        // The forwarding callbacks read the outer listener fields at tap time, so a listener set
        // after binding still receives taps from rows that are already shown.
        scendAdapter.setOnItemClickListener(new AllScendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index, WifiDevice wifiDevice) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(view, index, wifiDevice);
            }
        });
        scendAdapter.setOnItemSwipClickListener(new AllScendAdapter.OnItemSwipClickListener() {
            @Override
            public void onItemClick(View view, int type, int index, WifiDevice wifiDevice) {
                if (onItemSwipClickListener != null)
                    onItemSwipClickListener.onItemClick(view, type, index, wifiDevice);
            }
        });
        // Open shows the device list and edit icon, hides the count and divider, and points the
        // arrow down; closed does the opposite and points the arrow right. Both branches set every
        // view because holders are reused between rows.
        if (scenesDeviceInfo.isOpen()) {
            holder.recycler.setVisibility(View.VISIBLE);
            holder.line_view.setVisibility(View.GONE);
            holder.num_dev_tv.setVisibility(View.GONE);
            holder.arrow_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.menu_ic_arrow_down));
            holder.edit_scenes_img.setVisibility(View.VISIBLE);
        } else {
            holder.num_dev_tv.setVisibility(View.VISIBLE);
            holder.recycler.setVisibility(View.GONE);
            holder.line_view.setVisibility(View.VISIBLE);
            holder.arrow_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.menu_ic_arrow_right));
            holder.edit_scenes_img.setVisibility(View.GONE);
        }

        holder.title_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改数据源即可
                scenesDeviceInfos.get(position).setOpen(!scenesDeviceInfos.get(position).isOpen());
                // A full refresh is what applies the toggled flag, since the open and closed
                // layouts are chosen only during binding.
                notifyDataSetChanged();
            }
        });

        // Reports the tapped scene and the position it had when bound; the adapter does not change
        // anything itself.
        holder.edit_scenes_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChangeScenesClickListener != null)
                    onItemChangeScenesClickListener.onItemClick(v, position, scenesDeviceInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty adapter.
        return scenesDeviceInfos == null ? 0 : scenesDeviceInfos.size();
    }

    /**
     * Looks up the item_dev child views once per holder so binding does not repeat the
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv;
        TextView num_dev_tv;
        RecyclerView recycler;
        View line_view;
        ImageView arrow_img;
        LinearLayout title_linear;
        ImageView edit_scenes_img;

        public ViewHolder(View itemView) {
            super(itemView);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            num_dev_tv = (TextView) itemView.findViewById(R.id.num_dev_tv);
            recycler = (RecyclerView) itemView.findViewById(R.id.recycler);
            line_view = itemView.findViewById(R.id.line_view);
            arrow_img = (ImageView) itemView.findViewById(R.id.arrow_img);
            title_linear = (LinearLayout) itemView.findViewById(R.id.title_linear);
            edit_scenes_img = (ImageView) itemView.findViewById(R.id.edit_scenes_img);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int index, WifiDevice wifiDevice);
    }

    /**
     * Set by the screen and may be null; every forwarding call checks it before use.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemSwipClickListener {
        void onItemClick(View view, int index, int type, WifiDevice wifiDevice);
    }

    private OnItemSwipClickListener onItemSwipClickListener;

    public void setOnItemSwipClickListener(OnItemSwipClickListener onItemSwipClickListener) {
        this.onItemSwipClickListener = onItemSwipClickListener;
    }


    public interface OnItemChangeScenesClickListener {
        void onItemClick(View view, int index, ScenesDeviceInfo scenesDeviceInfo);
    }

    /**
     * Receives edit-icon taps; it is null until setOnItemChangeScenesClickListener is called, and
     * taps are ignored while it is null.
     */
    private OnItemChangeScenesClickListener onItemChangeScenesClickListener;

    public void setOnItemChangeScenesClickListener(OnItemChangeScenesClickListener onItemChangeScenesClickListener) {
        this.onItemChangeScenesClickListener = onItemChangeScenesClickListener;
    }

}
