/*
 * Callback invoked once submitting a report has succeeded.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;

public interface ReportContentView extends BaseView {

    void onSuccessReport();
}
