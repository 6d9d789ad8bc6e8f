/*
 * Builds a titleless dialog from custom_dialog_layout. The Builder collects a title, a message or
 * a replacement view, and up to two button labels with listeners; create() inflates the layout and
 * fills it from them. A button whose text was never set is hidden. Button clicks only call the
 * listener, so the listener must dismiss the dialog itself. create() does not show the dialog.
 */
package com.welbenex.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbenex.activity.R;

/**
 * 自定义对话框 (布局 custom_dialog_layout)
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * Setters store values and return the builder for chaining. Nothing stored here is read until
	 * create(), so call order does not matter and later calls overwrite earlier ones.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private View contentView;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/** 用自定义的View代替消息文字 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Resolves a string resource through the builder's context and delegates to the String
		 * overload; an unknown id throws Resources.NotFoundException.
		 */
		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getText(negativeButtonText).toString(), listener);
		}

		/** 创建对话框 */
		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			// The no-title feature has to be requested before setContentView, since Android
			// rejects feature requests once content has been added.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout, null);
			dialog.setContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			((TextView) layout.findViewById(R.id.title)).setText(title);
			// 确定按钮
			Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
			// A null label hides the button even if a listener was given, while a label with a
			// null listener shows a button that does nothing.
			if (positiveButtonText != null) {
				positiveButton.setText(positiveButtonText);
				positiveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (positiveButtonClickListener != null) {
							positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					}
				});
			} else {
				positiveButton.setVisibility(View.GONE);
			}
			// 取消按钮
			Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);
			if (negativeButtonText != null) {
				negativeButton.setText(negativeButtonText);
				negativeButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (negativeButtonClickListener != null) {
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					}
				});
			} else {
				negativeButton.setVisibility(View.GONE);
			}
			// 消息或自定义内容
			if (contentView != null) {
				LinearLayout content = (LinearLayout) layout.findViewById(R.id.content);
				// The custom view replaces every child the layout put in the content container,
				// and the message text is then not set at all.
				content.removeAllViews();
				content.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			} else {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			}
			return dialog;
		}
	}
}
