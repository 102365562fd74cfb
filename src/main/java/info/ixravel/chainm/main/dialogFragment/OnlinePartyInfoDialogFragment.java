/*
 * Shows a full-screen dialog with a transparent background, holding a party share image loaded by
 * Glide from partyShare.getImage() and the share's text. Callers create it with newInstance, pass
 * data through setData and then show it. initView reads the stored PartyShare once, so data set
 * after the view is built is not displayed. Tapping either bottom control captures codeLayout as a
 * bitmap, saves it through ImageUtil and closes the dialog; the close control only closes it.
 */
package info.ixravel.chainm.main.dialogFragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseDialogFragment;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.PartyShare;
import info.ixravel.chainm.utils.ImageUtil;

/**
 * 二维码弹窗
 */
public class OnlinePartyInfoDialogFragment extends BaseDialogFragment {
    @BindView(R.id.dialog_online_code_layout)
    RelativeLayout codeLayout;
    @BindView(R.id.dialog_online_code_img)
    ImageView codeImg;
    @BindView(R.id.dialog_online_code)
    TextView content;

    /**
     * Null until setData is called; while it is null, initView leaves the image and text unfilled.
     */
    private PartyShare partyShare;

    public static OnlinePartyInfoDialogFragment newInstance() {
        return new OnlinePartyInfoDialogFragment();
    }


    @Override
    protected void initView() {
        super.initView();
        // When mWindow is null, the default window layout and background are kept.
        if (mWindow != null) {
            WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            mWindow.setAttributes(layoutParams);
            mWindow.setBackgroundDrawableResource(R.color.transparent);
        }

        if (partyShare != null) {
            // The same default icon serves as the placeholder while loading and as the fallback
            // when loading fails.
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_discover_default1).error(R.mipmap.icon_discover_default1);
            Glide.with((Activity) mActivity)
                    .load(partyShare.getImage())
                    .apply(options)
                    .into(codeImg);

            content.setText(partyShare.getDocument());
        }
    }


    @OnClick({R.id.dialog_online_bottom_img, R.id.dialog_online_bottom_text, R.id.dialog_report_close})
    public void onViewClicked(View view) {
        // Every id other than the close button counts as a save request, so any new id added to
        // the OnClick list would also save the picture.
        if (view.getId() == R.id.dialog_report_close) {
            dismiss();
        } else {
            saveView();
            dismiss();
        }
    }

    private void saveView() {
        // Asks for a fresh layout pass before the view is turned into a bitmap.
        codeLayout.requestLayout();
        Bitmap bitmap = ImageUtil.getViewBitmap(codeLayout);
        ImageUtil.savePic(mActivity, bitmap);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_online_party_info;
    }


    public void setData(PartyShare partyShare) {
        this.partyShare = partyShare;
    }
}
