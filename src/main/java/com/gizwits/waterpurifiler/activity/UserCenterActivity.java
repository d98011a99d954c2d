/*
 * Lets the user view and edit a profile: name, phone, email, address, household size and a
 * province/city/district choice. initView builds one list adapter per address level and a 1 to 10
 * option list, then getData requests the province list and the stored profile. The profile
 * callback fills the form and loads the city and district lists for the saved ids. Picking a
 * province or city from a list dialog reloads the level below and clears the levels beneath it.
 * saveInfo copies the form into mmmUserInfo, checks the email and sends it. On success, showResult
 * may open the class named in the "submitActivity" extra, then finishes.
 */
package com.gizwits.waterpurifiler.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.logic.activity.ActTitleHandler;
import app.logic.activity.base.BaseActivity;
import app.logic.adapter.YYBaseListAdapter;
import app.logic.controller.WaterpurifilterController;
import app.logic.controller.YYDeviceController;
import app.logic.pojo.AddressItemInfo;
import app.logic.pojo.MMMUserInfo;
import app.mmm.airpur.R;
import app.utils.common.Listener;
import app.utils.common.Public;
import app.utils.common.YYTextUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.gizwits.waterpurifiler.views.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import org.ql.utils.QLToastUtils;

public class UserCenterActivity extends BaseActivity {
    @Bind(R.id.uc_account_et)
    EditText userNameEv;
    @Bind(R.id.uc_phone_et)
    EditText phoneEv;
    @Bind(R.id.uc_email_et)
    EditText emailEv;
    @Bind(R.id.uc_prinvce_sp)
    Button provinceSp;
    @Bind(R.id.uc_city_sp)
    Button citySp;
    @Bind(R.id.uc_distr_sp)
    Button distriSp;
    @Bind(R.id.uc_addr_et)
    EditText addrEt;
    @Bind(R.id.uc_person_count_et)
    Button personCountEt;

    /**
     * One adapter per address level. Each renders rows through createAdapterView and gets its data
     * replaced when its getProviceList, getCityList or getDistrList callback arrives.
     */
    YYBaseListAdapter<AddressItemInfo> provinceAdapter;
    YYBaseListAdapter<AddressItemInfo> cityAdapter;
    YYBaseListAdapter<AddressItemInfo> distrAdapter;
    /**
     * Holds "1" through "10" as strings, the choices offered by the NumberPicker for household
     * size.
     */
    List<String> personCountItems;

    /**
     * Holds the last loaded profile. It stays null until the getUserInfo callback delivers one,
     * and saveInfo creates a fresh object in that case.
     */
    MMMUserInfo mmmUserInfo;
    String uid;
    /**
     * The current choice at each level. Each starts as an empty object, is filled by updataUI and
     * is replaced by a list pick. city and distr become null when a higher level is re-picked.
     */
    AddressItemInfo provice;
    AddressItemInfo city;
    AddressItemInfo distr;

    /**
     * Created on the first showNumberDialog call and reused after that, so its OK listener is
     * attached only once.
     */
    NumberPicker picker;

    /**
     * The class opened after a successful save. It is null when the extra is missing or the class
     * cannot be loaded; then saving only finishes this screen.
     */
    Class<?> submitActivity;

    @Override
    public int getLayoutViewResID() {
        return R.layout.activity_user_center;
    }

    @Override
    public ActTitleHandler initTitleHandler() {
        return null;
    }

    @Override
    public void initView() {
        // The extra holds a fully qualified class name. A ClassNotFoundException is only printed,
        // which leaves submitActivity null.
        String toClassName = getIntent().getStringExtra("submitActivity");
        if(!TextUtils.isEmpty(toClassName)){
            try {
                submitActivity = Class.forName(toClassName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Each anonymous adapter reads its own field when a row is rendered. That happens after
        // the assignment, so the field is set by then.
        provinceAdapter = new YYBaseListAdapter<AddressItemInfo>(this) {
            @Override
            public View createView(int position, View convertView, ViewGroup parent) {
                return createAdapterView(provinceAdapter, position, convertView, parent);
            }
        };
        cityAdapter = new YYBaseListAdapter<AddressItemInfo>(this) {
            @Override
            public View createView(int position, View convertView, ViewGroup parent) {
                return createAdapterView(cityAdapter, position, convertView, parent);
            }
        };
        distrAdapter = new YYBaseListAdapter<AddressItemInfo>(this) {
            @Override
            public View createView(int position, View convertView, ViewGroup parent) {
                return createAdapterView(distrAdapter, position, convertView, parent);
            }
        };

        personCountItems = new ArrayList<>();
        // i runs from 1 to 10 inclusive, giving ten entries.
        for (int i = 1; i < 11; i++) {
            personCountItems.add(""+i);
        }



        // These placeholders let updataUI call setters without null checks before any list pick is
        // made.
        provice = new AddressItemInfo();
        city = new AddressItemInfo();
        distr = new AddressItemInfo();

        // getData runs last because its callbacks use the adapters and selection objects created
        // above.
        getData();
    }

    @OnClick(R.id.ivBack)
    public void onLeftButtonClick(View view) {
        finish();
    }

    @OnClick(R.id.uc_person_count_et)
    public void showNumberDialog(View view){
        // If the picker is already visible, the method returns so a second tap does not re-show
        // it.
        if(picker != null && picker.isShowing()){
            return;
        }
        if(picker == null){
            picker = new NumberPicker(this,personCountItems);
            picker.setOnOkButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String selectItem = picker.getCurrSelectedItem();
                    personCountEt.setText(selectItem);
                }
            });
        }
        // The picker is preset to the button's current text each time it opens, so it starts at
        // the saved or last chosen count.
        picker.setSelectedItem(personCountEt.getText().toString());
        picker.show();
    }

