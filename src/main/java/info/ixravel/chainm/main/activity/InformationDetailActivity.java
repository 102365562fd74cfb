/*
 * Shows one information article loaded by the id in the launching Intent, and lets a logged-in
 * user like, collect or share it. init registers with EventBus, checks the id and asks the
 * presenter for the detail. Results come back through the InformationDetailView methods this class
 * implements, which store them in fields and update the bound views. Clicks depend on the stored
 * accessToken and Information: an empty token opens the login screen, and a null Information makes
 * the click do nothing. The article HTML is rendered with an image getter that returns empty
 * drawables at once, fills them from background downloads and then re-sets the text.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.entity.Information;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.event.RefreshUserInfoEvent;
import info.ixravel.chainm.main.dialogFragment.ShareDialogFragment;
import info.ixravel.chainm.presenter.InformationDetailPresenter;
import info.ixravel.chainm.utils.CommonUtil;
import info.ixravel.chainm.utils.ShareUtil;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.InformationDetailView;
import info.ixravel.commonutils.DateUtil;
import info.ixravel.commonutils.SharedPreferenceUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own view: getView returns this, so the presenter's results are delivered to the
 * callback methods below.
 */
public class InformationDetailActivity extends BaseActivity<InformationDetailPresenter, InformationDetailView> implements InformationDetailView {


    @BindView(R.id.information_detail_title)
    TextView informationDetailTitle;
    @BindView(R.id.information_detail_author)
    TextView informationDetailAuthor;
    @BindView(R.id.information_detail_organ)
    TextView informationDetailOrgan;
    @BindView(R.id.information_detail_date)
    TextView informationDetailDate;
    @BindView(R.id.information_detail_content)
    TextView informationDetailContent;
    @BindView(R.id.information_detail_like_img)
    ImageView informationDetailLikeImg;
    @BindView(R.id.information_detail_like)
    TextView informationDetailLike;
    @BindView(R.id.information_detail_collection_img)
    ImageView informationDetailCollectionImg;
    @BindView(R.id.information_detail_collection)
    TextView informationDetailCollection;

    /**
     * Read from the "information_id" extra; -1 when the extra is missing, and init rejects any
     * negative value.
     */
    private int informationId;

    /**
     * Token read from shared preferences with "" as the default; onViewClicked sends the user to
     * EverLoginActivity while it equals "".
     */
    private String accessToken;

    private ShareDialogFragment dialogFragment;

    /**
     * Set by the share dialog before share content is requested, and read in onSuccessShare once
     * that content arrives.
     */
    private boolean isShareWx;

    private ShareContent shareContent;

