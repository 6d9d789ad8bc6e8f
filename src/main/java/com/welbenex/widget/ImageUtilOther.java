/*
 * Starts a fresh ImageDownloader for each call, so every load fetches the image again with no
 * caching.
 */
package com.welbenex.widget;

import android.widget.ImageView;

/**
 * 加载头像 (不缓存, 上传新头像后能马上看到)
 */
public class ImageUtilOther {

	public static void loadImage(String imageUrl, ImageView imageView) {
		new ImageDownloader(imageView).execute(imageUrl);
	}
}
