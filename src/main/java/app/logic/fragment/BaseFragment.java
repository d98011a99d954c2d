/*
 * Base class for fragments that inflate a layout once, bind its views with ButterKnife and keep
 * that root view when the view is recreated. Subclasses supply the layout id and implement
 * initView and initData; these run only on the first onCreateView, and later calls detach the
 * cached root from its old parent and return it. postUpdateUIRequest sends an object through a
 * Handler to onUpateUI on the thread that ran onCreateView. The waiting-dialog helpers share one
 * progress dialog that is created on first use.
 */
package app.logic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.logic.view.dialog.YYProgressDialog;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment implements IBaseFragment {
    protected View mRoot;
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected String mFragmentTitle;
    protected Handler mUIHandler;
    protected YYProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused root still sits in its previous container, and a view may have only one parent,
        // so it is removed before being returned again.
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        } else {
            mRoot = inflater.inflate(getLayoutId(), container, false);
            mInflater = inflater;
            ButterKnife.bind(this, mRoot);

            // Saved state reaches onRestartInstance only when the root is first inflated; a reused
            // root skips it, along with initView and initData.
            if (savedInstanceState != null) {
                onRestartInstance(savedInstanceState);
            }

            initView(mRoot);

            initData();
        }


        // A fresh Handler replaces the old one on every onCreateView. postUpdateUIRequest needs
        // mUIHandler, so it must not be called before the first onCreateView.
        mUIHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // UI update request posted by postUpdateUIRequest
                    case 11:
                        onUpateUI(msg.obj);
                        break;
                    default:
                        break;
                }

            }
        };
        return mRoot;
    }

    /**
     * May be called from any thread; onUpateUI then runs on the thread that created mUIHandler.
     */
    public void postUpdateUIRequest(Object obj) {
        Message msg = new Message();
        msg.what = 11;
        msg.obj = obj;
        mUIHandler.sendMessage(msg);
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

    /**
     * Does nothing by default; subclasses override it to receive the objects passed to
     * postUpdateUIRequest.
     */
    public void onUpateUI(Object obj) {

    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getMContext() {
        return mContext;
    }

    protected void onRestartInstance(Bundle state) {

    }

    /**
     * Returns the context stored by setContext, not the attached activity, so it is null until
     * setContext is called.
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public String getFragmentTitle() {
        return mFragmentTitle;
    }

    @Override
    public void setFragmentTitle(String fragmentTitle) {
        this.mFragmentTitle = fragmentTitle;
    }

    public void addFragment(int containerID, Fragment fragment, String tag) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(containerID, fragment, tag);
        transaction.commit();
    }

    /**
     * Reuses one dialog and returns early if it is already showing. The dialog is built with
     * getActivity(), so the fragment must be attached.
     */
    public void showFragmentWaitingDialog() {
        if (progressDialog == null) {
            progressDialog = new YYProgressDialog(getActivity());
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        progressDialog.show();
    }

    public void showFragmentWaitingDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new YYProgressDialog(getActivity());
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Drops the dialog after dismissing it, so the next show call builds a new one.
     */
    public void dismissFragmentWaitingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
