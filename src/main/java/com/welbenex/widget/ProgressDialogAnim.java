/*
 * Creates, without showing, a titleless loading dialog with a transparent window background that
 * the back key cannot cancel, and starts the progress_round animation on its image.
 */
package com.welbenex.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welbenex.activity.R;

/**
 * 加载中对话框 (转圈动画)
 */
public class ProgressDialogAnim {

	public static Dialog createLoadingDialog(Context context) {
		Dialog loadingDialog = new Dialog(context);
		// This must come before setContentView, as window features cannot be requested once
		// content is added.
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(R.layout.progress_dialog);
		loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadingDialog.setCancelable(false);
		ImageView spaceshipImage = (ImageView) loadingDialog.findViewById(R.id.loadingImageView);
		spaceshipImage.startAnimation(AnimationUtils.loadAnimation(context, R.anim.progress_round));
		return loadingDialog;
	}
}
