/*
 * Checks that PermissionHelper holds back a task while a permission is missing and runs it once
 * the activity reports the grant. The permission is granted on the application shadow, then the
 * request code and permissions of the last recorded request are replayed through
 * onRequestPermissionsResult, so the task runs through the helper's result path rather than by a
 * direct call.
 */
package app.utils.helpers;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.logic.activity.main.activity.FirstProtocolActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A task that needs a permission the app does not hold yet runs once the user grants it. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

	@Test
	public void theTaskRunsOnceThePermissionIsGranted() {
		FirstProtocolActivity screen = Robolectric.buildActivity(FirstProtocolActivity.class).setup().get();
		final int[] runs = {0};
		// The camera permission is not held yet, so the task must not run at this point.
		PermissionHelper.getInstance(screen).doSomethingRequestPermissions(() -> runs[0]++, Manifest.permission.CAMERA);
		assertEquals(0, runs[0]);
		ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
		// Granting before replaying the result keeps the app's permission state in line with the
		// PERMISSION_GRANTED result passed in.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
		// The task must run exactly once after the grant.
		assertEquals(1, runs[0]);
	}
}
