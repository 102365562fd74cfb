package info.ixravel.chainm;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import info.ixravel.chainm.main.activity.HomeActivity;

import static org.junit.Assert.assertEquals;

/** The app's start: the launcher and its five tabs. */
public class HomeTest extends AppTestCase {

    @Test
    public void startShowsPartyTabWithServerList() throws Exception {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            ViewPager pager = activity.findViewById(R.id.content);
            assertEquals(0, pager.getCurrentItem());
            waitForText(activity, "线上沙龙：DAO 治理");
        }
    }
}
