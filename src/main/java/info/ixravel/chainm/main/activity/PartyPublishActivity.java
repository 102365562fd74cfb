package info.ixravel.chainm.main.activity;

import info.ixravel.chainm.R;

/**
 * 发布活动: parties are published through the organiser service, so this screen shows the same
 * contact rows as PartyBaasActivity (and binds through its binding) under its own title.
 */
public class PartyPublishActivity extends PartyBaasActivity {

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.party_publish_title));
    }
}
