/*
 * Callbacks for the user's own moments: first and further MyTopicList pages with failures.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.MyTopicList;

public interface MyMomentView extends BaseView {

    void onSuccess(MyTopicList entity);

    void onMoreSuccess(MyTopicList entity);

    void onMoreFail();

    void onFail();
}
