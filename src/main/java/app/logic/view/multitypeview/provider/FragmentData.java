package app.logic.view.multitypeview.provider;

import android.support.v4.app.Fragment;

/**
 * A pager page shown by a fragment: its class, the tag it is kept under and its page index.
 */
public class FragmentData {

    private final Class<? extends Fragment> fragmentClass;
    private final String tag;
    private final int position;

    public FragmentData(Class<? extends Fragment> fragmentClass, String tag, int position) {
        this.fragmentClass = fragmentClass;
        this.tag = tag;
        this.position = position;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public String getTag() {
        return tag;
    }

    public int getPosition() {
        return position;
    }
}
