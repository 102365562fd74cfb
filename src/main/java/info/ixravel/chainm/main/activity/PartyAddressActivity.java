/*
 * Screen without a presenter: createPresenter and getView both return null. init fills two text
 * views from the intent extras once and sets nothing up after that.
 */
package info.ixravel.chainm.main.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.base.BaseView;

/**
 * 活动地点: shows the "address" extra and the "latitude"/"longitude" extras as text. The
 * coordinates are read untyped, so whatever type the party or lecture getters hand over is shown.
 */
public class PartyAddressActivity extends BaseActivity {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_party_address;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void init() {
        Bundle extras = getIntent().getExtras();
        // Without extras an empty Bundle is used, so the address shows empty and each coordinate
        // prints as "null". With a double extra of 31.2, String.valueOf gives "31.2".
        if (extras == null) {
            extras = new Bundle();
        }
        ((TextView) findViewById(R.id.party_address_text)).setText(extras.getString("address"));
        ((TextView) findViewById(R.id.party_address_location)).setText(getString(R.string.party_address_location,
                String.valueOf(extras.get("latitude")), String.valueOf(extras.get("longitude"))));
    }

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.party_address_title));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // A dark status bar font fits a light bar. titleBar keeps the toolBar view clear of the
        // status bar area.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolBar)
                .init();
    }
}
