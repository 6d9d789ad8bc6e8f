/*
 * Loads drawables by URL with an in-memory bitmap cache. A cache hit calls back at once on the
 * caller's thread; a miss downloads on a new thread and calls back on the main thread. The map is
 * only touched inside blocks synchronized on it, because the worker threads write to it.
 */
package com.welbenex.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步加载网络图片, 带内存缓存
 */
public class ImageDownloader2 {

	private Map<String, Bitmap> imageCache = new HashMap<String, Bitmap>();
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 缓存中有图片时直接回调并返回它, 否则在后台下载, 下载完成后在主线程回调, 返回null
	 */
	@SuppressWarnings("deprecation")
	public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		Bitmap cached;
		synchronized (imageCache) {
			cached = imageCache.get(imageUrl);
		}
		if (cached != null) {
			// 每个View用自己的Drawable
			Drawable drawable = new BitmapDrawable(cached);
			imageCallback.imageLoaded(drawable);
			return drawable;
		}
		new Thread() {
			public void run() {
				final Bitmap bitmap = ImageDownloader.download(imageUrl);
				// Failed downloads are not cached, so a later call for the same URL tries again,
				// and the callback still receives null this time.
				if (bitmap != null) {
					synchronized (imageCache) {
						imageCache.put(imageUrl, bitmap);
					}
				}
				handler.post(new Runnable() {
					public void run() {
						imageCallback.imageLoaded(bitmap == null ? null : new BitmapDrawable(bitmap));
					}
				});
			}
		}.start();
		return null;
	}

	/** 图片加载完成的回调 */
	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable);
	}
}
