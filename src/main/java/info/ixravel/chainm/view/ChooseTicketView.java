/*
 * Callback that delivers the list of tickets to choose from.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.TicketList;

public interface ChooseTicketView extends BaseView {

    void onSuccess(TicketList entity);
}
