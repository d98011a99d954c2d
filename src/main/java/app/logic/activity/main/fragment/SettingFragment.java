/*
 * Settings page: lists the user's scenes, shows the app version and the push-notification state,
 * and routes taps on setting rows. initView builds the scene adapter on an empty list and writes
 * the version label. onResume and becoming the selected page both refresh the scenes and the push
 * state from the server. setPush flips the flag cached in appPushInfo, which findisPush fills.
 * Server codes are read as 301 success, 300 network error and anything else a request error.
 * Replies arriving after the fragment is detached are dropped.
 */
package app.logic.activity.main.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.config.http.HttpConfig;
import app.logic.activity.main.adapter.SettingSceneAdapter;
import app.logic.api.PublicApi;
import app.logic.api.ScenesApi;
import app.logic.controller.UIHelper;
import app.logic.controller.YYDeviceController;
import app.logic.fragment.BaseFragment;
import app.logic.pojo.AppPushInfo;
import app.logic.pojo.ScenesInfo;
import app.mmm.airpur.R;
import app.utils.common.Listener;

import butterknife.Bind;
import butterknife.OnClick;

import com.xpg.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends BaseFragment {

	private static final String PARAM = "param";
	@Bind(R.id.recyclerview)
	RecyclerView recyclerview;
	@Bind(R.id.version_tv)
	TextView version_tv;
	@Bind(R.id.push_right_tv)
	TextView push_right_tv;
	private SettingSceneAdapter settingSceneAdapter;
	private List<ScenesInfo> scenesInfos;
	/**
	 * Last push state read from the server; it stays null until findisPush succeeds, and setPush
	 * decides which value to send from it.
	 */
	private AppPushInfo appPushInfo;

	public static SettingFragment newInstance(String param) {
		SettingFragment fragment = new SettingFragment();
		Bundle args = new Bundle();
		args.putString(PARAM, param);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_setting;
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView(View view) {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerview.setLayoutManager(linearLayoutManager);
		recyclerview.setHasFixedSize(true);
		scenesInfos = new ArrayList<>();
		settingSceneAdapter = new SettingSceneAdapter(getActivity(), scenesInfos);
		recyclerview.setAdapter(settingSceneAdapter);
		settingSceneAdapter.setOnItemClickListener(onItemClickListener);

		// The version label is the lego_app_version string followed by versionName; if the package
		// is not found, the label is left unchanged.
		PackageManager packageManager = getActivity().getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
			String versionName = packageInfo.versionName;
			version_tv.setText(getActivity().getString(R.string.lego_app_version) + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getSceneInfoList();
		findisPush();
	}

	@OnClick({R.id.addscene_linear, R.id.store_linear, R.id.super_linear, R.id.evaluation_linear, R.id.notice_linear, R.id.loginout_linear, R.id.yszc_yhxk_linear})
	public void onClickBtn(View v) {
		switch (v.getId()) {
			case R.id.addscene_linear:
				UIHelper.toAddSceneActivity(getActivity());
				break;
			case R.id.evaluation_linear:
				// If the com.qihoo.appstore package is installed, this app's detail page opens in
				// it; otherwise the store URL from HttpConfig opens in an external browser.
				if(isAvilible("com.qihoo.appstore")){
					UIHelper.launchAppDetail(getActivity(),getActivity().getPackageName(),"com.qihoo.appstore");
				}else{
					UIHelper.openExternalWebBrowser(getActivity(), HttpConfig.get360toreURL());
				}
				break;
			case R.id.loginout_linear:
				UIHelper.showLoginoutDialog(getActivity(), new Listener<Boolean, Void>() {
					@Override
					public void onCallBack(Boolean confirmed, Void unused) {
						if (confirmed) {
							// The user is logged out before the login screen starts, and the host
							// activity is finished so back does not return to it.
							YYDeviceController.getShareInstance().logoutUser();
							UIHelper.toLoginPhoneActivity(getActivity());
							getActivity().finish();
						}
					}
				});
				break;
			case R.id.notice_linear:
				setPush();
				break;
			case R.id.store_linear:
				UIHelper.toStoreActivity(getActivity());
				break;
			case R.id.super_linear:
				UIHelper.toSuperActivity(getActivity());
				break;
			case R.id.yszc_yhxk_linear:
				toYszc();
				break;
		}
	}

	SettingSceneAdapter.OnItemClickListener onItemClickListener = new SettingSceneAdapter.OnItemClickListener() {
		@Override
		public void onClick(View v, ScenesInfo scenesInfo) {
			// A tap that carries no scene is ignored.
			if (scenesInfo == null) {
				return;
			}
			UIHelper.toSceneDetailActivity(getActivity(), scenesInfo);
		}
	};

	/**
	 * 判断手机中是否安装了指定包名的APP
	 *
	 * @param packageName 包名
	 * @return 是否已安装
	 */
	public boolean isAvilible(String packageName) {
		// 获取packagemanager
		final PackageManager packageManager = getActivity().getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		// 用于存储所有已安装程序的包名
		List<String> packageNames = new ArrayList<>();
		// 从pinfo中将包名字逐一取出，压入packageNames中
		if (pinfo != null) {
			// Collects every installed package name. If the package manager returns null, the list
			// stays empty and the check returns false.
			for (int i = 0; i < pinfo.size(); i++) {
				String packName = pinfo.get(i).packageName;
				packageNames.add(packName);
			}
		}
		// 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
		return packageNames.contains(packageName);
	}

	private void findisPush() {
		PublicApi.findisPush(new Listener<Integer, AppPushInfo>() {
			@Override
			public void onCallBack(Integer code, AppPushInfo info) {
				// A reply that arrives after the user has left finds the fragment detached.
				if (getActivity() == null) {
					return;
				}
				if (code == 301) {
					if (info != null) {
						appPushInfo = info;
						// An is_push of 1 shows the open text; any other value shows close.
						if (appPushInfo.getIs_push() == 1) {
							push_right_tv.setText(getString(R.string.open));
						} else {
							push_right_tv.setText(getString(R.string.close));
						}
					}
				} else if (code == 300) {
					ToastUtils.showShort(getActivity(), getString(R.string.lego_network_error));
				} else {
					ToastUtils.showShort(getActivity(), getString(R.string.lego_request_error));
				}
			}
		});
	}

	private void setPush() {
		int is_push;
		// Requests 1 only when the cached state is 0; a cached 1, any other value or no cached
		// state at all sends 0. Example: cached 0 sends 1, while a page whose findisPush has not
		// returned yet sends 0.
		if (appPushInfo != null && appPushInfo.getIs_push() == 0) {
			is_push = 1;
		} else {
			is_push = 0;
		}
		// The value is copied into a final local so the anonymous callback can use it.
		final int finalIs_push = is_push;
		PublicApi.setPush(finalIs_push, new Listener<Integer, String>() {
			@Override
			public void onCallBack(Integer code, String message) {
				if (getActivity() == null) {
					return;
				}
				if (code == 301) {
					// On success the cache and label follow the value sent; with no cached state
					// only the toast appears and the label keeps its old text.
					if (appPushInfo != null) {
						appPushInfo.setIs_push(finalIs_push);
						if (appPushInfo.getIs_push() == 1) {
							push_right_tv.setText(getString(R.string.open));
						} else {
							push_right_tv.setText(getString(R.string.close));
						}
					}
					ToastUtils.showShort(getActivity(), getString(R.string.change_success));
				} else if (code == 300) {
					ToastUtils.showShort(getActivity(), getString(R.string.lego_network_error));
				} else {
					ToastUtils.showShort(getActivity(), getString(R.string.lego_request_error));
				}
			}
		});
	}

	public void toYszc() {
		UIHelper.toYSZC_YHXY(getActivity());
	}

	public void getSceneInfoList() {
		ScenesApi.getSceneInfoList(new Listener<Integer, List<ScenesInfo>>() {
			@Override
			public void onCallBack(Integer code, List<ScenesInfo> list) {
				if (getActivity() == null) {
					return;
				}
				if (code == 301) {
					if (list != null) {
						// A null or empty list leaves the scenes already shown in the adapter
						// untouched.
						if (list.size() > 0) {
							scenesInfos = list;
							settingSceneAdapter.setScenesInfos(scenesInfos);
						}
					}
				} else if (code == 300) {
					ToastUtils.showShort(getActivity(), getString(R.string.lego_network_error));
				} else {
					ToastUtils.showShort(getActivity(), getString(R.string.lego_request_error));
				}
			}
		});
	}

	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		if (this.getView() != null) {
			this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
			if (visible) {// 当该Fragment被用户选中时,加载数据
				getSceneInfoList();
				findisPush();
			}
		}
	}


}
