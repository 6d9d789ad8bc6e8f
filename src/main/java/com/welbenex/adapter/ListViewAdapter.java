/*
 * Binds a list of venue rows, each a map from string keys to values, into reused list rows and
 * opens a detail screen when a row is tapped. The constructor keeps the context, an inflater and
 * the caller's list. getCount reports the list size, and getView reads each field straight from
 * the row's map, because getItem and getItemId return only null and 0. getView inflates a row
 * once, caches its child views in a ListItemView kept as the view's tag, and then sets text,
 * image, rating, badge and price visibility on every call. The click listener set in getView
 * writes row values into the PrivateShardedPreference instance, stores the new Intent in a field
 * that getIntent returns, and starts an activity chosen by gym_sale_type.
 */
package com.welbenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbenex.activity.R;
import com.welbenex.activity.VenueListDetailsActivity;
import com.welbenex.activity.VenueListDetailsTicketActivity;
import com.welbenex.constants.Constants;
import com.welbenex.utils.PrivateShardedPreference;
import com.welbenex.widget.ImageUtil;

import java.util.List;
import java.util.Map;

/**
 * 体馆列表
 */
public class ListViewAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, to fetch the preference instance and to start the detail activities;
     * the click listener calls startActivity on it directly.
     */
    private Context context;
    /**
     * Built once from context in the constructor and reused for every newly inflated row.
     */
    private LayoutInflater listContainer;
    /**
     * The caller's list, kept by reference: getCount and getView read it on each call, and a click
     * listener reads it again at tap time, so it uses whatever map sits at its position then.
     */
    private List<Map<String, Object>> listItems;
    private PrivateShardedPreference psp;
    /**
     * Holder for the row being bound, overwritten by each getView call; the click listener never
     * reads it, so sharing one field across rows works.
     */
    private ListItemView listItemView = null;

    /**
     * 声明一个 Intent 对象
     */
    private Intent intent;

    /**
     * Returns the Intent built by the most recent row click, or null if no row has been clicked
     * since this adapter was created.
     */
    public Intent getIntent() {
        return intent;
    }

    /**
     * Takes the context used for layouts, preferences and launching screens, plus the row maps;
     * the preference instance fetched here is fetched again at the start of each getView.
     */
    public ListViewAdapter(Context context, List<Map<String, Object>> listItems) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.listItems = listItems;
        this.psp = PrivateShardedPreference.getInstance(context);

    }

    @Override
    public int getCount() {
        // Row count comes straight from the list, so an empty list gives no rows and getView is
        // not called.
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads rows from listItems by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Fetches the same singleton the constructor stored, so psp is set before the listener
        // below uses it.
        psp = PrivateShardedPreference.getInstance(context);
        // A null convertView means no row is available for reuse: inflate the layout, look up each
        // child once, and keep them in a ListItemView set as the view's tag so later calls skip
        // findViewById.
        if (convertView == null) {
            listItemView = new ListItemView();
            convertView = listContainer.inflate(R.layout.item_venue_system_recommendation, null);
            listItemView.tv_regular_venue_name = (TextView) convertView.findViewById(R.id.tv_regular_venue_name);
            listItemView.tv_item_systemrecommendation_name = (TextView) convertView.findViewById(R.id.tv_item_systemrecommendation_name);
            listItemView.tv_item_systemrecommendation_range = (TextView) convertView.findViewById(R.id.tv_item_systemrecommendation_range);
            listItemView.iv_item_venue_systemrecommendation_picture = (ImageView) convertView.findViewById(R.id.iv_item_venue_systemrecommendation_picture);
            listItemView.tv_venue_systemrecommendation_address = (TextView) convertView.findViewById(R.id.tv_venue_systemrecommendation_address);
            listItemView.rb_systemrecommendation_information_bar = (RatingBar) convertView.findViewById(R.id.rb_systemrecommendation_information_bar);
            listItemView.ll_venue_systemrecommendation_list = (LinearLayout) convertView.findViewById(R.id.ll_venue_systemrecommendation_list);
            listItemView.ll_systemrecommendation_tiaojian = (LinearLayout) convertView.findViewById(R.id.ll_systemrecommendation_tiaojian);
            listItemView.iv_systemrecommendation_mianfei = (ImageView) convertView.findViewById(R.id.iv_systemrecommendation_mianfei);
            listItemView.iv_systemrecommendation_youhui = (ImageView) convertView.findViewById(R.id.iv_systemrecommendation_youhui);
            listItemView.rl_systemrecommendation_bg = (RelativeLayout) convertView.findViewById(R.id.rl_systemrecommendation_bg);
            listItemView.tv_systemrecommendation_number = (TextView) convertView.findViewById(R.id.tv_systemrecommendation_number);
            listItemView.ll_venue_list_price_layout = (LinearLayout) convertView.findViewById(R.id.ll_venue_list_price_layout);
            listItemView.tv_venue_list_app_price = (TextView) convertView.findViewById(R.id.tv_venue_list_app_price);
            listItemView.tv_venue_list_original_price = (TextView) convertView.findViewById(R.id.tv_venue_list_original_price);
            convertView.setTag(listItemView);
        } else {
            // A reused row already carries the holder set as its tag when it was first inflated.
            listItemView = (ListItemView) convertView.getTag();
        }

        // Each key read with toString below must be present in the row map, since a missing key
        // gives null and the call throws; score must also parse with Float.valueOf, or a
        // NumberFormatException ends getView.
        listItemView.tv_regular_venue_name.setText(listItems.get(position).get("tv_regular_venue_name").toString());


        /**
         * 体馆照片展示
         */
        if (listItems.get(position).get("iv_item_venue_picture").toString() != null && !listItems.get(position).get("iv_item_venue_picture").toString().equals(Constants.SERVER_URL)) {
            // The picture value is loaded as an image unless it equals Constants.SERVER_URL
            // exactly, in which case the venue_background drawable is set as the view's background
            // instead.
            ImageUtil.loadImage(listItems.get(position).get("iv_item_venue_picture").toString(), listItemView.iv_item_venue_systemrecommendation_picture);
        } else {
            listItemView.iv_item_venue_systemrecommendation_picture.setBackgroundResource(R.drawable.venue_background);
        }
        /**
         * 商品名称展示
         */
        listItemView.tv_item_systemrecommendation_name.setText(listItems.get(position).get("tv_item_business_name").toString());
        /**
         * 场地类型展示
         */
        listItemView.tv_item_systemrecommendation_range.setText(listItems.get(position).get("tv_item_business_range").toString());
        /**
         * 体馆地址展示
         */
        listItemView.tv_venue_systemrecommendation_address.setText(listItems.get(position).get("tv_venue_address").toString());
        /**
         * 体馆选项星级评分
         */
        listItemView.rb_systemrecommendation_information_bar.setRating(Float.valueOf(listItems.get(position).get("score").toString()));
        /**
         * 判断商品类型，C001、C003不显示条件选择
         */
        if ((listItems.get(position).get("gym_sale_type").toString() != null) && listItems.get(position).get("gym_sale_type").toString().equals("C001") || (listItems.get(position).get("gym_sale_type").toString() != null) && listItems.get(position).get("gym_sale_type").toString().equals("C003")) {
            // Java binds && before ||, so the test reads as type C001 or type C003; those two hide
            // ll_systemrecommendation_tiaojian, and any other value shows it.
            listItemView.ll_systemrecommendation_tiaojian.setVisibility(View.GONE);
        } else {
            listItemView.ll_systemrecommendation_tiaojian.setVisibility(View.VISIBLE);
        }
        // remainCount is compared as stored in the map, while freeCount and bargainPriceCount are
        // compared as strings; when remainCount is not "0" the two counts pick the badges, e.g.
        // freeCount "2" and bargainPriceCount "0" shows only iv_systemrecommendation_mianfei.
        if (!listItems.get(position).get("remainCount").equals("0")) {
            // The four branches cover every pairing of the two counts being "0" or not, and each
            // sets all three views, so a reused row does not keep a badge from its previous
            // position.
            if (!listItems.get(position).get("freeCount").toString().equals("0") && listItems.get(position).get("bargainPriceCount").toString().equals("0")) {
                listItemView.iv_systemrecommendation_mianfei.setVisibility(View.VISIBLE);
                listItemView.iv_systemrecommendation_youhui.setVisibility(View.GONE);
                listItemView.rl_systemrecommendation_bg.setVisibility(View.GONE);
            } else if (!listItems.get(position).get("bargainPriceCount").toString().equals("0") && listItems.get(position).get("freeCount").toString().equals("0")) {
                // Only bargainPriceCount is nonzero: iv_systemrecommendation_youhui shows alone.
                listItemView.iv_systemrecommendation_youhui.setVisibility(View.VISIBLE);
                listItemView.rl_systemrecommendation_bg.setVisibility(View.GONE);
                listItemView.iv_systemrecommendation_mianfei.setVisibility(View.GONE);
            } else if (!listItems.get(position).get("bargainPriceCount").toString().equals("0") && !listItems.get(position).get("freeCount").toString().equals("0")) {
                // Both counts are nonzero: both badges show and the count panel hides.
                listItemView.iv_systemrecommendation_mianfei.setVisibility(View.VISIBLE);
                listItemView.iv_systemrecommendation_youhui.setVisibility(View.VISIBLE);
                listItemView.rl_systemrecommendation_bg.setVisibility(View.GONE);
            } else if (listItems.get(position).get("bargainPriceCount").toString().equals("0") && listItems.get(position).get("freeCount").toString().equals("0")) {
                // Both counts are "0": the badges hide and rl_systemrecommendation_bg shows
                // remainCount, e.g. "5".
                listItemView.iv_systemrecommendation_mianfei.setVisibility(View.GONE);
                listItemView.iv_systemrecommendation_youhui.setVisibility(View.GONE);
                listItemView.rl_systemrecommendation_bg.setVisibility(View.VISIBLE);
                listItemView.tv_systemrecommendation_number.setText(listItems.get(position).get("remainCount").toString());
            }
        } else {
            // remainCount equal to "0" overrides both counts: no badges, and the count panel shows
            // a literal "0".
            listItemView.iv_systemrecommendation_mianfei.setVisibility(View.GONE);
            listItemView.iv_systemrecommendation_youhui.setVisibility(View.GONE);
            listItemView.rl_systemrecommendation_bg.setVisibility(View.VISIBLE);
            listItemView.tv_systemrecommendation_number.setText("0");
        }
        // Which of app_price and original_price are null decides the layout: both null hides the
        // whole price layout, both set shows both texts, and one set shows only that one.
        if (listItems.get(position).get("app_price") == null && listItems.get(position).get("original_price") == null) {
            listItemView.ll_venue_list_price_layout.setVisibility(View.GONE);
        } else if (listItems.get(position).get("app_price") != null && listItems.get(position).get("original_price") != null) {
            listItemView.ll_venue_list_price_layout.setVisibility(View.VISIBLE);
            listItemView.tv_venue_list_app_price.setVisibility(View.VISIBLE);
            listItemView.tv_venue_list_original_price.setVisibility(View.VISIBLE);
            // setFlags replaces all of the paint's flags with strike-through; the paint belongs to
            // the reused view, so it keeps that flag for later rows.
            listItemView.tv_venue_list_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Prices are shown as whole units by cutting at the first "." ("35.00" becomes "￥35").
            // A value with no "." is shown whole.
            listItemView.tv_venue_list_app_price.setText("￥" + listItems.get(position).get("app_price").toString().split("\\.")[0]);
            listItemView.tv_venue_list_original_price.setText("￥" + listItems.get(position).get("original_price").toString().split("\\.")[0]);
        } else {
            // Exactly one price is null here; each branch below sets both text views' visibility,
            // so a reused row drops the price it no longer has.
            if (listItems.get(position).get("app_price") != null && listItems.get(position).get("original_price") == null) {
                listItemView.ll_venue_list_price_layout.setVisibility(View.VISIBLE);
                listItemView.tv_venue_list_app_price.setVisibility(View.VISIBLE);
                listItemView.tv_venue_list_original_price.setVisibility(View.GONE);
                listItemView.tv_venue_list_app_price.setText("￥" + listItems.get(position).get("app_price").toString().split("\\.")[0]);
            }
            // Only original_price is set: it shows alone, with the same ￥ prefix and cut at the
            // first ".".
            if (listItems.get(position).get("app_price") == null && listItems.get(position).get("original_price") != null) {
                listItemView.ll_venue_list_price_layout.setVisibility(View.VISIBLE);
                listItemView.tv_venue_list_app_price.setVisibility(View.GONE);
                listItemView.tv_venue_list_original_price.setVisibility(View.VISIBLE);
                listItemView.tv_venue_list_original_price.setText("￥" + listItems.get(position).get("original_price").toString().split("\\.")[0]);
            }
        }
        /**
         * 点击跳转到体馆内容详情
         */
        listItemView.ll_venue_systemrecommendation_list.setOnClickListener(new View.OnClickListener() {
            // Reads listItems and psp at tap time, using the position captured when this row was
            // last bound; setting a new listener on every getView keeps a reused row tied to its
            // current position.
            @Override
            public void onClick(View v) {
                // C001 and C002 open VenueListDetailsActivity, C003 opens
                // VenueListDetailsTicketActivity, and a null or other type does nothing.
                if (listItems.get(position).get("gym_sale_type") != null && listItems.get(position).get("gym_sale_type").toString().equals("C001")) {
                    String venue_id = listItems.get(position).get("gym_id").toString();
                    intent = new Intent(context, VenueListDetailsActivity.class);
                    intent.putExtra("gym_id", venue_id);
                    intent.putExtra("venue_name", listItems.get(position).get("tv_regular_venue_name").toString());
                    // These four values go into psp before the activity starts; tv_ball_name must
                    // be present in the map, or toString throws before the launch.
                    psp.putString("tv_item_home_b", listItems.get(position).get("tv_ball_name").toString());
                    psp.putString("tv_item_home_commodity", listItems.get(position).get("tv_item_business_name").toString());
                    psp.putString("tv_item_home_address", listItems.get(position).get("tv_venue_address").toString());
                    psp.putString("gym_sale_type", listItems.get(position).get("gym_sale_type").toString());
                    // gym_item_name carries the same tv_venue_address value that was stored as
                    // tv_item_home_address.
                    intent.putExtra("gym_item_name", listItems.get(position).get("tv_venue_address").toString());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity; FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the new task out of the
                    // recent-apps list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intent);
                } else if (listItems.get(position).get("gym_sale_type") != null && listItems.get(position).get("gym_sale_type").toString().equals("C002")) {
                    // Same extras, preference writes and target activity as the C001 branch.
                    String venue_id = listItems.get(position).get("gym_id").toString();
                    intent = new Intent(context, VenueListDetailsActivity.class);
                    intent.putExtra("gym_id", venue_id);
                    intent.putExtra("venue_name", listItems.get(position).get("tv_regular_venue_name").toString());
                    psp.putString("tv_item_home_b", listItems.get(position).get("tv_ball_name").toString());
                    psp.putString("tv_item_home_commodity", listItems.get(position).get("tv_item_business_name").toString());
                    psp.putString("tv_item_home_address", listItems.get(position).get("tv_venue_address").toString());
                    psp.putString("gym_sale_type", listItems.get(position).get("gym_sale_type").toString());
                    intent.putExtra("gym_item_name", listItems.get(position).get("tv_venue_address").toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intent);
                } else if (listItems.get(position).get("gym_sale_type") != null && listItems.get(position).get("gym_sale_type").toString().equals("C003")) {
                    String venue_id = listItems.get(position).get("gym_id").toString();
                    // C003 differs only in the target class; extras and preference keys match the
                    // other two branches.
                    intent = new Intent(context, VenueListDetailsTicketActivity.class);
                    intent.putExtra("gym_id", venue_id);
                    intent.putExtra("venue_name", listItems.get(position).get("tv_regular_venue_name").toString());
                    psp.putString("tv_item_home_b", listItems.get(position).get("tv_ball_name").toString());
                    psp.putString("tv_item_home_commodity", listItems.get(position).get("tv_item_business_name").toString());
                    psp.putString("tv_item_home_address", listItems.get(position).get("tv_venue_address").toString());
                    psp.putString("gym_sale_type", listItems.get(position).get("gym_sale_type").toString());
                    intent.putExtra("gym_item_name", listItems.get(position).get("tv_venue_address").toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intent);
                }
            }
        });
        // The same view is returned whether it was new or reused, now bound to this position.
        return convertView;
    }

    /**
     * Caches a row's child views; getView fills it once per inflated layout and reads it back from
     * the view tag on reuse.
     */
    public class ListItemView {
        /**
         * 球类名称页面布局
         */
        private TextView tv_systemrecommendation_ball_name;
        /**
         * 体馆名称页面布局
         */
        private TextView tv_regular_venue_name;

        private LinearLayout ll_venue_systemrecommendation_list;
        /**
         * 体馆图片页面布局
         */
        private ImageView iv_item_venue_systemrecommendation_picture;
        /**
         * 商品名称页面布局
         */
        private TextView tv_item_systemrecommendation_name;
        /**
         * 体馆主营业务类型页面布局
         */
        private TextView tv_item_systemrecommendation_range;
        /**
         * 体馆地址页面布局
         */
        private TextView tv_venue_systemrecommendation_address;
        /**
         * 体馆星级布局
         */
        private RatingBar rb_systemrecommendation_information_bar;

        /**
         * Two badges whose visibility getView sets from remainCount, freeCount and
         * bargainPriceCount.
         */
        private ImageView iv_systemrecommendation_mianfei, iv_systemrecommendation_youhui;

        /**
         * Shown whenever neither badge is, together with the remainCount text in
         * tv_systemrecommendation_number.
         */
        private RelativeLayout rl_systemrecommendation_bg;

        /**
         * Hidden for gym_sale_type C001 and C003, shown for any other value.
         */
        private LinearLayout ll_systemrecommendation_tiaojian;

        private TextView tv_systemrecommendation_number;

        /**
         * Parent of the two price texts; hidden only when both prices are null.
         */
        private LinearLayout ll_venue_list_price_layout;

        private TextView tv_venue_list_app_price;

        /**
         * Gets the strike-through paint flag when shown next to app_price.
         */
        private TextView tv_venue_list_original_price;


    }
}
