/*
 * Wraps a ListView in a vertical layout whose header sits above the top through a negative top
 * margin. After the first layout measures the header, the list's touches go through onTouch, which
 * moves the header only while the list is at its top and switches between pull, release and
 * refreshing states. Releasing past the threshold starts a refresh that calls the listener on a
 * new thread. finishRefreshing then records the time in the pull_to_refresh preferences and hides
 * the header on the main thread, and the header text shows how long ago that time was.
 */
package com.welbenex.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbenex.activity.R;

/**
 * 下拉刷新: 包住一个ListView, 在列表顶部下拉时露出头部(pull_to_refresh), 松开后在后台线程调用监听的onRefresh
 */
public class RefreshableListView extends LinearLayout implements View.OnTouchListener {

	public static final int STATUS_PULL_TO_REFRESH = 0;
	public static final int STATUS_RELEASE_TO_REFRESH = 1;
	public static final int STATUS_REFRESHING = 2;
	public static final int STATUS_REFRESH_FINISHED = 3;

	private static final long ONE_MINUTE = 60 * 1000;
	private static final long ONE_HOUR = 60 * ONE_MINUTE;
	private static final long ONE_DAY = 24 * ONE_HOUR;

	private PullToRefreshListener mListener;
	private SharedPreferences preferences;
	private View header;
	private ListView listView;
	private ProgressBar refreshing;
	private ImageView arrow;
	private TextView description;
	private TextView updateAt;
	private LinearLayout.LayoutParams headerLayoutParams;
	private int mId = -1;
	private int hideHeaderHeight;
	/**
	 * Starts as finished so the header first reads pull to refresh. It stays REFRESHING from
	 * startRefreshing until finishRefreshing runs.
	 */
	private int currentStatus = STATUS_REFRESH_FINISHED;
	private float yDown = -1;
	private int touchSlop;
	private boolean loadOnce;
	private Handler handler = new Handler(Looper.getMainLooper());

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		preferences = context.getSharedPreferences("pull_to_refresh", Context.MODE_PRIVATE);
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, null, true);
		refreshing = (ProgressBar) header.findViewById(R.id.refreshing);
		arrow = (ImageView) header.findViewById(R.id.arrow);
		description = (TextView) header.findViewById(R.id.description);
		updateAt = (TextView) header.findViewById(R.id.updated_at);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		addView(header, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		updateHeaderView();
	}

	/** 第一次布局时把头部藏到上面, 并接管列表的触摸 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The header's height is only known after a layout pass, so the hiding margin and the
		// touch listener are set once, here. If several ListView children exist, the last one
		// found gets the listener.
		if (!loadOnce) {
			loadOnce = true;
			// For a header 150 pixels tall the margin becomes -150, which places the header fully
			// above the visible area.
			hideHeaderHeight = -header.getHeight();
			headerLayoutParams = (LinearLayout.LayoutParams) header.getLayoutParams();
			headerLayoutParams.topMargin = hideHeaderHeight;
			header.setLayoutParams(headerLayoutParams);
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i) instanceof ListView) {
					listView = (ListView) getChildAt(i);
					listView.setOnTouchListener(this);
				}
			}
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		// When the list is scrolled away from its top, any pull in progress is forgotten and the
		// event goes to the list.
		if (!isAbleToPull()) {
			yDown = -1;
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yDown = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no recorded start happens when the list reached its top mid-gesture, so
			// the pull is measured from here.
			if (yDown < 0) {
				yDown = event.getRawY();
			}
			int distance = (int) (event.getRawY() - yDown);
			// 向上滑或移动太小时交给列表处理
			if (distance <= 0 && headerLayoutParams.topMargin <= hideHeaderHeight) {
				return false;
			}
			if (distance < touchSlop) {
				return false;
			}
			if (currentStatus != STATUS_REFRESHING) {
				// The header moves half as far as the finger. With a 150 pixel header, a 200 pixel
				// drag gives a margin of -50 and pull state, and a 400 pixel drag gives 50 and
				// release state.
				headerLayoutParams.topMargin = distance / 2 + hideHeaderHeight;
				currentStatus = headerLayoutParams.topMargin > 0 ? STATUS_RELEASE_TO_REFRESH : STATUS_PULL_TO_REFRESH;
				header.setLayoutParams(headerLayoutParams);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			yDown = -1;
			// Lifting or cancelling decides the outcome: past the threshold the refresh starts,
			// and short of it the header slides back hidden. In any other state the event goes to
			// the list.
			if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
				startRefreshing();
				return true;
			} else if (currentStatus == STATUS_PULL_TO_REFRESH) {
				hideHeader(STATUS_REFRESH_FINISHED);
				return true;
			}
			return false;
		default:
			break;
		}
		if (currentStatus == STATUS_PULL_TO_REFRESH || currentStatus == STATUS_RELEASE_TO_REFRESH) {
			updateHeaderView();
			// 下拉时列表不再响应点击和滚动
			listView.setPressed(false);
			return true;
		}
		return false;
	}

	/** 注册下拉刷新的监听, id用来区分不同界面的上次更新时间 */
	public void setOnRefreshListener(PullToRefreshListener listener, int id) {
		mListener = listener;
		mId = id;
		updateHeaderView();
	}

	/** 刷新完成(可在任何线程调用): 记下更新时间并收起头部 */
	public void finishRefreshing() {
		handler.post(new Runnable() {
			public void run() {
				// The time is saved under "updated_at" plus the id given to setOnRefreshListener,
				// so with no id the key is updated_at-1. The header then reads its text from that
				// key.
				preferences.edit().putLong("updated_at" + mId, System.currentTimeMillis()).commit();
				hideHeader(STATUS_REFRESH_FINISHED);
			}
		});
	}

	private void startRefreshing() {
		currentStatus = STATUS_REFRESHING;
		headerLayoutParams.topMargin = 0;
		header.setLayoutParams(headerLayoutParams);
		updateHeaderView();
		new Thread(new Runnable() {
			public void run() {
				// onRefresh runs off the main thread. Only finishRefreshing leaves the REFRESHING
				// state, so the listener must call it.
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
		}).start();
	}

	private void hideHeader(int status) {
		currentStatus = status;
		// The layout params are null before the first layout, so only the state and text change
		// then.
		if (headerLayoutParams != null) {
			headerLayoutParams.topMargin = hideHeaderHeight;
			header.setLayoutParams(headerLayoutParams);
		}
		updateHeaderView();
	}

	/** 列表在最顶端时才能下拉 */
	private boolean isAbleToPull() {
		if (listView == null || headerLayoutParams == null) {
			return false;
		}
		View firstChild = listView.getChildAt(0);
		if (firstChild == null) {
			return true;
		}
		return listView.getFirstVisiblePosition() == 0 && firstChild.getTop() == 0;
	}

	private void updateHeaderView() {
		if (currentStatus == STATUS_REFRESHING) {
			description.setText(getResources().getString(R.string.refreshing));
			refreshing.setVisibility(View.VISIBLE);
			arrow.setVisibility(View.GONE);
		} else {
			description.setText(getResources().getString(
					currentStatus == STATUS_RELEASE_TO_REFRESH ? R.string.release_to_refresh : R.string.pull_to_refresh));
			refreshing.setVisibility(View.GONE);
			arrow.setVisibility(View.VISIBLE);
			// 松开刷新时箭头朝上
			arrow.setRotation(currentStatus == STATUS_RELEASE_TO_REFRESH ? 180 : 0);
		}
		updateAt.setText(lastUpdateText());
	}

	private String lastUpdateText() {
		long lastUpdateTime = preferences.getLong("updated_at" + mId, -1);
		if (lastUpdateTime == -1) {
			return getResources().getString(R.string.not_updated_yet);
		}
		long passed = System.currentTimeMillis() - lastUpdateTime;
		String value;
		// A negative age means the stored time is later than the clock. Otherwise whole units are
		// counted: 90 minutes gives 90 minutes divided by one hour, which is 1, shown in hours.
		if (passed < 0) {
			return getResources().getString(R.string.time_error);
		} else if (passed < ONE_MINUTE) {
			return getResources().getString(R.string.updated_just_now);
		} else if (passed < ONE_HOUR) {
			value = (passed / ONE_MINUTE) + "分钟";
		} else if (passed < ONE_DAY) {
			value = (passed / ONE_HOUR) + "小时";
		} else {
			value = (passed / ONE_DAY) + "天";
		}
		return getResources().getString(R.string.updated_at, value);
	}

	/** 下拉刷新的监听, onRefresh在后台线程中调用 */
	public interface PullToRefreshListener {
		void onRefresh();
	}
}