    /**
     * Last article given to onSuccess, null until then; its liked and collected flags decide
     * whether the next tap adds or cancels.
     */
    private Information information;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.information_detail_title));
    }

    @Override
    public InformationDetailPresenter createPresenter() {
        return new InformationDetailPresenter();
    }

    @Override
    public void init() {
        // Registration comes before the early return, so the unregister in onDestroy always has a
        // matching register, even when the activity closes on a bad id.
        EventBus.getDefault().register(this);
        informationId = getIntent().getIntExtra("information_id",-1);
        if (informationId<0){
            ToastUtil.showShortToast(getString(R.string.data_error));
            finish();
            return;
        }
        // Read once here and read again on each RefreshUserInfoEvent, so a login done on another
        // screen takes effect without recreating this activity.
        accessToken = SharedPreferenceUtil.getString(MyApplication.getContext(),"auth_token","");
        dialogFragment = ShareDialogFragment.newInstance();
        // The listener below only runs once the dialog is shown, and onViewClicked shows it only
        // after the detail has loaded.
        getPresenter().getInformationDetail(informationId);
        dialogFragment.setOnShareClickListener(new ShareDialogFragment.ShareClickListener() {
            @Override
            public void onSelect(int option) {
                // Options 0 and 1 both fetch share content and differ only in isShareWx; option 2
                // needs no request and passes the loaded article with share_type 1 to
                // ShareContentActivity.
                switch (option){
                    case 0: //分享到微信好友
                        isShareWx = true;
                        getPresenter().getShareContent("information",informationId);
                        break;
                    case 1: //分享到朋友圈
                        isShareWx = false;
                        getPresenter().getShareContent("information",informationId);
                        break;
                    case 2: //分享到应用内
                        Intent intent = new Intent(InformationDetailActivity.this,ShareContentActivity.class);
                        intent.putExtra("share_type",1);
                        intent.putExtra("share_content",information);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Subscribe
    public void refreshInfo(RefreshUserInfoEvent event){
        accessToken = SharedPreferenceUtil.getString(MyApplication.getContext(),"auth_token","");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Asks for dark status-bar text and has the bar library fit the toolbar beneath the status
        // bar.
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(R.id.toolBar).init();
    }


    @OnClick({R.id.information_detail_like_layout, R.id.information_detail_collection_layout,R.id.information_detail_share_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.information_detail_like_layout:
                if ("".equals(accessToken)){
                    startActivity(new Intent(InformationDetailActivity.this,EverLoginActivity.class));
                }else {
                    // Returning here has the same effect as break, since nothing follows the
                    // switch.
                    if (information == null) return;
                    if (information.isLiked()){
                        getPresenter().cancelLikeInformation(informationId);
                    }else {
                        getPresenter().likeInformation(informationId);
                    }
                }
                break;
            case R.id.information_detail_collection_layout:
                if ("".equals(accessToken)){
                    startActivity(new Intent(InformationDetailActivity.this,EverLoginActivity.class));
                }else {
                    if (information == null) return;
                    if (information.isCollected()){
                        getPresenter().cancelCollectInformation(informationId);
                    }else {
                        getPresenter().collectInformation(informationId);
                    }
                }
                break;
            case R.id.information_detail_share_layout:
                if ("".equals(accessToken)){
                    startActivity(new Intent(InformationDetailActivity.this,EverLoginActivity.class));
                }else {
                    if (information == null) return;
                    dialogFragment.show(getSupportFragmentManager(),"");
                }
                break;
        }
    }

    @Override
    public void onSuccess(Information information) {
        this.information = information;
        informationDetailTitle.setText(information.getTitle());
        informationDetailAuthor.setText(String.format(getString(R.string.information_content_author),information.getAuthor()));
        informationDetailOrgan.setText(information.getSource());
        informationDetailDate.setText(DateUtil.getInfoDetailDate(information.getReleased()));
        // Html.fromHtml calls the image getter once for each img tag, so every image in the
        // content starts its own download.
        informationDetailContent.setText(Html.fromHtml(information.getContent(), new InformationDetailActivity.NetworkImageGetter(), null));

        // The icon and label follow the flags on the loaded article, and the two callbacks below
        // keep them current.
        informationDetailLikeImg.setImageResource(information.isLiked()?R.mipmap.icon_information_like_sel:R.mipmap.icon_information_like_unsel);
        informationDetailLike.setText(getString(information.isLiked()?R.string.information_detail_like_sel:R.string.information_detail_like_unsel));
        informationDetailCollectionImg.setImageResource(information.isCollected()?R.mipmap.icon_information_collection_sel:R.mipmap.icon_information_collection_unsel);
        informationDetailCollection.setText(getString(information.isCollected()?R.string.information_detail_collection_sel:R.string.information_detail_collection_unsel));
    }

    @Override
    public void onLikeSuccess(boolean isLiked) {
        // Storing the new flag makes the next tap send the opposite request; for example, isLiked
        // true means the next tap calls cancelLikeInformation.
        information.setLiked(isLiked);
        informationDetailLikeImg.setImageResource(isLiked?R.mipmap.icon_information_like_sel:R.mipmap.icon_information_like_unsel);
        informationDetailLike.setText(getString(isLiked?R.string.information_detail_like_sel:R.string.information_detail_like_unsel));
    }

    @Override
    public void onCollectSuccess(boolean isCollected) {
        information.setCollected(isCollected);
        informationDetailCollectionImg.setImageResource(isCollected?R.mipmap.icon_information_collection_sel:R.mipmap.icon_information_collection_unsel);
        informationDetailCollection.setText(getString(isCollected?R.string.information_detail_collection_sel:R.string.information_detail_collection_unsel));
    }

    @Override
    public void onSuccessShare(ShareContent shareContent) {
        this.shareContent = shareContent;
        if (isShareWx){ //分享微信
            if (CommonUtil.isWeChatAppInstalled(MyApplication.getContext())){
                ShareUtil.getInstance().shareProgram(this, "http://www.qq.com",shareContent.getWeixinProgram().getAppid(),
                        shareContent.getWeixinProgram().getPath(),information.getTitle(),
                        information.getBanner(),1);
            }else {
                ToastUtil.showShortToast(getString(R.string.not_install_wx));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in init, so EventBus stops delivering
        // RefreshUserInfoEvent to this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_information_detail;
    }

    @Override
    public InformationDetailView getView() {
        return this;
    }

    private final class NetworkImageGetter implements Html.ImageGetter {

        /**
         * 下载网络图片,根据imgurl
         */

        public Drawable getDrawable(String url) {
            LevelListDrawable mDrawable = new LevelListDrawable();
            InformationDetailActivity.LoadImage asyncTask = new InformationDetailActivity.LoadImage();
            asyncTask.execute(url, mDrawable);

            return mDrawable;
        }

    }

    private final class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask runs the second only after
         * the first has finished.
         */
        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... params) {
            String source = (String) params[0];
            mDrawable = (LevelListDrawable) params[1];
            try {

                // Any failure to open or read the stream is printed and gives null; decodeStream
                // also returns null when the bytes cannot be decoded.
                InputStream in = new URL(source).openStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                return bitmap;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // With a null bitmap the placeholder stays empty and zero-sized, so that image just
            // does not show.
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);
                // The bitmap is added as the only entry, for level range 1 to 1, and setLevel(1)
                // selects it. The bounds equal the bitmap's pixel size, so an 800x600 image gets
                // 0,0,800,600.
                mDrawable.addLevel(1, 1, d);
                mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mDrawable.setLevel(1);
                // re-set the text so the loaded image gets drawn
                CharSequence t = informationDetailContent.getText();
                informationDetailContent.setText(t);
            }
        }
    }

}
