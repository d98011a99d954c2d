/*
 * Assigns HomeActivity's three @Bind views in bind and clears them in unbind. findRequiredView
 * reports the quoted field name when the id is missing from the layout, and castView does the same
 * when the view has the wrong type.
 */
package app.logic.activity.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.mmm.airpur.R;

import butterknife.ButterKnife;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T t, Object source) {
		t.radiogroup = (RadioGroup) finder.castView((View)finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'"), R.id.radiogroup, "field 'radiogroup'");
		t.rad_home = (RadioButton) finder.castView((View)finder.findRequiredView(source, R.id.rad_home, "field 'rad_home'"), R.id.rad_home, "field 'rad_home'");
		// The field name differs from its id: R.id.framelayout is bound to fragmentContainer.
		t.fragmentContainer = (FrameLayout) finder.castView((View)finder.findRequiredView(source, R.id.framelayout, "field 'fragmentContainer'"), R.id.framelayout, "field 'fragmentContainer'");
	}

	@Override
	public void unbind(T t) {
		t.radiogroup = null;
		t.rad_home = null;
		t.fragmentContainer = null;
	}
}
