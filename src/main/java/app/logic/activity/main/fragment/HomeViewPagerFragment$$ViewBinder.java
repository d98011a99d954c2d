/*
 * Connects HomeViewPagerFragment to its layout: bind looks up the recycler, the dot container and
 * the refresh button by id, casts each into the matching fragment field, and routes button clicks
 * to onClickBtn. unbind clears the same three fields so the fragment stops holding views after
 * teardown.
 */
package app.logic.activity.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.logic.view.multitypeview.MultiTypeView;
import app.mmm.airpur.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HomeViewPagerFragment$$ViewBinder<T extends HomeViewPagerFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (MultiTypeView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.llt, "field 'llt'");
        target.llt = (LinearLayout) finder.castView(view, R.id.llt, "field 'llt'");

        // One lookup serves two bindings: the error text names both the field and the click
        // method, because a missing button breaks both.
        view = (View) finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'onClickBtn'");
        target.btn_refresh = (Button) finder.castView(view, R.id.btn_refresh, "field 'btn_refresh'");
        // Butterknife's debouncing listener drops a click that arrives right after another, so a
        // quick double tap on refresh starts one reload rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBtn(clicked);
            }
        });

    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.llt = null;
        target.btn_refresh = null;
    }
}
