/*
 * Shows a four-step setup guide before device scanning, choosing the title and content text of
 * each step from the device category and sub-type passed in the intent. initView reads the intent
 * extras and rewrites the texts, and any step a branch does not touch keeps the text from the
 * layout. The next button hands the Wi-Fi name, password, category and sub-type unchanged to the
 * scan screen and closes this one, while the back icon just closes it.
 */
package app.logic.activity.main.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.controller.UIHelper;
import app.mmm.airpur.R;

import butterknife.Bind;
import butterknife.OnClick;

import com.xpg.common.useful.StringUtils;

public class NetWorkDesActivity extends BaseActivity{


    @Bind(R.id.btn_next)
    Button btn_next;
    @Bind(R.id.one_title_tv)
    TextView one_title_tv;
    @Bind(R.id.one_content_tv)
    TextView one_content_tv;
    @Bind(R.id.two_title_tv)
    TextView two_title_tv;
    @Bind(R.id.two_content_tv)
    TextView two_content_tv;
    @Bind(R.id.three_title_tv)
    TextView three_title_tv;
    @Bind(R.id.three_content_tv)
    TextView three_content_tv;
    @Bind(R.id.four_title_tv)
    TextView four_title_tv;
    @Bind(R.id.four_content_tv)
    TextView four_content_tv;

    /**
     * Read from the "kDeviceGroupType" extra; values 0 to 3 pick a text set, and any other value
     * leaves all layout text as it is.
     */
    private int category = 0;
    /**
     * These stay empty unless the intent carries non-empty values, so the next screen always
     * receives a non-null string.
     */
    private String ssid = "";
    private String psd = "";
    /**
     * Read from the "sub_type" extra with default 0; it changes the texts only when category is 0,
     * but is always forwarded.
     */
    private int sub_type;

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initView() {
        initSystemBarTitle(-1);
        category = getIntentInteger("kDeviceGroupType", 0);
        sub_type = getIntent().getIntExtra("sub_type", 0);
        if (getIntent() != null) {
            // Each extra is copied only when non-empty, so an absent or blank value keeps the
            // field's empty default.
            if (!StringUtils.isEmpty(getIntent().getStringExtra("ssid"))) {
                ssid = getIntent().getStringExtra("ssid");
            }
            if (!StringUtils.isEmpty(getIntent().getStringExtra("psd"))) {
                psd = getIntent().getStringExtra("psd");
            }
        }
        // Category 1 keeps the first title from the layout, replaces every other text and also
        // relabels the next button.
        if (category == 1){
            this.one_content_tv.setText(getString(R.string.lego_check_wifi_txt_content2));

            this.two_title_tv.setText(getString(R.string.lego_power_txt_title2));
            this.two_content_tv.setText(getString(R.string.lego_power_txt_content2));

            this.three_title_tv.setText(getString(R.string.lego_switch_txt_title2));
            this.three_content_tv.setText(getString(R.string.lego_switch_txt_content2));

            this.four_title_tv.setText(getString(R.string.lego_flicker_txt_title2));
            this.four_content_tv.setText(getString(R.string.lego_flicker_txt_content2));

            this.btn_next.setText(getString(R.string.lego_flicker_txt2));

        } else if (category == 2) {

            // Category 2 replaces all eight step texts but keeps the layout's button label.
            this.one_title_tv.setText(getString(R.string.lego_check_wifi_txt_title2));
            this.one_content_tv.setText(getString(R.string.lego_check_wifi_txt_content2));

            this.two_title_tv.setText(getString(R.string.lego_power_txt_title3));
            this.two_content_tv.setText(getString(R.string.lego_power_txt_content3));

            this.three_title_tv.setText(getString(R.string.lego_switch_txt_title4));
            this.three_content_tv.setText(getString(R.string.lego_switch_txt_content4));

            this.four_title_tv.setText(getString(R.string.lego_flicker_txt_title4));
            this.four_content_tv.setText(getString(R.string.lego_flicker_txt_content4));
        } else if (category == 0) {
            // In category 0, sub-types 1 to 5 get identical texts; any other sub-type, including
            // the default 0, differs only in the fourth content. For example sub_type 3 shows
            // lego_flicker_txt_content while sub_type 0 shows lego_flicker_txt_content5. Steps one
            // and two keep the layout text.
            if (sub_type == 1) {
                this.three_content_tv.setText(getString(R.string.lego_switch_txt_content5));
                this.four_title_tv.setText(getString(R.string.lego_flicker_txt_title4));
                this.four_content_tv.setText(getString(R.string.lego_flicker_txt_content));
            } else if (sub_type == 2) {
                this.three_content_tv.setText(getString(R.string.lego_switch_txt_content5));
                this.four_title_tv.setText(getString(R.string.lego_flicker_txt_title4));
                this.four_content_tv.setText(getString(R.string.lego_flicker_txt_content));
            } else if (sub_type == 3) {
                this.three_content_tv.setText(getString(R.string.lego_switch_txt_content5));
                this.four_title_tv.setText(getString(R.string.lego_flicker_txt_title4));
                this.four_content_tv.setText(getString(R.string.lego_flicker_txt_content));
            } else if (sub_type == 4) {
                this.three_content_tv.setText(getString(R.string.lego_switch_txt_content5));
                this.four_title_tv.setText(getString(R.string.lego_flicker_txt_title4));
                this.four_content_tv.setText(getString(R.string.lego_flicker_txt_content));
            } else if (sub_type == 5) {
                this.three_content_tv.setText(getString(R.string.lego_switch_txt_content5));
                this.four_title_tv.setText(getString(R.string.lego_flicker_txt_title4));
                this.four_content_tv.setText(getString(R.string.lego_flicker_txt_content));
            } else {
                this.three_content_tv.setText(getString(R.string.lego_switch_txt_content5));
                this.four_title_tv.setText(getString(R.string.lego_flicker_txt_title4));
                this.four_content_tv.setText(getString(R.string.lego_flicker_txt_content5));
            }
        } else if (category == 3) {

            // Category 3 changes only steps three and four.
            this.three_title_tv.setText(getString(R.string.lego_switch_txt_title3));
            this.three_content_tv.setText(getString(R.string.lego_switch_txt_content3));

            this.four_title_tv.setText(getString(R.string.lego_flicker_txt_title4));
            this.four_content_tv.setText(getString(R.string.lego_flicker_txt_content));
        }
    }

    @OnClick({R.id.ivBack, R.id.btn_next})
    public void onClickBtn(View v){
        // Any other view ID falls through the switch and does nothing.
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.btn_next:
                // The password is passed on exactly as received; finishing afterwards means
                // backing out of the scan screen skips this guide.
                UIHelper.toScanDevActivity(NetWorkDesActivity.this, ssid, psd, category, sub_type);
                finish();
                break;
        }
    }

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_networkdes;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }
}
