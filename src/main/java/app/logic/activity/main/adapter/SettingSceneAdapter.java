/*
 * Lists scene names, and a tap on a row hands its ScenesInfo to the registered listener. A scene
 * whose name equals one literal Chinese string is shown in localized form when
 * Public.getLanguage() is "en" or "hk". Only the displayed text changes; the stored ScenesInfo
 * name is left as it is.
 */
package app.logic.activity.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.logic.pojo.ScenesInfo;
import app.mmm.airpur.R;
import app.utils.common.Public;

import java.util.List;

public class SettingSceneAdapter extends RecyclerView.Adapter<SettingSceneAdapter.ViewHolder> {

    private Context mContext;
    private List<ScenesInfo> scenesInfos;

    public SettingSceneAdapter(Context mContext, List<ScenesInfo> scenesInfos) {
        this.mContext = mContext;
        this.scenesInfos = scenesInfos;
    }

    public void setScenesInfos(List<ScenesInfo> scenesInfos) {
        this.scenesInfos = scenesInfos;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_setscenes_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ScenesInfo scenesInfo = scenesInfos.get(position);
        String scene_name = scenesInfo.getScene_name();
        // For "en" the fixed myhome resource string replaces the name. For "hk" the name is passed
        // through Public.SimplifiedEN. Any other language shows the literal unchanged, and names
        // that do not match are never touched.
        if(TextUtils.equals(scene_name,"我的家")){
            if(TextUtils.equals(Public.getLanguage(),"en")){
                scene_name = mContext.getString(R.string.myhome);
            }else if(TextUtils.equals(Public.getLanguage(),"hk")) {
                scene_name = Public.SimplifiedEN(mContext,scene_name);

            }
        }
        holder.name_tv.setText(scene_name);
        // The click target is the inner scene_linear view, not the whole item view. With no
        // listener set, the tap is ignored.
        holder.scene_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onClick(v,scenesInfo);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return null == scenesInfos ? 0 : scenesInfos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv;
        LinearLayout scene_linear;

        public ViewHolder(View itemView) {
            super(itemView);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            scene_linear = (LinearLayout) itemView.findViewById(R.id.scene_linear);
        }
    }
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onClick(View view, ScenesInfo scenesInfo);
    }
}
