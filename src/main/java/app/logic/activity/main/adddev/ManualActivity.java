/*
 * Shows manual instructions for joining the device's hotspot, with texts and visibility chosen by
 * the category and sub_type read from the intent. Tapping toset_tv calls UIHelper.toWifiSetting.
 * When this screen resumes afterwards, it forwards ssid, psd, category and sub_type to
 * ManualingActivity and closes. The ssid and psd are only carried through and are never shown
 * here.
 */
package app.logic.activity.main.adddev;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.controller.UIHelper;
import app.mmm.airpur.R;
import app.utils.common.Public;

import butterknife.Bind;
import butterknife.OnClick;

import com.xpg.common.useful.StringUtils;

public class ManualActivity extends BaseActivity {

    @Bind(R.id.wifiname_tv)
    TextView wifiname_tv;
    @Bind(R.id.wifipsd_tv)
    TextView wifipsd_tv;
    @Bind(R.id.content1)
    TextView content1;
    @Bind(R.id.content2)
    TextView content2;
    @Bind(R.id.content3)
    TextView content3;
    @Bind(R.id.content4)
    TextView content4;
    @Bind(R.id.title1)
    TextView title1;
    @Bind(R.id.title2)
    TextView title2;
    @Bind(R.id.toset_tv)
    TextView toset_tv;
    @Bind(R.id.title4)
    TextView title4;

    /**
     * Read from the intent extra kDeviceGroupType. Values 0 to 3 select text variants in initView;
     * any other value keeps the layout's own texts.
     */
    private int category = 0;
    private String ssid =""; //热点SSID
    private String psd="";//热点密码
    /**
     * Set when tapping toset_tv and also on every pause. onResume uses it to move on to
     * ManualingActivity.
     */
    private boolean isConnect = false;
    private int sub_type;

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_manual;
    }

    @Override
    public void initView() {
        category = getIntentInteger("kDeviceGroupType",0);
        sub_type = getIntent().getIntExtra("sub_type",0);
        if (getIntent()!=null){
            // Empty or missing extras keep the default empty strings, so neither field is null
            // when passed on.
            if (!StringUtils.isEmpty(getIntent().getStringExtra("ssid"))){
                ssid=getIntent().getStringExtra("ssid");
            }
            if (!StringUtils.isEmpty(getIntent().getStringExtra("psd"))){
                psd=getIntent().getStringExtra("psd");
            }
        }
        // The hotspot name and password shown are fixed texts appended to localized labels. They
        // do not depend on ssid or psd.
        wifiname_tv.setText(getString(R.string.wifi_name)+"XPG-GAgent-XXXX");
        wifipsd_tv.setText(getString(R.string.lego_wifipsd)+" 123456789");

        if(category == 1){
            content1.setText(R.string.lego_switch_txt_content);
            content2.setText(R.string.lego_flicker_txt_content3);
        }else if (category == 2){
            title1.setText(R.string.newfan_manual_title1);
            title2.setText(R.string.newfan_manual_title2);
            content3.setText(R.string.newfan_manual_title3);
            // For category 2 the settings button is hidden, so isConnect can only become true
            // through onPause.
            wifipsd_tv.setVisibility(View.GONE);
            toset_tv.setVisibility(View.GONE);
            content4.setText(R.string.newfan_manual_title4);
            // In English the four views are GONE, so they collapse. In other languages INVISIBLE
            // hides them but keeps their space.
            if(TextUtils.equals(Public.getLanguage(),"en")){
                content1.setVisibility(View.GONE);
                content2.setVisibility(View.GONE);
                wifiname_tv.setVisibility(View.GONE);
                title4.setVisibility(View.GONE);
            }else{
                content1.setVisibility(View.INVISIBLE);
                content2.setVisibility(View.INVISIBLE);
                wifiname_tv.setVisibility(View.INVISIBLE);
                title4.setVisibility(View.INVISIBLE);
            }
        }else if(category == 3){
            content1.setText(R.string.lego_switch_txt_content6);
            content2.setText(R.string.lego_flicker_txt_content);
        }
        else if(category == 0){
            // Within category 0, sub_type 1 and 2 get their own first line. Any other value,
            // including the default 0, falls back to the same texts as category 1.
            if(sub_type == 1){
                content1.setText(R.string.lego_switch_txt_content8);
                content2.setText(R.string.lego_flicker_txt_content);
            }else if(sub_type ==2){
                content1.setText(R.string.lego_switch_txt_content7);
                content2.setText(R.string.lego_flicker_txt_content);
            }else{
                content1.setText(R.string.lego_switch_txt_content);
                content2.setText(R.string.lego_flicker_txt_content3);
            }
        }
    }

    @OnClick({R.id.ivBack,R.id.toset_tv})
    public void onClickBtn(View view) {
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.toset_tv:
                isConnect = true;
                UIHelper.toWifiSetting(ManualActivity.this);
                break;
        }

    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume, right after creation, sees false and stays on this screen. Any later
        // resume follows a pause, which always sets the flag.
        if(isConnect){
            UIHelper.toManualingActivity(ManualActivity.this, ssid, psd, category, sub_type);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs on every pause, not only the trip to Wi-Fi settings, so leaving the app and
        // coming back also advances to ManualingActivity.
        isConnect = true;
    }

}
