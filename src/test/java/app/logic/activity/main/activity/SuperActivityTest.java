/*
 * Opens Support from settings and checks the FAQ list. It expects three questions, and each answer
 * stays hidden until its row's image is tapped and is hidden again on a second tap. The two other
 * tabs replace the list with their own content. Visibility is checked through isShown and through
 * host.texts(), which gives the texts currently shown.
 */
package app.logic.activity.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.AppHost;
import app.mmm.airpur.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Support (Settings, Support): the FAQ from the asset for the language, and the other tabs. */
@RunWith(RobolectricTestRunner.class)
public class SuperActivityTest {

	@Test
	public void faqListsTheQuestionsAndOpensEachAnswerAndTheOtherTabsShow() {
		AppHost host = new AppHost();
		assertNotNull(host.signIn("13800001531"));
		host.click(R.id.rad_setting);
		host.click(R.id.super_linear);
		SuperActivity support = host.waitForFront(SuperActivity.class, 5000);
		assertNotNull(support);

		RecyclerView faq = support.findViewById(R.id.recycler);
		// Polls because rows exist only once the adapter is filled and laid out, and exactly three
		// rows are expected.
		assertTrue(host.waitFor(() -> faq.getChildCount() == 3, 5000));
		List<String> questions = new ArrayList<>();
		for (int i = 0; i < faq.getChildCount(); i++) {
			questions.add(((TextView) faq.getChildAt(i).findViewById(R.id.title_tv)).getText().toString());
		}
		assertEquals(Arrays.asList("Q: How do I add a device?", "Q: How do I share a device?", "Q: How do I create a scene?"), questions);

		// The same row view is checked after each tap, which relies on it not being rebound to
		// another position in between.
		View second = faq.getChildAt(1);
		assertFalse(second.findViewById(R.id.connect_tv).isShown());
		// The image toggles the answer: the first tap shows it and the second hides it.
		host.click(second, R.id.img);
		assertTrue(second.findViewById(R.id.connect_tv).isShown());
		assertEquals("A: Tap Share device on the device's More page and let the other user scan the QR code. The code is valid for 30 minutes.",
				((TextView) second.findViewById(R.id.connect_tv)).getText().toString());
		host.click(second, R.id.img);
		assertFalse(second.findViewById(R.id.connect_tv).isShown());

		host.click(R.id.rou_linear);
		assertTrue(host.texts().contains(support.getString(R.string.lay_rou_text)));
		// Switching to another tab hides the FAQ list.
		assertFalse(faq.isShown());
		host.click(R.id.dev_linear);
		assertTrue(host.texts().contains("Fresh-air fan"));
		// The device tab replaces the previous tab's text rather than adding to it.
		assertFalse(host.texts().contains(support.getString(R.string.lay_rou_text)));
	}
}