    /**
     * Shared row renderer for all three adapters. A new row inflates the cell layout and caches
     * its title TextView under "sp_title_tv" through saveView. Recycled rows then fetch it by that
     * name. The row shows the name passed through Public.SimplifiedCN and marks the adapter's
     * selected position.
     */
    private View createAdapterView(YYBaseListAdapter<AddressItemInfo> adapter, int position, View convertView, ViewGroup parent){
        if(convertView == null){
            convertView = LayoutInflater.from(adapter.getContext()).inflate(R.layout.base_view_spiner_item_cell,null);
            adapter.saveView("sp_title_tv", R.id.sp_title_tv,convertView);
        }

        AddressItemInfo itemInfo = adapter.getItem(position);
        boolean isSel = adapter.isSelected(position);
        TextView textView = (TextView) adapter.getViewForName("sp_title_tv",convertView);
        textView.setText(Public.SimplifiedCN(itemInfo.getItem_name()));
        textView.setSelected(isSel);
        return convertView;
    }

    private void getData() {
        // The same uid is used to fetch the profile here and is written into mmmUserInfo by
        // saveInfo.
        uid = YYDeviceController.getShareInstance().getGizUserUID();
        getProviceList();

        // If the callback delivers null, updataUI returns at once and the form stays empty.
        WaterpurifilterController.getUserInfo(this, uid, new Listener<Void, MMMUserInfo>() {
            @Override
            public void onCallBack(Void aVoid, MMMUserInfo userInfo) {
                mmmUserInfo = userInfo;
                updataUI(mmmUserInfo);
            }
        });
    }

    private void updataUI(MMMUserInfo info) {
        if (info == null) {
            return;
        }
        // The saved ids are copied into the placeholders. Saving without touching the address
        // buttons therefore writes back the same province, city and district. Each lower level
        // records its parent's id.
        provice.setItem_id(info.getProvince_id());
        provice.setItem_name(info.getProvince());
        city.setItem_paren_id(info.getProvince_id());
        city.setItem_id(info.getCity_id());
        city.setItem_name(info.getCity());
        distr.setItem_paren_id(info.getCity_id());
        distr.setItem_id(info.getDistrict_id());
        distr.setItem_name(info.getDistrict());

        getCityList(info.getProvince_id());
        getDistrList(info.getCity_id());

        userNameEv.setText(info.getName());
        phoneEv.setText(info.getPhone());
        emailEv.setText(info.getEmail());
        provinceSp.setText(info.getProvince());
        citySp.setText(info.getCity());
        distriSp.setText(info.getDistrict());
        addrEt.setText(info.getAddress());
        // A count of zero or less is shown as an empty button rather than "0".
        if(info.getUse_water_number() > 0){
            personCountEt.setText("" + info.getUse_water_number());
        }else {
            personCountEt.setText("");
        }
        if(!TextUtils.isEmpty(info.getProvince_id())){
            getCityList(info.getProvince_id());
        }
        if(!TextUtils.isEmpty(info.getCity_id())){
            getDistrList(info.getCity_id());
        }

    }

    private void getProviceList() {
        // Level 1 with a null parent requests provinces. getCityList asks for level 2 under a
        // province id, and getDistrList asks for level 3 under a city id. Each callback replaces
        // its adapter's whole list.
        WaterpurifilterController.getAddressItems(this, 1, null, new Listener<Void, List<AddressItemInfo>>() {
            @Override
            public void onCallBack(Void aVoid, List<AddressItemInfo> addressItemInfos) {
                provinceAdapter.setDatas(addressItemInfos);
            }
        });
    }


    private void getCityList(String provice_id) {
        WaterpurifilterController.getAddressItems(this, 2, provice_id, new Listener<Void, List<AddressItemInfo>>() {
            @Override
            public void onCallBack(Void aVoid, List<AddressItemInfo> addressItemInfos) {
                cityAdapter.setDatas(addressItemInfos);
            }
        });
    }

