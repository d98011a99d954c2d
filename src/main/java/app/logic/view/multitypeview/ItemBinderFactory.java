package app.logic.view.multitypeview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.logic.activity.main.fragment.HomeFragment;
import app.logic.fragment.BaseFragment;
import app.logic.view.multitypeview.provider.FragmentData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Shows each FragmentData page's fragment in its row. A fragment is created once per tag, with its
 * page index under HomeFragment.PARAMINT, and added without a container; its view is then moved
 * into whichever row shows the page, so it keeps its state while rows are recycled.
 */
public class ItemBinderFactory {

    private final FragmentManager fragmentManager;
    private final Set<String> tags = new HashSet<>();

    public ItemBinderFactory(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    void bind(FrameLayout container, Object item) {
        if (!(item instanceof FragmentData)) {
            container.removeAllViews();
            return;
        }
        FragmentData data = (FragmentData) item;
        Fragment fragment = fragmentManager.findFragmentByTag(data.getTag());
        if (fragment == null) {
            if (fragmentManager.isDestroyed()) {
                return;
            }
            try {
                fragment = data.getFragmentClass().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create " + data.getFragmentClass(), e);
            }
            Bundle args = new Bundle();
            args.putInt(HomeFragment.PARAMINT, data.getPosition());
            fragment.setArguments(args);
            // The app's fragments read their context from what setContext gave them.
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).setContext(container.getContext());
            }
            fragmentManager.beginTransaction().add(fragment, data.getTag()).commitNowAllowingStateLoss();
            tags.add(data.getTag());
        }
        // The view exists once the host has created its views; until then the row stays empty and
        // the next bind or attach fills it.
        View view = fragment.getView();
        if (view == null || view.getParent() == container) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // As a pager does for the page it shows: the page then asks for its scene's data.
        fragment.setMenuVisibility(true);
    }

    /**
     * Removes the fragments whose tags are no longer among the items.
     */
    void retainOnly(List<?> items) {
        Set<String> current = new HashSet<>();
        for (Object item : items) {
            if (item instanceof FragmentData) {
                current.add(((FragmentData) item).getTag());
            }
        }
        Iterator<String> it = tags.iterator();
        while (it.hasNext()) {
            String tag = it.next();
            if (current.contains(tag)) {
                continue;
            }
            it.remove();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                continue;
            }
            View view = fragment.getView();
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (!fragmentManager.isDestroyed()) {
                fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
        }
    }
}
