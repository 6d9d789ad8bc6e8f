/*
 * Shows a looping advertisement banner above two separate tab groups, each switching between two
 * fragments in its own container. onCreate builds the image URL list first, because
 * startAutoChange and addPointView size the banner and its dots from it. It then wires the views
 * in inItUI and commits the first fragment of each group. A Timer thread fires ImageTimerTask,
 * which computes the next page index and posts message 1 to han, and han moves the pager on the
 * main thread. currentpositon, oldpositon and stopAuto are shared between the timer thread, han
 * and the pager's listeners.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbenex.adapter.ImagePagerAdapter;
import com.welbenex.constants.Constants;
import com.welbenex.fragment.ChallengeUserFragment;
import com.welbenex.fragment.RecentlyYuezhanFragment;
import com.welbenex.fragment.RecommendedTeamFragment;
import com.welbenex.fragment.WinningYuezhanFragment;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 同城约战主界面 内含4个 Fragment--->推荐队伍  接受挑战   最近约战  最近赢得
 */
public class CityGathersActivity extends FragmentActivity {
    /**
     * Both first-group rows get their own MyOnClickListener instance, which tells them apart by
     * view id.
     */
    private LinearLayout ll_city_nominate_team;//推荐队伍
    private LinearLayout ll_city_challenge_gottalent;//接受挑战
    private LinearLayout ll_city_recently_yuezhan;//最近约战队伍
    private LinearLayout ll_city_winning_yuezhan;//最近赢得队伍

    //声明fragment实例
    FragmentManager fragmentManager;
    /**
     * Reassigned to a new transaction on every first-group tab click.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * getSupportFragmentManager returns the same manager as fragmentManager; the two fields only
     * keep the two tab groups' code separate.
     */
    FragmentManager fragmentManager2;
    FragmentTransaction fragmentTransaction2;

    RecommendedTeamFragment recommendedTeamFragment;//推荐队伍
    ChallengeUserFragment challengeUserFragment;//接受挑战
    RecentlyYuezhanFragment recentlyYuezhanFragment;//最近约战队伍
    WinningYuezhanFragment winningYuezhanFragment;//最近赢得队伍

    private RelativeLayout rl_city_gathers_iwant_yuezhan;//我要约战 点击进入LaunchedYuezhanActivity界面

    //声明控件
    private TextView tv_titlebar_name;
    private LinearLayout ll_vp_city;//fragment 界面容器
    private LinearLayout ll_city_recently_winning;//fragment 界面容器2
    private TextView tv_city_nominate_team;//推荐队伍
    private TextView tv_challenge_gottalent;//接受挑战
    private TextView tv_city_recently_yuezhan;//最近约战队伍
    private TextView tv_winning_yuezhan;//最近赢得队伍
    private ImageView iv_nominate_team;
    private ImageView iv_challenge_gottalent;
    private ImageView iv_recently_yuezhan;
    private ImageView iv_winning_yuezhan;

    /**
     * Its item index starts at list.size() * 1000 and grows by one per timer tick, so dots are
     * chosen by index modulo list.size().
     */
    ViewPager pager = null;
    ArrayList<String> list;
    /**
     * Runs ImageTimerTask on its own background thread until onDestroy cancels it.
     */
    public Timer autoGallery = new Timer();
    public ImageTimerTask timeTaks = null;
    private Intent intent;
    /**
     * Written by the pager's touch listener and read by ImageTimerTask on the timer thread; true
     * skips auto-advance ticks.
     */
    private boolean stopAuto;

    // 加载广告的图片
    public String[] imgs = {Constants.SERVER_URL + "img/ad1.png",
            Constants.SERVER_URL + "img/ad2.png", Constants.SERVER_URL + "img/ad3.png",
            Constants.SERVER_URL + "img/ad4.png"};

