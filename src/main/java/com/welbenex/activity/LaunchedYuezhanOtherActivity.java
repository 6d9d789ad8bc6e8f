/*
 * Empty activity declaring no layout, views or behaviour.
 */
package com.welbenex.activity;

import android.app.Activity;

public class LaunchedYuezhanOtherActivity extends Activity
{

	
}
