/*
 * Looks up the activity's views by id under a given root view and assigns them to the activity's
 * fields. For the two tab titles and the share button it also keeps the view, so their click
 * listeners can be removed later. The constructor must run before unbind, and unbind may run only
 * once: it nulls the activity's fields and detaches the three listeners.
 */
package info.ixravel.chainm.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.ixravel.chainm.R;
import info.ixravel.chainm.customView.ExpandTextView;

/**
 * Binds SponsorDetailActivity's views and routes the share button and both tab titles to
 * onViewClicked, which switches on the view id.
 */
public class SponsorDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. A null value marks bindings that are already cleared, and unbind checks
     * for it.
     */
    private SponsorDetailActivity target;

    /**
     * These three references exist only so unbind can detach the click listeners. The share button
     * has no field on the activity, so this is the only place it is kept.
     */
    private View viewPartyTitle;
    private View viewInfoTitle;
    private View viewShareBtn;

    public SponsorDetailActivity_ViewBinding(SponsorDetailActivity target) {
        // Uses the window's decor view as the root, so every bound id must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public SponsorDetailActivity_ViewBinding(final SponsorDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted description is only used in that error message.
        target.sponsorDetailImg = Utils.findRequiredViewAsType(source, R.id.sponsor_detail_img, "field 'sponsorDetailImg'", ImageView.class);
        target.sponsorDetailTitle = Utils.findRequiredViewAsType(source, R.id.sponsor_detail_title, "field 'sponsorDetailTitle'", TextView.class);
        target.sponsorDetailSchool = Utils.findRequiredViewAsType(source, R.id.sponsor_detail_school, "field 'sponsorDetailSchool'", TextView.class);
        target.sponsorDetailOrganDesc = Utils.findRequiredViewAsType(source, R.id.sponsor_detail_organ_desc, "field 'sponsorDetailOrganDesc'", ExpandTextView.class);
        // The view is found first and cast second because the same view is needed both as a field
        // and as the target of a click listener.
        view = Utils.findRequiredView(source, R.id.sponsor_detail_party_title, "field 'partyTitle' and method 'onViewClicked'");
        target.partyTitle = Utils.castView(view, R.id.sponsor_detail_party_title, "field 'partyTitle'", TextView.class);
        viewPartyTitle = view;
        // Butter Knife's debouncing listener drops rapid repeat clicks, so a double tap does not
        // call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on so onViewClicked can tell the two tabs and the
                // share button apart by id.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sponsor_detail_info_title, "field 'infoTitle' and method 'onViewClicked'");
        target.infoTitle = Utils.castView(view, R.id.sponsor_detail_info_title, "field 'infoTitle'", TextView.class);
        viewInfoTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sponsor_detail_list, "field 'recyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.sponsor_detail_list_empty, "field 'emptyLayout'", RelativeLayout.class);
        target.emptyImage = Utils.findRequiredViewAsType(source, R.id.sponsor_empty_iv, "field 'emptyImage'", ImageView.class);
        target.emptyContent = Utils.findRequiredViewAsType(source, R.id.sponsor_empty_tv, "field 'emptyContent'", TextView.class);
        target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.sponsor_scroll_layout, "field 'scrollLayout'", NestedScrollView.class);
        // The share button is bound only for its click.
        view = Utils.findRequiredView(source, R.id.sponsor_detail_btn, "method 'onViewClicked'");
        // Kept only so unbind can remove the listener.
        viewShareBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SponsorDetailActivity target = this.target;
        // A second unbind throws rather than doing nothing, because the kept views below are
        // already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the guard above catches any later call.
        this.target = null;

        target.sponsorDetailImg = null;
        target.sponsorDetailTitle = null;
        target.sponsorDetailSchool = null;
        target.sponsorDetailOrganDesc = null;
        target.partyTitle = null;
        target.infoTitle = null;
        target.recyclerView = null;
        target.emptyLayout = null;
        target.emptyImage = null;
        target.emptyContent = null;
        target.scrollLayout = null;

        // The listeners are removed because each anonymous listener holds the activity.
        viewPartyTitle.setOnClickListener(null);
        viewPartyTitle = null;
        viewInfoTitle.setOnClickListener(null);
        viewInfoTitle = null;
        viewShareBtn.setOnClickListener(null);
        viewShareBtn = null;
    }
}
