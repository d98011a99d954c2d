/*
 * Shows scenes as rows, each with an icon and a name. An entry whose id is -1 is drawn as the
 * add-scene item, with the add icon and label. Every other entry shows a checkbox on or off
 * according to its select flag. setPositionScenes rewrites those flags so that only one index is
 * selected, and then redraws. Each row click, including on the add item, goes to the listener with
 * its position and ScenesInfo.
 */
package app.logic.activity.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.pojo.ScenesInfo;
import app.mmm.airpur.R;

import java.util.List;

public class ScenesAdapter extends RecyclerView.Adapter<ScenesAdapter.ViewHolder> {

    private Context mContext;
    private List<ScenesInfo> scenesInfos;

    public ScenesAdapter(Context mContext, List<ScenesInfo> scenesInfos) {
        this.mContext = mContext;
        this.scenesInfos = scenesInfos;
    }

    public void setScenesInfos(List<ScenesInfo> scenesInfos) {
        this.scenesInfos = scenesInfos;
        notifyDataSetChanged();
    }

    /**
     * Mutates the ScenesInfo objects themselves, so the caller's objects see the new flags.
     * Example: with three entries and position 1, the flags become false, true, false; an index
     * outside the list, such as -1, clears every flag. The list must be non-null here.
     */
    public void setPositionScenes(int position){
        for(int i=0;i<scenesInfos.size();i++){
            if(position==i){
                scenesInfos.get(i).setSelect(true);
            }else{
                scenesInfos.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_scenes, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ScenesInfo scenesInfo = scenesInfos.get(position);
        // The add item ignores its select flag, even though setPositionScenes may have set it.
        if (scenesInfo.getId() == -1) {
            holder.img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.logo_bt_add));
            holder.scenes_name_tv.setText(mContext.getString(R.string.lego_addscenes_txt));
        }else{
            if(scenesInfo.isSelect()){
                holder.img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.lego_bt_checkbox_on));
            }else{
                holder.img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.lego_bt_checkbox_off));
            }
            holder.scenes_name_tv.setText(scenesInfos.get(position).getScene_name());
        }

        // The listener gets the add item too, so it has to check the id of -1 itself to tell
        // adding apart from choosing a scene.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onitemClickListener!=null){
                    onitemClickListener.onItemClick(view,position,scenesInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == scenesInfos ? 0 : scenesInfos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView scenes_name_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            scenes_name_tv = (TextView) itemView.findViewById(R.id.scenes_name_tv);
        }
    }
    private OnitemClickListener onitemClickListener;

    public void setOnitemClickListener(OnitemClickListener onitemClickListener) {
        this.onitemClickListener = onitemClickListener;
    }

    public interface OnitemClickListener {
        void onItemClick(View view, int position,ScenesInfo scenesInfo);
    }
}
