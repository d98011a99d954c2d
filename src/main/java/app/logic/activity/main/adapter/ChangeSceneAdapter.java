/*
 * Shows scenes as a single-choice list in which a check image marks the selected one. The
 * selection lives in each ScenesInfo's select flag: setSelectPosition writes the flags and binding
 * only reads them. A tap only reports the position and scene to the listener, so the caller has to
 * call setSelectPosition for the mark to move.
 */
package app.logic.activity.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.pojo.ScenesInfo;
import app.mmm.airpur.R;
import app.utils.common.Public;

import java.util.List;

public class ChangeSceneAdapter extends RecyclerView.Adapter<ChangeSceneAdapter.ViewHolder> {

    private Context mContext;
    private List<ScenesInfo> scenesInfos;

    public ChangeSceneAdapter(Context context, List<ScenesInfo> scenesInfos) {
        this.mContext = context;
        this.scenesInfos = scenesInfos;
    }

    public void setScenesInfos(List<ScenesInfo> scenesInfos) {
        this.scenesInfos = scenesInfos;
        notifyDataSetChanged();
    }

    /**
     * Sets exactly the matching index to selected and clears all the others; e.g. with 3 scenes
     * and position 1 the flags become false, true, false. A position outside the range, such as
     * -1, clears them all.
     */
    public void setSelectPosition(int position) {
        for (int i = 0; i < scenesInfos.size(); i++) {
            if (position == i) {
                scenesInfos.get(i).setSelect(true);
            } else {
                scenesInfos.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_changescene, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ScenesInfo scenesInfo = scenesInfos.get(position);
        String name = scenesInfo.getScene_name();
        // The built-in scene name literal is swapped for the myhome resource under "en" and passed
        // through Public.SimplifiedEN under "hk"; other names and languages are shown as stored.
        if (TextUtils.equals(name, "我的家")) {
            if (TextUtils.equals(Public.getLanguage(), "en")) {
                name = mContext.getString(R.string.myhome);
            }else if(TextUtils.equals(Public.getLanguage(), "hk")){
                name=Public.SimplifiedEN(mContext,name);
            }
        }
        holder.name_tv.setText(name);
        if (scenesInfo.isSelect()) {
            holder.img.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so names stay aligned whether or
            // not a row is selected.
            holder.img.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not change the selection; the listener decides, usually by calling
                // setSelectPosition.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, position, scenesInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return scenesInfos == null ? 0 : scenesInfos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv;
        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int index, ScenesInfo scenesInfo);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
