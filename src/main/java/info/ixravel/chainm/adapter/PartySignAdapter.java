/*
 * Renders a sign-up form in which each PartySign's item type picks one of five layouts: two text
 * layouts (INPUT and MULTI), a RADIO single-choice list, a CHECKBOX multi-choice list and a BOTTOM
 * layout. Answers are written back into the row's PartySignEntity as the user types or taps. Text
 * and single-choice answers go to signString, and multi-choice answers go to the checkAnswer list.
 * Because the entities hold the answers rather than the views, a recycled row is rebuilt from them
 * on each bind. Each choice row creates its own nested RecyclerView and option adapter.
 */
package info.ixravel.chainm.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.ixravel.chainm.R;
import info.ixravel.chainm.entity.PartySign;
import info.ixravel.chainm.entity.PartySignRadio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PartySignAdapter extends BaseMultiItemQuickAdapter<PartySign, BaseViewHolder> {

    /**
     * Keys passed to addItemType; a PartySign's item type must be one of these to get a layout.
     */
    public static final int INPUT = 0;
    public static final int MULTI = 1;
    public static final int RADIO = 2;
    public static final int CHECKBOX = 3;
    public static final int BOTTOM = 4;

    public PartySignAdapter(List<PartySign> data) {
        super(data);
        addItemType(INPUT, R.layout.item_party_sign_input_layout);
        addItemType(MULTI, R.layout.item_party_sign_multi_layout);
        addItemType(RADIO, R.layout.item_party_sign_radio_layout);
        addItemType(CHECKBOX, R.layout.item_party_sign_check_layout);
        addItemType(BOTTOM, R.layout.item_party_sign_bottom_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartySign item) {
        // Dispatches on the view type; BOTTOM matches no case, so its layout is shown with no data
        // bound.
        switch (helper.getItemViewType()) {
            case INPUT:
                setInput(helper, item);
                break;
            case MULTI:
                setMulti(helper, item);
                break;
            case RADIO:
                setRadio(helper, item);
                break;
            case CHECKBOX:
                setCheck(helper, item);
                break;
        }
    }

    private void setInput(BaseViewHolder helper, final PartySign item) {

        // The title and the required marker come from the entity, and setGone shows the marker
        // only when isMustFiled is true.
        helper.setText(R.id.item_party_sign_title, item.getPartySignEntity().getName());
        helper.setGone(R.id.item_party_sign_spot, item.getPartySignEntity().isMustFiled());

        EditText editText = helper.getView(R.id.item_party_sign_edit);

        // The hint is the entity's placeholder after a fixed prompt prefix.
        editText.setHint(String.format("请输入%s", item.getPartySignEntity().getPlaceholder()));
        // The cap applies to typed text and to text set in code: a max length of 0 blocks all
        // input, and a stored answer longer than the cap is cut when set below. For example, max 5
        // with the answer "abcdefg" shows and stores "abcde".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(item.getPartySignEntity().getMaxLength())});

        // A recycled EditText still holds the watcher of the row it showed before; it is dropped so
        // this row's text is not written into that row's answer.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change stores the whole current text, not the edited part, so signString
                // matches what the field shows.
                item.getPartySignEntity().setSignString(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(watcher);
        // The tag keeps the watcher so the next bind of this recycled view can find it and remove
        // it.
        editText.setTag(watcher);

        // This runs after the watcher is attached, so the stored answer is copied into signString
        // without any typing. A row bound again shows what was already entered in it.
        editText.setText(item.getPartySignEntity().getSignString() != null ? item.getPartySignEntity().getSignString() :
                "".equals(item.getPartySignEntity().getAnswer()) ? "" : item.getPartySignEntity().getAnswer());
    }

    private void setMulti(BaseViewHolder helper, final PartySign item) {
        helper.setText(R.id.item_party_sign_multi_title, item.getPartySignEntity().getName());
        helper.setGone(R.id.item_party_sign_spot, item.getPartySignEntity().isMustFiled());
        EditText editText = helper.getView(R.id.item_party_sign_multi_content);

        editText.setHint(String.format("请输入%s", item.getPartySignEntity().getPlaceholder()));
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(item.getPartySignEntity().getMaxLength())});

        // A recycled EditText still holds the watcher of the row it showed before; it is dropped so
        // this row's text is not written into that row's answer.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.getPartySignEntity().setSignString(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);

        // signString wins, then the stored answer. A null answer shows empty text, and because the
        // watcher is already attached, signString is non-null after this line.
        editText.setText(item.getPartySignEntity().getSignString() != null ? item.getPartySignEntity().getSignString() :
                "".equals(item.getPartySignEntity().getAnswer()) ? "" : item.getPartySignEntity().getAnswer());
    }

    private void setRadio(BaseViewHolder helper, final PartySign item) {
        helper.setText(R.id.item_party_sign_radio_title, item.getPartySignEntity().getName());
        helper.setGone(R.id.item_party_sign_spot, item.getPartySignEntity().isMustFiled());
        // The tip line shows the placeholder and is hidden entirely when the placeholder is null
        // or empty.
        helper.setText(R.id.item_party_sign_radio_tips,
                TextUtils.isEmpty(item.getPartySignEntity().getPlaceholder()) ? "" :
                        item.getPartySignEntity().getPlaceholder());
        helper.setGone(R.id.item_party_sign_radio_tips, !TextUtils.isEmpty(item.getPartySignEntity().getPlaceholder()));

        RecyclerView recyclerView = helper.getView(R.id.item_party_sign_radio_list);

        // Before any tap signString is null, so the singleton list below holds only null and no
        // option is ticked.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Options are rebuilt on every bind, ticked from the answer kept in signString.
        final List<PartySignRadio> data = getRadioData(item.getPartySignEntity().getValue(),
                Collections.singletonList(item.getPartySignEntity().getSignString()));
        // A new adapter replaces the previous one on each bind, so the click listener below closes
        // over this row's item and data only.
        PartySignRadioAdapter mAdapter = new PartySignRadioAdapter(R.layout.item_party_sign_radio_item_layout, data);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every option before ticking the tapped one keeps exactly one ticked.
                // The whole list is then redrawn, and the tapped text becomes the answer.
                for (PartySignRadio radio : data) {
                    radio.setCheck(false);
                }
                data.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                item.getPartySignEntity().setSignString(data.get(position).getContent());
            }
        });
    }
    
    private void setCheck(BaseViewHolder helper, final PartySign item) {
        helper.setText(R.id.item_party_sign_check_title, item.getPartySignEntity().getName());
        helper.setGone(R.id.item_party_sign_spot, item.getPartySignEntity().isMustFiled());
        helper.setText(R.id.item_party_sign_check_tips,
                TextUtils.isEmpty(item.getPartySignEntity().getPlaceholder()) ? "" : item.getPartySignEntity().getPlaceholder());
        helper.setGone(R.id.item_party_sign_check_tips, !TextUtils.isEmpty(item.getPartySignEntity().getPlaceholder()));

        RecyclerView recyclerView = helper.getView(R.id.item_party_sign_check_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Ticks come from checkAnswer, which must be non-null and modifiable, because the click
        // handler below adds to it and removes from it in place.
        final List<PartySignRadio> data = getRadioData(item.getPartySignEntity().getValue(), item.getPartySignEntity().getCheckAnswer());

        PartySignCheckAdapter mAdapter = new PartySignCheckAdapter(R.layout.item_party_sign_radio_item_layout, data);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap toggles the option and mirrors the change in checkAnswer. List.remove
                // drops only the first equal text, so answers are matched by content, not by
                // position.
                if (data.get(position).isCheck()) {
                    data.get(position).setCheck(false);
                    item.getPartySignEntity().getCheckAnswer().remove(data.get(position).getContent());
                } else {
                    data.get(position).setCheck(true);
                    item.getPartySignEntity().getCheckAnswer().add(data.get(position).getContent());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Wraps each option text as a row, ticked when it is in checked. A null list throws
     * NullPointerException, and an empty one gives no rows.
     */
    private List<PartySignRadio> getRadioData(List<String> list, List<String> checked) {
        List<PartySignRadio> mList = new ArrayList<>();

        for (String string : list) {
            // Ticking compares the text with equals, so two options with the same text are ticked
            // together.
            mList.add(new PartySignRadio(string, checked.contains(string)));
        }

        return mList;
    }
}
