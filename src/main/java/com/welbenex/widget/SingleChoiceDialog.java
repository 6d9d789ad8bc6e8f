/*
 * Shows a radio-button dialog whose labels come from String.valueOf of each item. The chosen index
 * is kept in selectItem between shows, so a later show pre-checks it. OK stores the chosen item's
 * text through PrivateShardedPreference and passes the index to the optional listener as which.
 */
package com.welbenex.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welbenex.utils.PrivateShardedPreference;

import java.util.List;

/**
 * 单选对话框: 确定时把选中的下标作为which交给监听, 选中的文字存入"ItemText"
 */
public class SingleChoiceDialog<T> {

	private Context context;
	private List<T> items;
	private String title;
	/**
	 * -1 means nothing is chosen, and no item shows as checked.
	 */
	private int selectItem = -1;
	private DialogInterface.OnClickListener onOKButtonListener;

	public SingleChoiceDialog(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setOnOKButtonListener(DialogInterface.OnClickListener listener) {
		this.onOKButtonListener = listener;
	}

	/** 选中的项, 未选时为null */
	public T getSelectItem() {
		if (selectItem < 0 || selectItem >= items.size()) {
			return null;
		}
		return items.get(selectItem);
	}

	public void show() {
		String[] labels = new String[items.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = String.valueOf(items.get(i));
		}
		new AlertDialog.Builder(context).setTitle(title)
				.setSingleChoiceItems(labels, selectItem, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						selectItem = which;
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 列表不空时必须先选一项
						if (selectItem < 0 && !items.isEmpty()) {
							return;
						}
						if (selectItem >= 0) {
							PrivateShardedPreference.getInstance(context).putString("ItemText", String.valueOf(getSelectItem()));
						}
						if (onOKButtonListener != null) {
							// For an empty list the listener receives -1.
							onOKButtonListener.onClick(dialog, selectItem);
						}
					}
				}).setNegativeButton("取消", null).show();
	}
}
