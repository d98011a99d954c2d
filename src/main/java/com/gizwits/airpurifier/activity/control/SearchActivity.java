/*
 * Shows saved address searches and sends the user on to MapPickerActivity. SearchDao holds the
 * history: onCreate loads it into mList, which feeds AddressListAdapter. The search button stores
 * the typed text before opening the map, and the footer's clear text wipes the store and reloads
 * the list. Both picking a history row and searching finish this page.
 */
package com.gizwits.airpurifier.activity.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.mmm.airpur.R;
import app.utils.sqllite.SearchDao;

import com.gizwits.framework.activity.BaseActivity;
import com.gizwits.framework.adapter.AddressListAdapter;
import com.xpg.common.system.IntentUtils;

import java.util.ArrayList;

/**
 * 地址搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private ListView listView;
    private EditText etAddress;
    private Button search;
    private SearchDao s_dao;
    private ArrayList<String> mList;
    private AddressListAdapter adapter;
    private TextView tvClear;
    private LayoutInflater inflater;
    private View footView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        // The DAO must exist before getData runs, and getData must fill mList before the adapter
        // is built from it.
        s_dao = new SearchDao(this);
        initViews();
        initEvents();
        getData();
        adapter = new AddressListAdapter(this, mList);
        // Adds the clear-history footer before the adapter is set, which older ListView versions
        // require. The footer is not selectable, so a tap on it outside the clear text does not
        // reach the item listener.
        listView.addFooterView(footView, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No data about the tapped row is put on this intent.
                Intent mapIntent = new Intent(SearchActivity.this, MapPickerActivity.class);
                mapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除地图页之上的activity
                startActivity(mapIntent);
                finish();
            }
        });
    }

    private void initEvents() {
        ivBack.setOnClickListener(this);
        search.setOnClickListener(this);
        tvClear.setOnClickListener(this);
    }

    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        listView = (ListView) findViewById(R.id.lvSearch);
        search = (Button) findViewById(R.id.btn_search);
        etAddress = (EditText) findViewById(R.id.et_address);
        // Inflated with no parent because the ListView attaches it as a footer; tvClear sits
        // inside it, so the lookup goes through footView rather than the activity.
        footView = getLayoutInflater().inflate(R.layout.item_list_foot, null);
        tvClear = (TextView) footView.findViewById(R.id.tv_clear_history);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btn_search:
                String address = etAddress.getText().toString();
                // Whatever text is in the field is stored as it stands, then the map page opens
                // and this page finishes.
                s_dao.insert(address);//加入数据库
                IntentUtils.getInstance().startActivity(this, MapPickerActivity.class);//跳转到地图
                finish();
                break;
            case R.id.tv_clear_history:
                deleteAll();
                break;
        }
    }

    /**
     * 清空搜索历史
     */
    public void deleteAll() {
        s_dao.deleteAll();
        // Reloads from the DAO rather than clearing mList in place. The new list is handed to the
        // adapter because mList now refers to a different object.
        mList = s_dao.array_string_findall();
        adapter.setDatas(mList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public void getData() {
        mList = s_dao.array_string_findall();

    }

    @Override
    public void onBackPressed() {
        // Back only finishes, with no result set.
        finish();
    }
}
