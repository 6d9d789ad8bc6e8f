/*
 * Fills a payment-result screen: it inflates the pay_external layout and sets four text views from
 * PrivateShardedPreference strings stored under "orderId", "tv_item_home_commodity",
 * "tv_item_home_b" and "price_all". Those keys must be written before this fragment creates its
 * view, and any absent key shows as an empty string.
 */
package com.welbenex.alipay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbenex.activity.R;
import com.welbenex.utils.PrivateShardedPreference;

/**
 * 第三方支付返回成功界面
 *
 */
public class ExternalFragment extends Fragment{

    private View view;
    private PrivateShardedPreference  psp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing container still lets the layout root's parameters resolve against it.
        view = inflater.inflate(R.layout.pay_external, container,false);

        TextView tv_alipay_order_num= (TextView) view.findViewById(R.id.tv_alipay_order_num);
        tv_alipay_order_num.setText(PrivateShardedPreference.getInstance(getActivity()).getString("orderId",""));

        TextView product_subject= (TextView) view.findViewById(R.id.product_subject);
        product_subject.setText(PrivateShardedPreference.getInstance(getActivity()).getString("tv_item_home_commodity",""));

        TextView product_details= (TextView) view.findViewById(R.id.product_details);
        product_details.setText(PrivateShardedPreference.getInstance(getActivity()).getString("tv_item_home_b", ""));

        TextView product_price= (TextView) view.findViewById(R.id.product_price);
        product_price.setText(PrivateShardedPreference.getInstance(getActivity()).getString("price_all", ""));


        return view;
    }

}
