package app.view.viewpager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import app.config.http.HttpConfig;
import app.mmm.airpur.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Builds banner page images.
 */
public class ViewFactory {

	/**
	 * Loads the ad image into a centre-cropped ImageView; a relative path is resolved like the other
	 * ad images, an absolute URL is used as is.
	 */
	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(R.drawable.bg_banner);
			return imageView;
		}
		String full = url.startsWith("http") ? url : HttpConfig.getAdImage(url);
		Glide.with(context).load(full).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
				.placeholder(R.drawable.bg_banner).into(imageView);
		return imageView;
	}
}
