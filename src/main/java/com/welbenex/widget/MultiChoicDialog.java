/*
 * Shows a checkbox dialog over a list of strings. Each check writes straight into the caller's
 * boolean array. OK collects the checked strings in list order, stores them through
 * PrivateShardedPreference, then calls the optional listener with which set to the positive
 * button.
 */
package com.welbenex.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welbenex.utils.PrivateShardedPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选对话框: 确定时选中的文字存入"multiChoicCountList"
 */
public class MultiChoicDialog {

	private Context context;
	private ArrayList<String> items;
	/**
	 * This is shared with the caller: getSelectItem returns this same array, and clicks change it
	 * even if the dialog is then cancelled.
	 */
	private boolean[] selectItems;
	private String title;
	private DialogInterface.OnClickListener onOKButtonListener;

	public MultiChoicDialog(Context context, ArrayList<String> items, boolean[] selectItems) {
		this.context = context;
		this.items = items;
		this.selectItems = selectItems;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setOnOKButtonListener(DialogInterface.OnClickListener listener) {
		this.onOKButtonListener = listener;
	}

	/** 每项是否选中, 与列表下标对应 */
	public boolean[] getSelectItem() {
		return selectItems;
	}

	public void show() {
		new AlertDialog.Builder(context).setTitle(title)
				.setMultiChoiceItems(items.toArray(new String[items.size()]), selectItems,
						new DialogInterface.OnMultiChoiceClickListener() {
							public void onClick(DialogInterface dialog, int which, boolean isChecked) {
								selectItems[which] = isChecked;
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						List<String> chosen = new ArrayList<String>();
						// The loop runs over the array's length and reads items.get(i), so the
						// array must not be longer than the list. For example, items a, b, c with
						// flags false, true, true store b and c.
						for (int i = 0; i < selectItems.length; i++) {
							if (selectItems[i]) {
								chosen.add(items.get(i));
							}
						}
						PrivateShardedPreference.getInstance(context).putSharedPreference("multiChoicCountList",
								chosen.toArray(new String[chosen.size()]));
						if (onOKButtonListener != null) {
							onOKButtonListener.onClick(dialog, which);
						}
					}
				}).setNegativeButton("取消", null).show();
	}
}
