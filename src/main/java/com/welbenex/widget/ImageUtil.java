/*
 * Loads an image URL into an ImageView's background through a shared ImageDownloader2 created on
 * the first call; that first call also runs an ImageDownloader on the given view, and a null
 * drawable leaves the background unchanged.
 */
package com.welbenex.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageUtil {

	static ImageDownloader2 loader = null;
	public static void loadImage(String imageUrl, final ImageView imageView) {
		if (loader == null) {
			ImageDownloader downloader = new ImageDownloader(imageView);
			downloader.execute(imageUrl);
			loader = new ImageDownloader2();
		}
		loader.loadDrawable(imageUrl,
				new ImageDownloader2.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable) {
						if (imageDrawable != null) {
							imageView.setBackgroundDrawable(imageDrawable);
						}

					}
				});

	}

}
