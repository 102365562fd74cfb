/*
 * Callbacks for a sponsor detail screen. They deliver the organisation detail, first and further
 * pages of its information and of its parties, the share content, and one failure callback
 * covering further loads.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.InformationList;
import info.ixravel.chainm.entity.OrganDetail;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.entity.ShareContent;

public interface SponsorDetailView extends BaseView {

    void onSuccessSponsorDetail(OrganDetail entity);

    void onSuccessInfo(InformationList entity);

    void onSuccessParty(PartyList entity);

    void onSuccessShare(ShareContent entity);

    void onMoreSuccessInfo(InformationList entity);

    void onMoreSuccessParty(PartyList entity);

    void onMoreFail();
}
