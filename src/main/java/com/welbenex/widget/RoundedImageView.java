/*
 * Clips the whole view, background included, to the largest circle centred in its bounds, by
 * overriding draw rather than onDraw.
 */
package com.welbenex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片(头像): 图片和背景都裁成圆形
 */
public class RoundedImageView extends ImageView {

	private Path path = new Path();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void draw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Before the view has a size there is nothing to clip, so it draws normally.
		if (w <= 0 || h <= 0) {
			super.draw(canvas);
			return;
		}
		path.reset();
		// For a 200 by 100 view the circle sits at (100, 50) with radius 50.
		path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(path);
		super.draw(canvas);
		canvas.restoreToCount(save);
	}
}
