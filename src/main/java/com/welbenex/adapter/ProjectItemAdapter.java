/*
 * Lists project names and marks one position as selected: the row whose position equals clickTemp
 * shows its indicator image in green, and every other row hides it. setSeclection moves the mark,
 * but the adapter does not notify the list, so rows show the new mark when getView next binds
 * them. Row views are cached in a ListItemView tag. getItemId returns each row's gym_item_id, so
 * list callbacks receive that id.
 */
package com.welbenex.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbenex.activity.R;

import java.util.List;
import java.util.Map;

public class ProjectItemAdapter extends BaseAdapter {
	private List<Map<String, Object>> listItems;
	private LayoutInflater listContainer;
	Context context;
	private ListItemView listItemView = null;
	ProgressDialog dialog = null;
    private Intent intent;
    private MyGridViewAdapter myGridViewAdapter;
    /**
     * Selected position; it starts at 0, so the first row is marked until setSeclection is called.
     */
    private int clickTemp = 0;
	public class ListItemView {                  
		private RelativeLayout rl_support_project;
		private TextView tv_support_project_name;
		private ImageView im_support_project_name;
	}

	public void setSeclection(int position) {   
		clickTemp = position;
	}
	
	public ProjectItemAdapter(Context context,
			List<Map<String, Object>> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context); //创建视图容器并设置上下文
	    this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {	
		// Parses gym_item_id with Integer.valueOf and widens it to long, e.g. "12" gives 12;
		// non-numeric text throws NumberFormatException.
		return Integer.valueOf(listItems.get(position).get("gym_item_id").toString());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			listItemView = new ListItemView();
			// Inflated without a parent, so the layout params on the XML root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_project, null);
			listItemView.tv_support_project_name = (TextView)convertView.findViewById(R.id.tv_support_project_name);
			listItemView.rl_support_project = (RelativeLayout)convertView.findViewById(R.id.rl_support_project);
			listItemView.im_support_project_name = (ImageView)convertView.findViewById(R.id.im_support_project_name);
			convertView.setTag(listItemView);
        } else{
        	listItemView=(ListItemView)convertView.getTag(); 
        }
		listItemView.tv_support_project_name.setText(listItems.get(position).get("tv_support_project_name").toString());
			// Both branches set visibility and background, so a recycled row that was selected
			// before is reset.
			if(clickTemp==position){
				listItemView.im_support_project_name.setVisibility(View.VISIBLE);
				listItemView.im_support_project_name.setBackgroundResource(R.color.green_0ec0a1);
			}else{
				listItemView.im_support_project_name.setVisibility(View.GONE);
				listItemView.im_support_project_name.setBackgroundResource(R.color.white_ffffff);
			}
		return convertView;
	}

}
