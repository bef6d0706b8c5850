/*
 * Builds its list in code and starts a Baidu LocationClient with address lookup turned on. The
 * first location it receives fills two address rows. finishWithAddress puts the chosen
 * AddressEntity into the activity result and closes the screen.
 */
package com.solrolin.doctor.ui.learning.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.learning.adapter.AddressListAdapter;
import com.solrolin.doctor.ui.learning.entity.AddressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the place shown with a post: lists where the device is (city, and the street address
 * under it); a tap returns the place as LOCATION_RESULT.
 */
public class LearningLocationActivityMvp extends BaseActivity implements BDLocationListener {
    /**
     * Passed to the adapter; onReceiveLocation rewrites it in place and then notifies the adapter.
     */
    private final List<AddressEntity> addresses = new ArrayList<>();
    private AddressListAdapter adapter;
    private LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressListAdapter(this, addresses, false);
        list.setAdapter(adapter);
        setContentView(list);
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(this);
        locationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The client is stopped on the first callback, so only one location is used.
        locationClient.stop();
        // Without a city, the list is left as it was.
        if (location == null || location.getCity() == null) {
            return;
        }
        addresses.clear();
        // The first row holds the city alone with no second value. The second row runs city and
        // district together, with the full address string as its second value.
        addresses.add(new AddressEntity(location.getCity(), null));
        addresses.add(new AddressEntity(location.getCity() + location.getDistrict(), location.getAddrStr()));
        adapter.notifyDataSetChanged();
    }

    public void finishWithAddress(AddressEntity address) {
        setResult(RESULT_OK, new Intent().putExtra("LOCATION_RESULT", address));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopped again here in case no location ever arrived.
        locationClient.stop();
        super.onDestroy();
    }
}
