/*
 * Binds and releases the three views that InformationFragment uses. The constructor looks each one
 * up by id in the inflated root and writes it into the fragment's fields, and unbind clears those
 * fields again.
 */
package info.ixravel.chainm.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class InformationFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind. Null means the bindings are already cleared.
     */
    private InformationFragment target;

    public InformationFragment_ViewBinding(InformationFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing view, or a view of another type, makes the lookup
        // fail with the quoted field name in the message.
        target.informationListIndicator = Utils.findRequiredViewAsType(source, R.id.information_list_indicator, "field 'informationListIndicator'", MagicIndicator.class);
        target.momentsListPager = Utils.findRequiredViewAsType(source, R.id.information_list_pager, "field 'momentsListPager'", ViewPager.class);
        target.informationLayout=Utils.findRequiredViewAsType(source,R.id.information_layout,"field 'informationLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        InformationFragment target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.informationListIndicator = null;
        target.momentsListPager = null;
        target.informationLayout=null;
    }
}
