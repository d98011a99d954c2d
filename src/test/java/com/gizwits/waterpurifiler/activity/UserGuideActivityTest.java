/*
 * Starts the guide screen with a UserGuideInfo that names the device list page and its image. It
 * checks that the image has a drawable and that the preference keyed by that page's class name
 * reads true. After a tap on the image, the screen finishes and the preference reads false. The
 * lookup passes true as the default, so an absent key also reads true before the tap.
 */
package com.gizwits.waterpurifiler.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.gizwits.framework.activity.device.DeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppHost;
import app.logic.pojo.UserGuideInfo;
import app.mmm.airpur.R;
import app.utils.helpers.SharepreferencesUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserGuideActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void showsTheGuideAndATapClosesItForGood() {
		AppHost host = new AppHost();
		// the device list's guide, as userguide.json lists it
		UserGuideInfo guide = new UserGuideInfo();
		guide.setPageName(DeviceListActivity.class.getName());
		guide.setGuideImgName("device_list_tips");
		host.start(new Intent(app, UserGuideActivity.class).putExtra("kBundleParamsKey", guide));
		UserGuideActivity shown = (UserGuideActivity) host.front();
		assertNotNull(((ImageView) shown.findViewById(R.id.user_guide_imgview)).getDrawable());
		assertTrue(SharepreferencesUtils.getShareInstance(app).getBoolean(DeviceListActivity.class.getName(), true));

		host.click(R.id.user_guide_imgview);
		assertTrue(shown.isFinishing());
		assertFalse(SharepreferencesUtils.getShareInstance(app).getBoolean(DeviceListActivity.class.getName(), true));
	}
}
