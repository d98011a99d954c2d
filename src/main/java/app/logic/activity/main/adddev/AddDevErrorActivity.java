/*
 * Error screen shown when device setup fails. It reads the device group, the sub type and the ssid
 * and psd strings from the launching intent, then fills two hint sections with texts picked by
 * group and sub type. It offers a retry or a manual setup. Both actions pass the same four values
 * on to the next screen and close this one, so those values carry through the retry loop.
 */
package app.logic.activity.main.adddev;

import android.view.View;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.controller.UIHelper;
import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.OnClick;

import com.xpg.common.useful.StringUtils;

public class AddDevErrorActivity extends BaseActivity {

    @Bind(R.id.three_title_tv)
    TextView three_title_tv;
    @Bind(R.id.three_content_tv)
    TextView three_content_tv;
    @Bind(R.id.four_title_tv)
    TextView four_title_tv;
    @Bind(R.id.four_content_tv)
    TextView four_content_tv;
    @Bind(R.id.manual_tv)
    TextView manual_tv;

    /**
     * Defaults to 0 when the intent carries no kDeviceGroupType, which selects the sub-type branch
     * in initView.
     */
    private int category = 0;
    /**
     * Start as empty strings so the next screen receives an empty value rather than null when the
     * intent lacks them.
     */
    private String ssid = "", psd = "";
    private int sub_type;

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initView() {
        category = getIntentInteger("kDeviceGroupType", 0);
        sub_type = getIntent().getIntExtra("sub_type",0);
        if (getIntent() != null) {
            // Only non-empty extras replace the defaults.
            if (!StringUtils.isEmpty(getIntent().getStringExtra("ssid"))) {
                ssid = getIntent().getStringExtra("ssid");
            }
            if (!StringUtils.isEmpty(getIntent().getStringExtra("psd"))) {
                psd = getIntent().getStringExtra("psd");
            }
        }

        // hint texts depend on the device group and its sub type
        if (category == 1) {
            three_title_tv.setText(getString(R.string.lego_switch_txt_title2));
            three_content_tv.setText(getString(R.string.lego_switch_txt_content2));
            four_title_tv.setText(getString(R.string.lego_flicker_txt_title2));
            four_content_tv.setText(getString(R.string.lego_flicker_txt_content2));
        } else if (category == 2) {
            three_title_tv.setText(getString(R.string.lego_switch_txt_title4));
            three_content_tv.setText(getString(R.string.lego_switch_txt_content4));
            four_title_tv.setText(getString(R.string.lego_flicker_txt_title4));
            four_content_tv.setText(getString(R.string.lego_flicker_txt_content4));
        } else if (category == 3) {
            three_title_tv.setText(getString(R.string.lego_switch_txt_title3));
            three_content_tv.setText(getString(R.string.lego_switch_txt_content3));
            four_title_tv.setText(getString(R.string.lego_flicker_txt_title4));
            four_content_tv.setText(getString(R.string.lego_flicker_txt_content));
        } else if (category == 0){
            if (sub_type==1){
                three_title_tv.setText(getString(R.string.lego_switch_txt_title3));
                three_content_tv.setText(getString(R.string.lego_switch_txt_content5));
                four_title_tv.setText(getString(R.string.lego_flicker_txt_title4));
                four_content_tv.setText(getString(R.string.lego_flicker_txt_content));
            }else if (sub_type==2){
                three_title_tv.setText(getString(R.string.lego_switch_txt_title3));
                three_content_tv.setText(getString(R.string.lego_switch_txt_content5));
                four_title_tv.setText(getString(R.string.lego_flicker_txt_title4));
                four_content_tv.setText(getString(R.string.lego_flicker_txt_content));
            }else if (sub_type==3){
                // Hiding removes manual setup as an option for this sub type, while the retry
                // button stays.
                manual_tv.setVisibility(View.INVISIBLE);
                three_title_tv.setText(getString(R.string.lego_switch_txt_title3));
                three_content_tv.setText(getString(R.string.lego_switch_txt_content5));
                four_title_tv.setText(getString(R.string.lego_flicker_txt_title4));
                four_content_tv.setText(getString(R.string.lego_flicker_txt_content));
            }else if (sub_type==4){
                manual_tv.setVisibility(View.INVISIBLE);
                three_title_tv.setText(getString(R.string.lego_switch_txt_title3));
                three_content_tv.setText(getString(R.string.lego_switch_txt_content5));
                four_title_tv.setText(getString(R.string.lego_flicker_txt_title4));
                four_content_tv.setText(getString(R.string.lego_flicker_txt_content));
            }else if (sub_type==5){
                manual_tv.setVisibility(View.INVISIBLE);
                three_title_tv.setText(getString(R.string.lego_switch_txt_title3));
                three_content_tv.setText(getString(R.string.lego_switch_txt_content5));
                four_title_tv.setText(getString(R.string.lego_flicker_txt_title4));
                four_content_tv.setText(getString(R.string.lego_flicker_txt_content));
            }else {
                three_title_tv.setText(getString(R.string.lego_switch_txt_title3));
                three_content_tv.setText(getString(R.string.lego_switch_txt_content5));
                four_title_tv.setText(getString(R.string.lego_flicker_txt_title4));
                four_content_tv.setText(getString(R.string.lego_flicker_txt_content5));
            }
        }
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_adddeverror;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    /**
     * Both actions finish this screen after starting the next one.
     */
    @OnClick({R.id.ivBack, R.id.btn_again, R.id.manual_tv})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            //重新搜索设备
            case R.id.btn_again:
                // Retry passes the same ssid, psd, group and sub type, so the search repeats with
                // identical input.
                UIHelper.toScanDevActivity(this, ssid, psd, category, sub_type);
                finish();
                break;
            //手动配网
            case R.id.manual_tv:
                // Manual setup receives the same four values; for sub types 3 to 5 this link was
                // hidden, so only the retry path is reachable there.
                UIHelper.toManualActivity(this, ssid, psd, category, sub_type);
                finish();
                break;
        }
    }
}
