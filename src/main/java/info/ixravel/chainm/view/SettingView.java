/*
 * View contract for the settings screen; adds nothing beyond BaseView.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;

public interface SettingView extends BaseView {

}