    private void getDistrList(String city_id) {
        WaterpurifilterController.getAddressItems(this, 3, city_id, new Listener<Void, List<AddressItemInfo>>() {
            @Override
            public void onCallBack(Void aVoid, List<AddressItemInfo> addressItemInfos) {
                distrAdapter.setDatas(addressItemInfos);
            }
        });
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @OnClick({R.id.uc_prinvce_sp, R.id.uc_city_sp, R.id.uc_distr_sp})
    public void showSpinnerItemsDialog(View view) {
        // vid is final so the item-click callback below can take the same branch as the adapter
        // choice.
        final int vid = view.getId();
        YYBaseListAdapter<AddressItemInfo> adapter = null;

        switch (vid) {
            case R.id.uc_prinvce_sp:
                adapter = provinceAdapter;
                break;
            case R.id.uc_city_sp:
                adapter = cityAdapter;
                break;
            case R.id.uc_distr_sp:
                adapter = distrAdapter;
                break;
        }
        // No dialog opens for an unknown id or an empty list, for example when no cities have
        // loaded yet.
        if(adapter == null || adapter.isEmpty()){
            return;
        }
        final NormalListDialog dialog = new NormalListDialog(this, adapter);
        dialog.cornerRadius(5);
        dialog.dividerHeight(1);
        dialog.isTitleShow(false)
                .layoutAnimation(null)
        ;
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddressItemInfo info = null;
                // Example: picking a province stores it, requests its cities, sets city and distr
                // to null and blanks both buttons. The province name is then written to its own
                // button below. A city pick does the same one level lower.
                switch (vid) {
                    case R.id.uc_prinvce_sp:
                        info = provinceAdapter.getItem(position);
                        provice = info;
                        getCityList(provice.getItem_id());
                        city = null;
                        distr = null;
                        updateBtnText(R.id.uc_city_sp, city);
                        updateBtnText(R.id.uc_distr_sp, distr);
                        break;
                    case R.id.uc_city_sp:
                        info = cityAdapter.getItem(position);
                        city = info;
                        getDistrList(city.getItem_id());
                        distr = null;
                        updateBtnText(R.id.uc_distr_sp, distr);
                        break;
                    case R.id.uc_distr_sp:
                        info = distrAdapter.getItem(position);
                        distr = info;
                        break;
                }
                // info is null only if vid matched no case. updateBtnText then blanks that button.
                updateBtnText(vid, info);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void updateBtnText(int btnId, AddressItemInfo info) {
        // The ids passed here are those of the three address buttons, so the cast to Button holds.
        Button btn = (Button) findViewById(btnId);
        if(info != null){
            btn.setText(info.getItem_name());
        }else {
            btn.setText("");
        }
    }

    @OnClick(R.id.uc_save_btn)
    public void saveInfo(View view) {
        // If the profile never loaded, a fresh object is filled so saving can still proceed.
        if(mmmUserInfo == null){
            mmmUserInfo = new MMMUserInfo();
        }
        String userName = userNameEv.getText().toString();
        String phone = phoneEv.getText().toString();
        String email = emailEv.getText().toString();
        String addr = addrEt.getText().toString();
        String personCountStr = personCountEt.getText().toString();
        // Empty or non-numeric text leaves the count at 0. For example, "" becomes 0, which
        // updataUI later shows as blank.
        int personNum = 0;
        try {
            personNum = Integer.parseInt(personCountStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        mmmUserInfo.setUid(uid);
        mmmUserInfo.setName(userName);
        mmmUserInfo.setPhone(phone);
        mmmUserInfo.setEmail(email);

        // A null city or district is cleared, since an old value would belong to another parent.
        if(provice != null){
            mmmUserInfo.setProvince(provice.getItem_name());
            mmmUserInfo.setProvince_id(provice.getItem_id());
        }
        if(city != null){
            mmmUserInfo.setCity(city.getItem_name());
            mmmUserInfo.setCity_id(city.getItem_id());
        }else {
            mmmUserInfo.setCity("");
            mmmUserInfo.setCity_id("");
        }
        if(distr != null){
            mmmUserInfo.setDistrict(distr.getItem_name());
            mmmUserInfo.setDistrict_id(distr.getItem_id());
        }else {
            mmmUserInfo.setDistrict("");
            mmmUserInfo.setDistrict_id("");
        }

        mmmUserInfo.setAddress(addr);
        mmmUserInfo.setUse_water_number(personNum);

        // The email is checked only when it is non-empty. By this point the form values are
        // already written into mmmUserInfo, so a rejected save still leaves them in the held
        // object.
        if(!TextUtils.isEmpty(email) && !YYTextUtils.isEmail(email)){
            QLToastUtils.showToast(this,getString(R.string.input_email));
            return;
        }

        // The Boolean result of the update decides which toast showResult shows.
        WaterpurifilterController.updateUserInfo(this, mmmUserInfo, new Listener<Boolean, Void>() {
            @Override
            public void onCallBack(Boolean aBoolean, Void aVoid) {
                showResult(aBoolean);
            }
        });
    }

    /**
     * On failure, the screen stays open for another try. On success, the optional next screen is
     * started before this one finishes.
     */
    private void showResult(boolean result) {
        if (!result) {
            QLToastUtils.showToast(this,getString(R.string.sub_fail));
        } else {
            QLToastUtils.showToast(this,getString(R.string.sub_success));
            if (submitActivity != null) {
                Intent intent = new Intent();
                intent.setClass(this, submitActivity);
                startActivity(intent);
            }
            finish();
        }
    }
}
