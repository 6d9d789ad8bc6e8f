/*
 * Shows one venue on a Baidu map. onCreate reads the venue's latitude and longitude strings from
 * PrivateShardedPreference, centers the map on that point at zoom 18 and adds a location_p marker
 * there. The location button repeats the centering, so the user can get back to the venue after
 * panning. The MapView follows the activity through onResume, onPause and onDestroy.
 */
package com.welbenex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.welbenex.utils.PrivateShardedPreference;

public class BaiduMapActivity extends Activity {
    BaiduMap mBaiduMap;
    private MapView mMapView;
    private TextView tv_titlebar_name;
    private LinearLayout ll_titlebar_back;
    private ImageView    iv_baidumap_location;
    private PrivateShardedPreference psp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 在使用SDK各组件之前初始化context信息，
        SDKInitializer.initialize(getApplicationContext());
        // The layout inflates the MapView, so the SDK initialization just above has to come first.
        setContentView(R.layout.activity_baidu_map);
        psp = PrivateShardedPreference.getInstance(getApplicationContext());
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);


        // Both coordinates are stored as strings and parsed with Double.valueOf; the "" default or
        // any non-numeric value throws NumberFormatException, so whatever opens this screen must
        // store them beforehand.
        String latitude_venue= PrivateShardedPreference.getInstance(getApplicationContext()).getString("latitude_venue", "");
        String longitude_venue= PrivateShardedPreference.getInstance(getApplicationContext()).getString("longitude_venue", "");
        // 定义地图状态
        LatLng point = new LatLng(Double.valueOf(latitude_venue), Double.valueOf(longitude_venue));
        // The same target and zoom are rebuilt in the location button handler, so the two places
        // must change together to stay consistent.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(point)
                .zoom(18)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate status = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(status);

        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // The marker is added once; later re-centering only moves the camera, so the marker stays
        // on the point read here.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_p);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
        // The location layer is on only while the marker is added and is switched off again before
        // initUi runs.
        mBaiduMap.setMyLocationEnabled(false);


        initUi();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy(),实现地图生命周期管理
        mMapView.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume (),实现地图生命周期管理
        mMapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause (),实现地图生命周期管理
        mMapView.onPause();
    }


    protected void initUi() {
        // 返回按钮
        ll_titlebar_back = (LinearLayout) findViewById(R.id.ll_titlebar_back);
        ll_titlebar_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Finishes with RESULT_OK and no data.
                BaiduMapActivity.this.setResult(RESULT_OK);
                BaiduMapActivity.this.finish();
            }
        });
        tv_titlebar_name = (TextView) findViewById(R.id.tv_titlebar_name);
        tv_titlebar_name.setText("场馆位置");

        iv_baidumap_location=(ImageView) findViewById(R.id.iv_baidumap_location);
        iv_baidumap_location.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The preferences are read again on each tap, so coordinates stored since onCreate
                // are used, under the same parsing rule.
                String latitude_venue= PrivateShardedPreference.getInstance(getApplicationContext()).getString("latitude_venue", "");
                String longitude_venue= PrivateShardedPreference.getInstance(getApplicationContext()).getString("longitude_venue", "");
                // 定义地图状态
                LatLng point = new LatLng(Double.valueOf(latitude_venue), Double.valueOf(longitude_venue));
                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(point)
                        .zoom(18)
                        .build();
                //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate status = MapStatusUpdateFactory
                        .newMapStatus(mMapStatus);
                //改变地图状态
                mBaiduMap.setMapStatus(status);

                //开启定位图层
                mBaiduMap.setMyLocationEnabled(true);
            }
        });

    }
}
