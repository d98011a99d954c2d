/*
 * Shows numbered step-by-step tips in a list. onCreate reads the kTipsType extra, sets up a back
 * button and an adapter that binds TipsInfo objects to step cells. It then picks a title and a
 * pair of string arrays for the type and hands them to loadTipsInfo. loadTipsInfo pairs each text
 * entry with the image entry at the same index, splits both on "#", and replaces the adapter's
 * data with the result. A type that matches no case leaves the list empty and the title unchanged.
 */
package com.gizwits.framework.activity.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.logic.adapter.YYBaseListAdapter;
import app.logic.pojo.TipsInfo;
import app.mmm.airpur.R;
import app.utils.common.Public;

import com.gizwits.framework.activity.BaseActivity;

import java.util.ArrayList;

public class TipsInstalActivity extends BaseActivity {

    public static final  int kTips_Water_Filter = 0xf0;//水净杯
    public static final  int kTips_WaterPurifilter = 0xf1;//怡净气泡水机
    public static final  int kTips_Install_Filter = 0xff;//空气净化器

    private YYBaseListAdapter<TipsInfo> adapter = null;
    private ListView tipsListView ;
    /**
     * Starts at the install type, and a missing intent extra keeps that default.
     */
    private int tips_type = kTips_Install_Filter;

    public static final String kTipsType = "kTipsType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        tips_type = getIntent().getIntExtra(kTipsType,kTips_Install_Filter);
        this.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tipsListView = (ListView) findViewById(R.id.tips_listview);
        adapter = new YYBaseListAdapter<TipsInfo>(this) {
            @Override
            public View createView(int position, View view, ViewGroup parent) {
                // The four child views are registered by name only when a cell is inflated;
                // recycled cells are then looked up through getViewForName.
                if(view == null){
                    view = LayoutInflater.from(mContext).inflate(R.layout.view_step_cell,null);
                    saveView("step_index",R.id.step_index,view);
                    saveView("step_title",R.id.step_title,view);
                    saveView("step_content",R.id.step_content,view);
                    saveView("step_img",R.id.step_img,view);
                }
                TipsInfo info = getItem(position);
                if(info != null){
                    setTextToViewText("" + info.stepIndex,"step_index",view);
                    setTextToViewText(Public.SimplifiedCN(info.title),"step_title",view);
                    setTextToViewText(Public.SimplifiedCN(info.content),"step_content",view);
                    ImageView imageView = (ImageView) getViewForName("step_img",view);
                    // The image is set only for a positive id, so a recycled cell with a
                    // non-positive id keeps whatever image it showed before.
                    if(info.resId > 0){
                        imageView.setImageResource(info.resId);
                    }
                }
                return view;
            }
        };
        tipsListView.setAdapter(adapter);

        switch (tips_type){
            case kTips_Water_Filter:
            {
                ((TextView)findViewById(R.id.tips_title_view)).setText(getString(R.string.water_tip));
                String[] texts = getResources().getStringArray(R.array.add_water_step_txt);
                String[] ress =  getResources().getStringArray(R.array.add_water_step_res);
                loadTipsInfo(texts,ress);
            }
                break;
            // Reads the same two arrays as the kTips_Water_Filter case; only the title differs.
            case kTips_WaterPurifilter:
            {
                ((TextView)findViewById(R.id.tips_title_view)).setText(getString(R.string.use_tips));
                String[] txt = getResources().getStringArray(R.array.add_water_step_txt);
                String[] res =  getResources().getStringArray(R.array.add_water_step_res);
                loadTipsInfo(txt,res);
            }

                break;
            case kTips_Install_Filter:
            {
                ((TextView)findViewById(R.id.tips_title_view)).setText(getString(R.string.installation_filter_tips));
                String[] txt = null;
                // When Public.getLanguage() equals "en", the English text array is used, while the
                // image array is shared by both languages.
                if(Public.getLanguage().equals("en")){
                    txt = getResources().getStringArray(R.array.filter_install_txt_en);
                }else{
                    txt = getResources().getStringArray(R.array.filter_install_txt);
                }
                String[] res =  getResources().getStringArray(R.array.filter_install_res);
                loadTipsInfo(txt,res);
            }
              break;
            default:
              break;
        }
    }

    /**
     * Text entries have the form "title#content"; an entry without "#" sets only the title. Image
     * entries are either "name" or "step#name", such as "3#step_img_a", which gives step 3 and the
     * drawable looked up by that name. If an image entry is missing, or parseInt throws before the
     * lookup, res stays -1.
     */
    private void loadTipsInfo(String[] texts ,String[] ress){

        ArrayList<TipsInfo> datas = new ArrayList<TipsInfo>();
        for (int i =0; i < texts.length; i ++) {
            String str = texts[i];
            String[] strings = str.split("#");
            int step = i ;
            int res = -1;
            // When there are fewer image entries than texts, the later steps get -1 and so show no
            // image.
            if(ress.length  > i){
                String resStr = ress[i];
                try {
                    String[] resStrings = resStr.split("#");

                    if(resStrings.length > 1){

                        step = Integer.parseInt(resStrings[0]);
                        res = getDrawableIdByName(resStrings[1]);

                    }else{
                        res = getDrawableIdByName(resStrings[0]);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            TipsInfo item = new TipsInfo();
            // The displayed step number is always the position plus one, whatever step the image
            // entry names.
            item.stepIndex = i + 1;
            item.title = strings[0];
            if(strings.length > 1){
                item.content = strings[1];
            }

            // Both branches assign the same res, so the parsed step never changes which image a
            // row gets.
            if(step == i ){
                item.resId = res;
            }else{
                //TODO 逻辑有问题
                item.resId = res;
            }
            datas.add(item);

        }

        adapter.setDatas(datas);
    }

    /**
     * Resources.getIdentifier returns 0 when no drawable of that name exists in this package.
     */
    private int getDrawableIdByName(String name){
        int resId = getResources().getIdentifier(name,"drawable",getPackageName());
        return resId;
    }
}
