/*
 * Fragment that shows the fragment_dev layout and receives clicks from four panels through
 * onClickBtn, with the listeners attached by its view binder. Its root view is shown or removed
 * from layout as the host toggles its menu visibility.
 */
package app.logic.activity.main.fragment;

import android.os.Bundle;
import android.view.View;

import app.logic.fragment.BaseFragment;
import app.mmm.airpur.R;

import butterknife.OnClick;

public class DevFragment extends BaseFragment{
        private static final String PARAM = "param";

    /**
     * The string is stored in the arguments under the key param, so it comes back with the
     * fragment when Android re-creates it; nothing shown here reads it back.
     */
    public static DevFragment newInstance(String param) {
        DevFragment fragment = new DevFragment();
        Bundle args = new Bundle();
        args.putString(PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView(View view) {

    }

    @OnClick({R.id.lego_linear, R.id.air_linear, R.id.water_linear, R.id.newfen_linear})
    public void onClickBtn(View view){
        switch (view.getId()){
            case R.id.lego_linear:

                break;
            case R.id.air_linear:

                break;
            case R.id.water_linear:

                break;
            case R.id.newfen_linear:

                break;
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView is null before the view is created or after it is destroyed, so visibility is
        // applied only while a view exists.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

        @Override
        public void initData() {

        }

        @Override
        public int getLayoutId() {
            return R.layout.fragment_dev;
        }


}
