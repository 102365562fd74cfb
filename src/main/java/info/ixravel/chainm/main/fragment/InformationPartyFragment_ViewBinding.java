/*
 * Binds and releases the three views that InformationPartyFragment uses: the refresh layout, the
 * list and the empty placeholder. The constructor looks each one up by id in the inflated root and
 * assigns it to the fragment, and unbind sets those fields back to null.
 */
package info.ixravel.chainm.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;

public class InformationPartyFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are bound. It is set to null by the first unbind.
     */
    private InformationPartyFragment target;

    public InformationPartyFragment_ViewBinding(InformationPartyFragment target, View source) {
        this.target = target;

        // Required lookups: a missing view, or one of another type, fails with the quoted field
        // name in the message.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.information_list_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.information_list, "field 'recyclerView'", RecyclerView.class);
        target.emptyLayout=Utils.findRequiredViewAsType(source,R.id.fragment_information_empty,"field 'emptyLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        InformationPartyFragment target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.emptyLayout=null;
    }
}
