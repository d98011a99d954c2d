/*
 * Shows a title and a body text in a screen with a back button. The two static starters put the
 * title and either an asset file name or the content into the intent, and onCreate reads them
 * back. onCreate loads the body with readAsset when an asset name is present, and showText then
 * picks HTML or plain rendering.
 */
package app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import app.mmm.airpur.R;

import com.gizwits.framework.activity.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a titled text: either a text file from assets or given content. Text holding HTML tags is
 * rendered as HTML; plain text keeps its line breaks and gets its web links and phone numbers
 * linked.
 */
public class RichTextViewActivity extends BaseActivity {

	/**
	 * Intent extra keys, written by the starters and read in onCreate.
	 */
	protected static final String kTitle = "kTitle";
	protected static final String kAssetFile = "kAssetFile";
	protected static final String kContent = "kContent";

	public static void startRichTextActivity(Context context, String title, String assetFile) {
		Intent intent = new Intent(context, RichTextViewActivity.class);
		intent.putExtra(kTitle, title);
		intent.putExtra(kAssetFile, assetFile);
		start(context, intent);
	}

	public static void startRichTextViewWithContent(Context context, String title, String content) {
		Intent intent = new Intent(context, RichTextViewActivity.class);
		intent.putExtra(kTitle, title);
		intent.putExtra(kContent, content);
		start(context, intent);
	}

	private static void start(Context context, Intent intent) {
		// A context that is not an activity, such as the application, has no task to start into,
		// so FLAG_ACTIVITY_NEW_TASK is needed.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_activity_rich_text);
		findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.ui_title_tv)).setText(getIntent().getStringExtra(kTitle));
		String assetFile = getIntent().getStringExtra(kAssetFile);
		// An asset name takes precedence over content; when the asset cannot be read, text is null
		// and an empty body is shown.
		String text = assetFile != null ? readAsset(assetFile) : getIntent().getStringExtra(kContent);
		showText((TextView) findViewById(R.id.ui_content_tv), text == null ? "" : text);
	}

	private void showText(TextView textView, String text) {
		// Any '<' followed by a letter or '/' and later closed by '>' counts as HTML, and (?s)
		// lets '.' cross line breaks so the whole text is searched. For example, "Call <b>now</b>"
		// is HTML, while "a < b > c" stays plain because a space follows '<'.
		if (text.matches("(?s).*<[a-zA-Z/][^>]*>.*")) {
			textView.setText(Html.fromHtml(text));
			// LinkMovementMethod makes the anchors from the HTML respond to taps.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			textView.setText(text);
			Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
		}
	}

	/**
	 * The file's text as UTF-8, or null when it cannot be read.
	 */
	private String readAsset(String fileName) {
		InputStream in = null;
		try {
			in = getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read waits for at least one byte or returns -1 at the end of the stream, so the loop
			// stops only at the end.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// The stream is closed in every case, after success or failure; a failure while
			// closing is only logged.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
