/*
 * Screen for setting up a challenge: the user picks individual or team mode, a sport from a fixed
 * list, a venue, a date and a time, and each choice is shown in its own text view. Clicks for
 * mode, sport and venue go through the activity's single onClick, while date and time use
 * listeners wired in initDate. The venue choice is handed off to VenueListActivity through the
 * shared preference store. A marker key is written before that screen is launched, the venue name
 * is read back under another key in onRestart, and both keys are removed in onDestroy. onCreate
 * must run initUI and initDate before any of these views are touched.
 */
package com.welbenex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welbenex.utils.PrivateShardedPreference;

import java.util.Calendar;

/**
 * 发起约战界面
 */
public class LaunchedYuezhanActivity extends Activity implements View.OnClickListener {

	/**
	 * Row for the number of people; it is shown when team mode is picked and hidden when
	 * individual mode is picked.
	 */
	private LinearLayout ll_launched_people_number;

	private TextView tv_titlebar_name;
	/**
	 * Stays null until the venue choice is opened; the back button passes whatever it last held to
	 * setResult.
	 */
	private Intent intent;
	private Button bt_launched_yuezhan_personal, bt_launched_yuezhan_team;
	private TextView tv_launched_sports_style, tv_launched_venue_choice;
	private TextView tv_launched_yuezhan_date, tv_launched_yuezhan_time;

	/**
	 * Shared preference store that holds the venue hand-off keys.
	 */
	private PrivateShardedPreference psp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launched_yuezhan);
		psp = PrivateShardedPreference.getInstance(getApplicationContext());
		initUI();
		initDate();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Runs when the user comes back from another activity, such as the venue list; it shows
		// the venue name stored under this key, or an empty string if none was stored.
		String business_name = psp.getString("tv_item_home_commodity", "");
		tv_launched_venue_choice.setText(business_name);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears both hand-off keys so a later visit does not see this screen's marker or an old
		// venue name.
		psp.remove("bted");
		psp.remove("tv_item_home_commodity");
	}
	
	public void initUI()
	{
		tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
		tv_titlebar_name.setText("发起约战");
		findViewById(R.id.ll_titlebar_back).setOnClickListener(new android.view.View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		ll_launched_people_number = (LinearLayout) findViewById(R.id.ll_launched_people_number);
		tv_launched_sports_style = (TextView) findViewById(R.id.tv_launched_sports_style);
		tv_launched_sports_style.setOnClickListener(this);
		tv_launched_venue_choice = (TextView) findViewById(R.id.tv_launched_venue_choice);
		tv_launched_venue_choice.setOnClickListener(this);
		bt_launched_yuezhan_personal = (Button) findViewById(R.id.bt_launched_yuezhan_personal);
		bt_launched_yuezhan_personal.setOnClickListener(this);
		bt_launched_yuezhan_team = (Button) findViewById(R.id.bt_launched_yuezhan_team);
		bt_launched_yuezhan_team.setOnClickListener(this);

	}

	/**
	 * Resets both mode buttons to the unselected background; each caller then gives the chosen
	 * button the selected background, so only one looks selected.
	 */
	@SuppressLint("ResourceAsColor")
	public void pic()
	{
		bt_launched_yuezhan_personal.setBackgroundResource(R.drawable.shape_bg_other);
		bt_launched_yuezhan_team.setBackgroundResource(R.drawable.shape_bg_other);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.bt_launched_yuezhan_personal:
			pic();
			bt_launched_yuezhan_personal.setBackgroundResource(R.drawable.shape_bg);
			ll_launched_people_number.setVisibility(View.GONE);
			break;
		case R.id.bt_launched_yuezhan_team:
			pic();
			bt_launched_yuezhan_team.setBackgroundResource(R.drawable.shape_bg);
			// Team mode needs a head count, so the people-number row is shown.
			ll_launched_people_number.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_launched_sports_style:
			final String[] mItems = { "羽毛球", "篮球", "台球", "足球", "游泳", "乒乓球", "网球" };
			android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择运动类型");
			// Item 0 starts checked, but the text view changes only when an item is tapped; the
			// confirm button has no listener and just closes the dialog, so confirming without
			// tapping leaves the text unchanged.
			builder.setSingleChoiceItems(mItems, 0, new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					tv_launched_sports_style.setText(mItems[which]);
				}
			});
			builder.setPositiveButton("确定", null);
			builder.create().show();
			break;
		case R.id.tv_launched_venue_choice:
			intent = new Intent(this, VenueListActivity.class);
			// Written before the launch so the marker is already stored when VenueListActivity
			// starts; onDestroy removes it again.
			psp.putString("bted", "yuezhan");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void initDate()
	{
		tv_launched_yuezhan_date = (TextView) findViewById(R.id.tv_launched_yuezhan_date);
		tv_launched_yuezhan_time = (TextView) findViewById(R.id.tv_launched_yuezhan_time);
		// One calendar is shared by both pickers; it starts at the current moment and only the
		// date picker updates it, so the time picker always opens at the time this method ran.
		final Calendar calendar = Calendar.getInstance();
		tv_launched_yuezhan_date.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View v)
			{
				DatePickerDialog dialog = new DatePickerDialog(LaunchedYuezhanActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
							{
								// monthOfYear is zero-based like Calendar's month field, so it
								// goes straight into set; the format then prints it one-based, so
								// 0 becomes "01".
								calendar.set(year, monthOfYear, dayOfMonth);
								tv_launched_yuezhan_date.setText(DateFormat.format("yyyy-MM-dd",calendar));
							}
						}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				dialog.show();
				
				// Shown right after the date dialog, so both are open at once and the time dialog,
				// on top, is handled first.
				TimePickerDialog timePickerDialog = new TimePickerDialog(LaunchedYuezhanActivity.this,
						new TimePickerDialog.OnTimeSetListener() {  
		                @Override  
		                public void onTimeSet(TimePicker view, int hourOfDay,int minute)
		                {  
		                	// Hour and minute are joined without zero padding, so 9 and 5 give
		                	// "9:5".
		                	tv_launched_yuezhan_time.setText(new StringBuilder().append(hourOfDay).append(":").append(minute).toString());
		                }  
		            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);  
				timePickerDialog.show();	
			}
		});

	}

}
