/*
 * Binds feed entries into an item layout that holds three alternative blocks, showing one and
 * hiding the other two. Which block is used depends on whether the entry has an image URL and
 * whether it is the first row: the first row with an image gets the large cropped picture, later
 * rows with an image get the rounded picture, and any row without one gets text only. View lookup
 * and recycling are left to BaseRecyclerAdapter and its RecyclerViewHolder.
 */
package app.logic.activity.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.http.HttpConfig;
import app.logic.activity.base.baserecyclerview.BaseRecyclerAdapter;
import app.logic.pojo.FindInfo;
import app.mmm.airpur.R;
import app.utils.image.GlideImageLoader;

public class FindAdapter extends BaseRecyclerAdapter<FindInfo> {

    /**
     * Passes the item layout through to BaseRecyclerAdapter.
     */
    public FindAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    /**
     * Passes both layout ids unchanged to BaseRecyclerAdapter; this class only supplies the
     * default binding.
     */
    public FindAdapter(Context context, int layoutResId, int layoutStatusResId) {
        super(context, layoutResId, layoutStatusResId);
    }
    @Override
    protected void onBindDefaultViewHolder(RecyclerViewHolder holder, FindInfo findInfo, int position) {
        LinearLayout one_view = holder.getView(R.id.one_view);
        LinearLayout two_view = holder.getView(R.id.two_view);
        LinearLayout three_view = holder.getView(R.id.three_view);

        ImageView one_img = holder.getView(R.id.one_img);
        TextView one_title_tv = holder.getView(R.id.one_title_tv);
        TextView one_content_tv = holder.getView(R.id.one_content_tv);

        TextView two_title_tv = holder.getView(R.id.two_title_tv);
        TextView two_content_tv = holder.getView(R.id.two_content_tv);

        ImageView three_img = holder.getView(R.id.threee_img);
        TextView three_title_tv = holder.getView(R.id.threee_title_tv);
        TextView three_content_tv = holder.getView(R.id.three_content_tv);

        LinearLayout root_view = holder.getView(R.id.root_view);

        // An empty or null URL sends the row to the text-only block, whatever its position.
        String url = findInfo.getImage_url();
        // Only position 0 can use the large block. E.g. position 0 with an image uses one_view,
        // position 0 without one uses two_view, and position 5 with an image uses three_view.
        if (position == 0) {
            if (!TextUtils.isEmpty(url)) {
                // Every branch sets all three visibilities, since a recycled row may still show a
                // different block.
                one_view.setVisibility(View.VISIBLE);
                two_view.setVisibility(View.GONE);
                three_view.setVisibility(View.GONE);

                // HttpConfig.getUrl builds the full address from the stored path before Glide
                // crops the image into one_img.
                GlideImageLoader.loadeImgCrop(mContext, HttpConfig.getUrl(url), one_img);
                one_title_tv.setText(findInfo.getTitle());
                one_content_tv.setText(findInfo.getEssay());

            } else {
                two_view.setVisibility(View.VISIBLE);
                one_view.setVisibility(View.GONE);
                three_view.setVisibility(View.GONE);

                two_title_tv.setText(findInfo.getTitle());
                two_content_tv.setText(findInfo.getEssay());
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                two_view.setVisibility(View.GONE);
                one_view.setVisibility(View.GONE);
                three_view.setVisibility(View.VISIBLE);

                // Later rows load the same way but with a corner radius of 10 for the smaller
                // picture.
                GlideImageLoader.loadeImgCropRadius(mContext, HttpConfig.getUrl(url), 10, three_img);
                three_title_tv.setText(findInfo.getTitle());
                three_content_tv.setText(findInfo.getEssay());
            } else {
                // The text-only block gets the same title and essay fields as the picture blocks.
                two_view.setVisibility(View.VISIBLE);
                three_view.setVisibility(View.GONE);
                one_view.setVisibility(View.GONE);

                two_title_tv.setText(findInfo.getTitle());
                two_content_tv.setText(findInfo.getEssay());
            }
        }
    }

    /**
     * Holds the same view ids that onBindDefaultViewHolder looks up through
     * RecyclerViewHolder.getView, including the threee_ ids as they are named.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout one_view;
        LinearLayout two_view;
        LinearLayout three_view;

        ImageView one_img;
        TextView one_title_tv;
        TextView one_content_tv;

        TextView two_title_tv;
        TextView two_content_tv;

        ImageView three_img;
        TextView three_title_tv;
        TextView three_content_tv;

        LinearLayout root_view;

        public ViewHolder(View itemView) {
            super(itemView);

            one_view = (LinearLayout) itemView.findViewById(R.id.one_view);
            two_view = (LinearLayout) itemView.findViewById(R.id.two_view);
            three_view = (LinearLayout) itemView.findViewById(R.id.three_view);

            one_img = (ImageView) itemView.findViewById(R.id.one_img);
            one_title_tv = (TextView) itemView.findViewById(R.id.one_title_tv);
            one_content_tv = (TextView) itemView.findViewById(R.id.one_content_tv);

            two_title_tv = (TextView) itemView.findViewById(R.id.two_title_tv);
            two_content_tv = (TextView) itemView.findViewById(R.id.two_content_tv);

            three_img = (ImageView) itemView.findViewById(R.id.threee_img);
            three_title_tv = (TextView) itemView.findViewById(R.id.threee_title_tv);
            three_content_tv = (TextView) itemView.findViewById(R.id.three_content_tv);

            root_view = (LinearLayout) itemView.findViewById(R.id.root_view);
        }
    }
}
