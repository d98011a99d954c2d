/*
 * A page fragment that only inflates fragment_rou and has no bound views or data. newInstance
 * stores param in the arguments, and setMenuVisibility shows or hides the root view as the page is
 * selected or left.
 */
package app.logic.activity.main.fragment;

import android.os.Bundle;
import android.view.View;

import app.logic.fragment.BaseFragment;
import app.mmm.airpur.R;

public class RouFragment extends BaseFragment {

	private static final String PARAM = "param";

	public static RouFragment newInstance(String param) {
		RouFragment fragment = new RouFragment();
		Bundle args = new Bundle();
		args.putString(PARAM, param);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_rou;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView(View view) {

	}

	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		if (this.getView() != null) {
			this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