    /**
     * Moves the pager on the thread that created the activity, because the timer thread posts here
     * instead of touching views itself.
     */
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.i("eeeeee", currentpositon + "");
                pager.setCurrentItem(currentpositon, true);
            }
        }
    };
    //存储点的 id
    public int currentpositon = 0;
    /**
     * currentpositon is a raw pager index set by the timer, while oldpositon is the highlighted
     * dot in the range 0 to list.size() - 1.
     */
    public int oldpositon = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_gathers);

        pager = (ViewPager) findViewById(R.id.image_wall_gallery);
        list = new ArrayList<String>();

        // One entry per URL in imgs, so with four URLs there are four dots and the page cycle
        // repeats every four items.
        for (int i = 0; i < imgs.length; i++) {

            list.add(imgs[i] + "");
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(
                getSupportFragmentManager(), list);
        pager.setAdapter(adapter);

        // Needs pager and list to be ready, and it must run before the fragments are set up
        // because it also builds the dots.
        startAutoChange();
        inItUI();
        initFragment();
        initFragment2();
    }

    /** The banner timer ends with the screen. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the timer thread would keep posting page changes after the screen is gone.
        autoGallery.cancel();
    }

    private void inItUI() {
        tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
        tv_titlebar_name.setText("同城约战");

        findViewById(R.id.ll_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // intent is null unless the 我要约战 row was tapped earlier, in which case that launch
                // intent is returned as result data.
                CityGathersActivity.this.setResult(Activity.RESULT_OK,intent);
                CityGathersActivity.this.finish();
            }
        });
        rl_city_gathers_iwant_yuezhan = (RelativeLayout) findViewById(R.id.rl_city_gathers_iwant_yuezhan);//我要约战
        rl_city_gathers_iwant_yuezhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the field so the back button later hands it to setResult.
                intent = new Intent(CityGathersActivity.this, LaunchedYuezhanActivity.class);
                startActivity(intent);
            }
        });

        ll_city_nominate_team = (LinearLayout) findViewById(R.id.ll_city_nominate_team);//推荐队伍
        ll_city_nominate_team.setOnClickListener(new MyOnClickListener());
        tv_city_nominate_team = (TextView) findViewById(R.id.tv_city_nominate_team);
        iv_nominate_team = (ImageView) findViewById(R.id.iv_nominate_team);

        ll_city_challenge_gottalent = (LinearLayout) findViewById(R.id.ll_city_challenge_gottalent);//接受挑战
        ll_city_challenge_gottalent.setOnClickListener(new MyOnClickListener());
        tv_challenge_gottalent = (TextView) findViewById(R.id.tv_challenge_gottalent);
        iv_challenge_gottalent = (ImageView) findViewById(R.id.iv_challenge_gottalent);

        ll_city_recently_yuezhan = (LinearLayout) findViewById(R.id.ll_city_recently_yuezhan);//最近约战队伍
        ll_city_recently_yuezhan.setOnClickListener(new MyOnClickListener2());
        tv_city_recently_yuezhan = (TextView) findViewById(R.id.tv_city_recently_yuezhan);
        iv_recently_yuezhan = (ImageView) findViewById(R.id.iv_recently_yuezhan);

        ll_city_winning_yuezhan = (LinearLayout) findViewById(R.id.ll_city_winning_yuezhan);//最近赢得队伍
        ll_city_winning_yuezhan.setOnClickListener(new MyOnClickListener2());
        tv_winning_yuezhan = (TextView) findViewById(R.id.tv_winning_yuezhan);
        iv_winning_yuezhan = (ImageView) findViewById(R.id.iv_winning_yuezhan);


    }

    //重置第一组选项卡的指示图标和文字颜色
    public void picOne() {
        // Clears both first-group tabs so the click handler can then highlight just one; the
        // colours are opaque ARGB values.
        iv_nominate_team.setVisibility(View.GONE);
        iv_challenge_gottalent.setVisibility(View.GONE);
        tv_city_nominate_team.setTextColor(0xff4a4849);
        tv_challenge_gottalent.setTextColor(0xff4a4849);
    }

    //重置第二组选项卡的指示图标和文字颜色
    public void picTwo() {
        // Same reset as picOne, applied to the second tab group.
        iv_recently_yuezhan.setVisibility(View.GONE);
        iv_winning_yuezhan.setVisibility(View.GONE);
        tv_city_recently_yuezhan.setTextColor(0xff4a4849);
        tv_winning_yuezhan.setTextColor(0xff4a4849);
    }

    private void initFragment() {
        // Both fragments are created up front, but only recommendedTeamFragment is committed now;
        // challengeUserFragment is first added on its tab click.
        recommendedTeamFragment = new RecommendedTeamFragment();
        challengeUserFragment = new ChallengeUserFragment();
        ll_vp_city = (LinearLayout) findViewById(R.id.ll_vp_city);//加载fragment的容器
        fragmentManager = getSupportFragmentManager();//得到FragmentManager
        fragmentTransaction = fragmentManager.beginTransaction();
        // replace leaves ll_vp_city holding only this fragment, and nothing is put on the back
        // stack.
        fragmentTransaction.replace(R.id.ll_vp_city, recommendedTeamFragment);
        fragmentTransaction.commit();
        fragmentManager.removeOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
            }
        });
    }

    private void initFragment2() {
        recentlyYuezhanFragment = new RecentlyYuezhanFragment();
        winningYuezhanFragment = new WinningYuezhanFragment();
        ll_city_recently_winning = (LinearLayout) findViewById(R.id.ll_city_recently_winning);//加载fragment的容器2
        // Uses a different container from initFragment, so the two groups never replace each
        // other's fragment.
        fragmentManager2 = getSupportFragmentManager();//得到FragmentManager
        fragmentTransaction2 = fragmentManager2.beginTransaction();
        fragmentTransaction2.replace(R.id.ll_city_recently_winning, recentlyYuezhanFragment);
        fragmentTransaction2.commit();
        fragmentManager2.removeOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
            }
        });
    }

    public void startAutoChange() {
        // Keeps two pages on each side of the visible one alive.
        pager.setOffscreenPageLimit(2);
        // The list must be non-empty, since onPageSelected divides by its size. With four URLs
        // this jumps to 4000, and 4000 % 4 is 0. The listener is not set yet, so this jump fires
        // no onPageSelected, which is why addPointView marks dot 0 itself.
        pager.setCurrentItem(list.size() * 1000);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int index) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                // 修改指示器圆点
                int currentP = index % list.size();
                changePointView2(oldpositon, currentP);
                oldpositon = currentP;

            }
        });
        // 定时滑动图片
        timeTaks = new ImageTimerTask();
        // The first tick comes after 3000 ms, then one every 2000 ms at a fixed rate.
        autoGallery.scheduleAtFixedRate(timeTaks, 3000, 2000);
        //初始化红色圆点位置
        addPointView();

        //当视图上有滑动的时候，中止自动播放
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP resumes auto-advance. DOWN, MOVE and CANCEL all pause it, so a
                // cancelled gesture stays paused until the next UP.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        stopAuto = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        stopAuto = true;
                        break;
                    default:
                        stopAuto = true;
                        break;
                }
                // Returning false leaves the event to the ViewPager, so manual swiping still
                // works.
                return false;
            }
        });
    }

    /**
     * 添加圆点
     */
    public void addPointView() {
        LinearLayout pointLinear = (LinearLayout) findViewById(R.id.gallery_point_linear);
        pointLinear.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
        // Creates one dot per URL, with dot 0 current. This matches the start page because size *
        // 1000 is a multiple of size.
        for (int i = 0; i < list.size(); i++) {
            ImageView pointView = new ImageView(this);
            if (i == 0) {
                pointView.setBackgroundResource(R.drawable.feature_point_cur);
            } else {
                pointView.setBackgroundResource(R.drawable.feature_point);
            }
            // Dots are added in page order, so child index i is the dot for pager index modulo
            // size equal to i.
            pointLinear.addView(pointView);

        }
    }

    /**
     * 改变红色跑点状态
     *
     * @param oldposition
     * @param currposition
     */
    public void changePointView2(int oldposition, int currposition) {
        //定位到放置圆点的LinearLayout
        LinearLayout pointLinear = (LinearLayout) findViewById(R.id.gallery_point_linear);
        //定位到当前动点
        View oldview = pointLinear.getChildAt(oldposition);
        // getChildAt returns null for an out-of-range index, and the null check then skips the
        // update.
        View currview = pointLinear.getChildAt(currposition);
        if (oldview != null && currview != null) {
            ImageView pointView = (ImageView) oldview;
            ImageView currView = (ImageView) currview;
            // 重新设置点，以此进行刷新
            pointView.setBackgroundResource(R.drawable.feature_point);
            currView.setBackgroundResource(R.drawable.feature_point_cur);
        }
    }

    //定时任务类，切换图片
    class ImageTimerTask extends TimerTask {
        @Override
        public void run() {
            // A paused tick does nothing at all, leaving currentpositon unchanged.
            if (!stopAuto) {
                Message msg = Message.obtain();
                msg.what = 1;
                // Starts from the pager's live index, so auto-advance continues from wherever a
                // manual swipe left off; for example, 4002 becomes 4003.
                currentpositon = pager.getCurrentItem();
                currentpositon++;
                han.sendMessage(msg);
            }

        }

    }

    //fragment 界面转换
    protected class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A fresh transaction is begun per click because a committed transaction cannot be
            // committed again.
            fragmentTransaction = fragmentManager.beginTransaction();
            switch (v.getId()) {

                case R.id.ll_city_nominate_team://点击推荐队伍
                    picOne();
                    iv_nominate_team.setVisibility(View.VISIBLE);
                    tv_city_nominate_team.setTextColor(0xff017ac9);
                    // replace removes the other fragment from ll_vp_city, so isAdded is true only
                    // when the already-shown tab is tapped again; switching tabs takes the replace
                    // path.
                    if (recommendedTeamFragment.isAdded()) {
                        fragmentTransaction.show(recommendedTeamFragment);
                    } else {
                        fragmentTransaction.replace(R.id.ll_vp_city, recommendedTeamFragment);
                        fragmentTransaction.commit();
                    }
                    break;
                case R.id.ll_city_challenge_gottalent://点击接受挑战
                    picOne();
                    iv_challenge_gottalent.setVisibility(View.VISIBLE);
                    tv_challenge_gottalent.setTextColor(0xff017ac9);
                    // Same pattern as the first case: after switching from the recommended tab,
                    // this fragment is not added and gets replaced in.
                    if (challengeUserFragment.isAdded()) {
                        fragmentTransaction.show(challengeUserFragment);
                    } else {
                        fragmentTransaction.replace(R.id.ll_vp_city, challengeUserFragment);
                        fragmentTransaction.commit();
                    }
                    break;
            }
        }

    }

    //fragment 界面转换
    protected class MyOnClickListener2 implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Works the same way as MyOnClickListener, but for the second group and its own
            // container.
            fragmentTransaction2 = fragmentManager2.beginTransaction();
            switch (v.getId()) {

                case R.id.ll_city_recently_yuezhan://最近约战队伍
                    picTwo();
                    iv_recently_yuezhan.setVisibility(View.VISIBLE);
                    tv_city_recently_yuezhan.setTextColor(0xff017ac9);
                    // After a switch from the winning tab, this fragment has been replaced out, so
                    // it is put back through replace and commit.
                    if (recentlyYuezhanFragment.isAdded()) {
                        fragmentTransaction2.show(recentlyYuezhanFragment);
                    } else {
                        fragmentTransaction2.replace(R.id.ll_city_recently_winning, recentlyYuezhanFragment);
                        fragmentTransaction2.commit();
                    }
                    break;
                case R.id.ll_city_winning_yuezhan://最近赢得队伍
                    picTwo();
                    iv_winning_yuezhan.setVisibility(View.VISIBLE);
                    tv_winning_yuezhan.setTextColor(0xff017ac9);
                    // isAdded is true only when this tab is already showing; otherwise replace
                    // swaps it into ll_city_recently_winning.
                    if (winningYuezhanFragment.isAdded()) {
                        fragmentTransaction2.show(winningYuezhanFragment);
                    } else {
                        fragmentTransaction2.replace(R.id.ll_city_recently_winning, winningYuezhanFragment);
                        fragmentTransaction2.commit();
                    }
                    break;


            }
        }

    }

}
