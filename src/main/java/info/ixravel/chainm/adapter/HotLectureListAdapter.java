/*
 * Binds each Lecture to a row with a title, an info line of address, date and weekday, a label,
 * and a sign-up button whose tap goes to the child click listener.
 */
package info.ixravel.chainm.adapter;

import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.Lecture;
import info.ixravel.commonutils.DateUtil;

public class HotLectureListAdapter extends BaseQuickAdapter<Lecture, BaseViewHolder> {

    public HotLectureListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Lecture item) {
        helper.setText(R.id.item_hot_lecture_title, item.getTitle());
        // The three parts are joined with " | ", and both date parts come from the same getStart
        // value.
        helper.setText(R.id.item_hot_lecture_info, item.getAddress() + " | " +
                DateUtil.getPartyDate(item.getStart()) + " | " +
                DateUtil.getWeek(DateUtil.getDate(item.getStart())));
        helper.setText(R.id.item_hot_lecture_label, item.getLabel());

        Button button = helper.getView(R.id.item_hot_lecture_btn);
        // The label follows isRegisterState; only a lecture not yet signed up for can be tapped.
        button.setEnabled(!item.isRegisterState());
        button.setText(item.isRegisterState() ? mContext.getString(R.string.lecture_list_signed_btn) :
                mContext.getString(R.string.lecture_list_btn));


        // A disabled button gets no clicks, so this child click fires only for lectures not yet
        // signed up for.
        helper.addOnClickListener(R.id.item_hot_lecture_btn);
    }
}
