/*
 * Callback receiving a downloaded bitmap together with its URL and target view.
 */
package com.welbenex.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片下载完成回调
 */
public interface OnImageDownload {
	
	void onDownloadSucc(Bitmap bitmap,String imageUrl,ImageView imageView);
	
}
