/*
 * Shows one lecture's details and lets the user open its location, toggle a collection mark, share
 * it or sign up. init reads the lecture id from the launching intent and the stored auth token,
 * then asks LectureDetailPresenter for the details. The presenter reports back through the
 * LectureDetailView callbacks, and those fill the views. The loaded lecture is kept in a field
 * because the location click and the share paths read it later. The isShareWx flag set in the
 * share dialog is read only when the share content arrives, and images inside the HTML description
 * are fetched in the background and swapped into placeholders as they finish.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.entity.Lecture;
import info.ixravel.chainm.entity.LectureCollect;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.main.dialogFragment.ShareDialogFragment;
import info.ixravel.chainm.presenter.LectureDetailPresenter;
import info.ixravel.chainm.utils.CommonUtil;
import info.ixravel.chainm.utils.ShareUtil;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.LectureDetailView;
import info.ixravel.commonutils.DateUtil;
import info.ixravel.commonutils.SharedPreferenceUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class LectureDetailActivity extends BaseActivity<LectureDetailPresenter, LectureDetailView> implements LectureDetailView {

    @BindView(R.id.lecture_detail_title)
    TextView lectureDetailTitle;
    @BindView(R.id.lecture_detail_label)
    TextView lectureDetailLabel;
    @BindView(R.id.lecture_detail_date)
    TextView lectureDetailDate;
    @BindView(R.id.lecture_detail_location)
    TextView lectureDetailLocation;
    @BindView(R.id.lecture_detail_content)
    TextView lectureDetailContent;
    @BindView(R.id.lecture_detail_collection_img)
    ImageView collectImage;
    @BindView(R.id.lecture_detail_collection_text)
    TextView collectState;

    /**
     * Read once in init; an empty string means no login, which sends collection, share and sign-up
     * clicks to the login screen instead of the presenter.
     */
    private String accessToken;
    private int lectureId;
    /**
     * Null until onSuccess stores the presenter's result; the location click and the share dialog
     * are ignored while it is null.
     */
    private Lecture lecture;
    private ShareDialogFragment dialogFragment;
    /**
     * Set by the share dialog before requesting share content, so onSuccessShare knows which
     * dialog choice started the request.
     */
    private boolean isShareWx;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.lecture_detail_title));
    }

    @Override
    public LectureDetailPresenter createPresenter() {
        return new LectureDetailPresenter();
    }

    @Override
    public void init() {
        // A missing extra yields -1, which the check below treats as invalid. For example, an
        // intent without "lecture_id" shows the data-error toast and closes the screen, and return
        // stops the rest of init from running on a finishing activity.
        lectureId = getIntent().getIntExtra("lecture_id",-1);
        if(lectureId < 0){
            ToastUtil.showShortToast(getString(R.string.data_error));
            finish();
            return;
        }
        accessToken = SharedPreferenceUtil.getString(MyApplication.getContext(),"auth_token","");
        // The first argument is true when no token is stored.
        getPresenter().getLectureDetail(TextUtils.isEmpty(accessToken),lectureId);

        dialogFragment = ShareDialogFragment.newInstance();
        // Positions 0 and 1 both fetch share content and differ only in the isShareWx flag read
        // when the content returns. Position 2 skips the presenter and hands the whole lecture to
        // ShareContentActivity with share type 3; the dialog is only shown once lecture is loaded,
        // so it is non-null here.
        dialogFragment.setOnShareClickListener(new ShareDialogFragment.ShareClickListener() {
            @Override
            public void onSelect(int position) {
                switch (position){
                    case 0:
                        isShareWx = true;
                        getPresenter().getShareContent("lecture",lectureId);
                        break;
                    case 1:
                        isShareWx = false;
                        getPresenter().getShareContent("lecture",lectureId);
                        break;
                    case 2:
                        Intent intent = new Intent(LectureDetailActivity.this,ShareContentActivity.class);
                        intent.putExtra("share_type",3);
                        intent.putExtra("share_content",lecture);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.toolBar)
                .init();
    }

    @OnClick({R.id.lecture_detail_location_layout, R.id.lecture_detail_collection_layout, R.id.lecture_detail_share_layout, R.id.lecture_detail_sign_btn})
    public void onViewClicked(View view) {
        // Only the location click works without login, but it needs the lecture loaded for its
        // address and coordinates. The other three need a non-empty token and open
        // EverLoginActivity otherwise.
        switch (view.getId()) {
            case R.id.lecture_detail_location_layout:
                if (lecture == null) return;
                Intent intent = new Intent(this,PartyAddressActivity.class);
                intent.putExtra("address",lecture.getAddress());
                intent.putExtra("latitude",lecture.getLatitude());
                intent.putExtra("longitude",lecture.getLongitude());
                startActivity(intent);
                break;
            case R.id.lecture_detail_collection_layout:
                if(!"".equals(accessToken)){
                    getPresenter().collectLecture(lectureId);
                }else {
                    startActivity(new Intent(LectureDetailActivity.this,EverLoginActivity.class));
                }
                break;
            case R.id.lecture_detail_share_layout:
                if(!"".equals(accessToken)){
                    if (lecture == null) return;
                    dialogFragment.show(getSupportFragmentManager(),"");
                }else {
                    startActivity(new Intent(LectureDetailActivity.this,EverLoginActivity.class));
                }
                break;
            case R.id.lecture_detail_sign_btn:
                if(!"".equals(accessToken)){
                    getPresenter().subLecture(lectureId);
                }else {
                    startActivity(new Intent(LectureDetailActivity.this,EverLoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void onSuccess(Lecture lecture) {
        this.lecture = lecture;
        lectureDetailTitle.setText(lecture.getTitle());
        lectureDetailLabel.setText(lecture.getLabel());
        // Start and end are each formatted by DateUtil.getPartyDetailDate and joined by a fixed
        // separator into one range line.
        lectureDetailDate.setText(DateUtil.getPartyDetailDate(lecture.getStart())+" 至 "+DateUtil.getPartyDetailDate(lecture.getEnd()));
        lectureDetailLocation.setText(lecture.getAddress());
        // Html.fromHtml calls the getter once per image tag and gets back an empty placeholder
        // each time, so the text shows at once and images appear as LoadImage fills them.
        Spanned spanned = Html.fromHtml(lecture.getDescription(),new NetworkImageGetter(),null);
        lectureDetailContent.setText(spanned);
        // Icon and label both come from the same collect flag, so they stay in step.
        // onCollectState repeats this with the server's new state after a toggle.
        collectImage.setImageResource(lecture.isCollectState()?R.mipmap.icon_information_collection_sel: R.mipmap.icon_information_collection_unsel);
        collectState.setText(getString(lecture.isCollectState()?R.string.information_detail_collection_sel:R.string.information_detail_collection_unsel));
    }

    @Override
    public void onCollectState(LectureCollect lectureCollect) {
        collectImage.setImageResource(lectureCollect.isCollectState()?R.mipmap.icon_information_collection_sel: R.mipmap.icon_information_collection_unsel);
        collectState.setText(getString(lectureCollect.isCollectState()?R.string.information_detail_collection_sel:R.string.information_detail_collection_unsel));
    }

    @Override
    public void onSuccessShare(ShareContent shareContent) {
        // Nothing happens here when the other dialog choice started the request. The mini-program
        // id and path come from the share content, while title and banner come from the loaded
        // lecture.
        if(isShareWx){
            // If the app is missing, a toast says so and nothing is shared.
            if(CommonUtil.isWeChatAppInstalled(MyApplication.getContext())){
                ShareUtil.getInstance().shareProgram(LectureDetailActivity.this,
                        "http://www.qq.com",
                        shareContent.getWeixinProgram().getAppid(),
                        shareContent.getWeixinProgram().getPath(),
                        lecture.getTitle(),
                        lecture.getBanner(),
                        3);
            }else {
                ToastUtil.showShortToast(getString(R.string.not_install_wx));
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_lecture_detail;
    }

    @Override
    public LectureDetailView getView() {
        return this;
    }

    @Override
    public void onSubLecture() {
        // Shows the new state in the list's words; the disabled button sends no second sign-up.
        Button signButton = findViewById(R.id.lecture_detail_sign_btn);
        signButton.setText(R.string.lecture_list_signed_btn);
        signButton.setEnabled(false);
    }


    private final class NetworkImageGetter implements Html.ImageGetter {

        /**
         * Returns the drawable before any bytes are loaded. Its bounds stay empty until LoadImage
         * sets them, so the image takes no space at first.
         */
        @Override
        public Drawable getDrawable(String source) {
            LevelListDrawable mDrawable = new LevelListDrawable();
            LoadImage loadImage = new LoadImage();
            loadImage.execute(source,mDrawable);
            return mDrawable;
        }

    }

    /**
     * Each instance handles one image: doInBackground fetches it on a worker thread and
     * onPostExecute updates the placeholder on the main thread.
     */
    private final class LoadImage extends AsyncTask<Object, Void, Bitmap> {
        /**
         * Taken from the second task parameter in doInBackground. AsyncTask runs onPostExecute
         * after doInBackground, so the field is set before it is read.
         */
        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... params) {
            // Parameters arrive as Objects, so their order matters: the image URL comes first,
            // then the placeholder drawable, as NetworkImageGetter passes them.
            String source = (String) params[0];
            mDrawable = (LevelListDrawable) params[1];
            try {
                InputStream is = new URL(source).openStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                return bitmap;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);
                // The bitmap is added as level 1 and the drawable is switched to that level.
                // Bounds match the bitmap's pixel size, so a 300x200 image occupies 300x200 in the
                // text.
                mDrawable.addLevel(1, 1, d);
                mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mDrawable.setLevel(1);
                // re-set the text so the loaded image gets laid out
                CharSequence t = lectureDetailContent.getText();
                lectureDetailContent.setText(t);
            }
        }

    }
}
