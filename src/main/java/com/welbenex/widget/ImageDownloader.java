/*
 * Downloads one image on an AsyncTask and sets it as an ImageView's background on the UI thread.
 * The static download method does the HTTP fetch, and ImageDownloader2 reuses it.
 */
package com.welbenex.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片, 设为ImageView的背景
 */
public class ImageDownloader extends AsyncTask<String, Void, Bitmap> {

	private ImageView imageView;

	public ImageDownloader(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// Only the first URL passed to execute is used.
		return download(params[0]);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// A failed download leaves the view's existing background unchanged.
		if (bitmap != null && imageView != null) {
			imageView.setBackgroundDrawable(new BitmapDrawable(imageView.getResources(), bitmap));
		}
	}

	/** 下载图片, 失败时返回null */
	static Bitmap download(String imageUrl) {
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any final status other than 200 yields null, and decodeStream can also return null
			// for data it cannot decode.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			is = conn.getInputStream();
			return BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			Log.e("ImageDownloader", "download failed: " + imageUrl);
			return null;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
