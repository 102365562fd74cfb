/*
 * Loads the user's profile into an editable form and sends the edited values back through the
 * presenter on save. The presenter calls the UserInfoEditView methods here: onSuccessUserInfo
 * fills the form, onGender and updateBirthday set picked values, and openGallery or takePicture
 * start an image source. onActivityResult runs twice per avatar change. The first pass takes the
 * camera or gallery image into a square crop, and the second pass sends the cropped file to
 * upload. onSuccessUpload then stores the uploaded name in avatarName, which the save button sends
 * along with the text fields.
 */
package info.ixravel.chainm.main.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.entity.Upload;
import info.ixravel.chainm.entity.UserInfo;
import info.ixravel.chainm.main.dialogFragment.SelectorDialogFragment;
import info.ixravel.chainm.presenter.UserInfoEditPresenter;
import info.ixravel.chainm.utils.Constant;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.UserInfoEditView;
import info.ixravel.commonutils.FileUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 编辑个人资料：头像（相册或拍照，裁剪后上传）、昵称、性别、生日、城市、学校、公司、职业、职位。
 * The image source, crop and upload steps are those of CreateMomentActivity.
 */
public class UserInfoEditActivity extends BaseActivity<UserInfoEditPresenter, UserInfoEditView> implements UserInfoEditView {

    @BindView(R.id.user_info_edit_avatar)
    ImageView userInfoEditAvatar;
    @BindView(R.id.user_info_edit_name)
    EditText userInfoEditName;
    @BindView(R.id.user_info_edit_gender)
    TextView userInfoEditGender;
    @BindView(R.id.user_info_edit_birth)
    TextView userInfoEditBirth;
    @BindView(R.id.user_info_edit_city)
    EditText userInfoEditCity;
    @BindView(R.id.user_info_edit_school)
    EditText userInfoEditSchool;
    @BindView(R.id.user_info_edit_company)
    EditText userInfoEditCompany;
    @BindView(R.id.user_info_edit_vocation)
    EditText userInfoEditVocation;
    @BindView(R.id.user_info_edit_post)
    EditText userInfoEditPost;

    /**
     * Both request codes are checked in the same onActivityResult as UCrop.REQUEST_CROP, so all
     * three must stay distinct.
     */
    private static final int REQUEST_TAKE_PICTURE = 111;
    private static final int REQUEST_IMAGE = 112;
    /**
     * Birthday the picker opens on when none is set yet.
     */
    private static final String DEFAULT_BIRTH = "1990-01-01";

    /**
     * Unique name of a newly uploaded avatar; "" keeps the current one.
     */
    private String avatarName = "";
    /**
     * Created in takePicture and read back when the camera result arrives.
     */
    private File mTmpFile;
    /**
     * The cropped image. It is kept so onSuccessUpload can show the local file once the upload
     * succeeds.
     */
    private Uri resultUri;
    /**
     * Both selectors are built by the presenter on first use and reused on later taps.
     */
    private SelectorDialogFragment pictureSelector;
    private SelectorDialogFragment genderSelector;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    public UserInfoEditPresenter createPresenter() {
        return new UserInfoEditPresenter();
    }

    @Override
    public UserInfoEditView getView() {
        return this;
    }

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.user_info_edit_title));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(R.id.toolBar).init();
    }

    @Override
    public void init() {
        // Only starts the profile load. The form is filled later, in onSuccessUserInfo.
        getPresenter().getUserProfile();
    }

    @OnClick({R.id.user_info_edit_avatar_layout, R.id.user_info_edit_gender_layout, R.id.user_info_edit_birth_layout, R.id.user_info_edit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_info_edit_avatar_layout:
                checkPermission();
                break;
            case R.id.user_info_edit_gender_layout:
                if (genderSelector == null) {
                    genderSelector = getPresenter().createGenderSelector();
                }
                genderSelector.show(getSupportFragmentManager(), "");
                break;
            case R.id.user_info_edit_birth_layout:
                String birth = userInfoEditBirth.getText().toString();
                // With an empty birthday field the picker opens on 1990-01-01. Otherwise it opens
                // on the field's current text, for example "1985-06-12".
                getPresenter().openDatePicker(TextUtils.isEmpty(birth) ? DEFAULT_BIRTH : birth).show();
                break;
            case R.id.user_info_edit_btn:
                // Free-text fields are trimmed. Gender and birthday are sent as displayed because
                // pickers set them. avatarName is still "" unless an upload succeeded on this
                // screen.
                getPresenter().editUserProfile(avatarName, userInfoEditName.getText().toString().trim(),
                        userInfoEditGender.getText().toString(), userInfoEditBirth.getText().toString(),
                        userInfoEditCity.getText().toString().trim(), userInfoEditSchool.getText().toString().trim(),
                        userInfoEditCompany.getText().toString().trim(), userInfoEditVocation.getText().toString().trim(),
                        userInfoEditPost.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    private void checkPermission() {
        // requestEachCombined emits one combined result that is granted only when all three
        // permissions are granted.
        new RxPermissions(this).requestEachCombined(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) {
                if (permission.granted) {
                    if (pictureSelector == null) {
                        pictureSelector = getPresenter().createPicSelector();
                    }
                    pictureSelector.show(getSupportFragmentManager(), "");
                } else {
                    // If any of the three permissions is refused, the user sees this toast and no
                    // picture selector opens.
                    ToastUtil.showShortToast(R.string.open_permission_camera_and_w);
                }
            }
        });
    }

    @Override
    public void onSuccessUserInfo(UserInfo userInfo) {
        // Placeholder and error share the default icon, so an empty or failing avatar link still
        // shows a round default avatar.
        RequestOptions options = RequestOptions.placeholderOf(R.mipmap.icon_user_avatar_default)
                .error(R.mipmap.icon_user_avatar_default).circleCrop();
        Glide.with(this).load(userInfo.getAvatar()).apply(options).into(userInfoEditAvatar);
        userInfoEditName.setText(userInfo.getUsername());
        // The gender text is shown as the server returns it. onGender later replaces it with an
        // entry of Constant.GENDER_OPTIONS.
        userInfoEditGender.setText(userInfo.getGender());
        userInfoEditBirth.setText(userInfo.getBirth());
        userInfoEditCity.setText(userInfo.getResidence());
        userInfoEditSchool.setText(userInfo.getSchool());
        userInfoEditCompany.setText(userInfo.getCompany());
        userInfoEditVocation.setText(userInfo.getVocation());
        userInfoEditPost.setText(userInfo.getProfession());
    }

    @Override
    public void onSuccessUpload(Upload upload) {
        // Replacing "" with the new name makes the next save send the new avatar.
        avatarName = upload.getUniqueName();
        // Shows the local cropped file rather than loading the uploaded one again.
        Glide.with(this).load(resultUri).apply(RequestOptions.circleCropTransform()).into(userInfoEditAvatar);
    }

    @Override
    public void onSuccessEdit() {
        ToastUtil.showShortToast(R.string.user_info_edit_success);
        // Closes the screen only after the presenter reports a successful save.
        finish();
    }

    @Override
    public void updateBirthday(String date) {
        userInfoEditBirth.setText(date);
    }

    @Override
    public void onGender(int gender) {
        // gender is used directly as an array index, so it must be within the bounds of
        // Constant.GENDER_OPTIONS.
        userInfoEditGender.setText(Constant.GENDER_OPTIONS[gender]);
    }

    @Override
    public void openGallery() {
        // Allows one image and hides the camera tile, because the camera is offered as a separate
        // choice. The result returns under REQUEST_IMAGE.
        MultiImageSelector.create(this).single().showCamera(false).start(this, REQUEST_IMAGE);
    }

    @Override
    public void takePicture() {
        // The photo is written to mTmpFile, so onActivityResult reads the file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null result means no app can take the picture. The toast then replaces a
        // startActivityForResult call that would have nothing to start.
        if (intent.resolveActivity(getPackageManager()) != null) {
            mTmpFile = FileUtil.createFile(getApplicationContext());
            // The camera app writes into the temp file through this content URI. The authority
            // must match a provider declared for this app.
            Uri photoURI = FileProvider.getUriForFile(this, "info.ixravel.chainm.provider", mTmpFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(intent, REQUEST_TAKE_PICTURE);
        } else {
            ToastUtil.showShortToast(R.string.camera_fail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first pass handles a camera or gallery result and starts the crop. The crop result
        // then arrives here again under UCrop.REQUEST_CROP.
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        // Only accepted when takePicture created a temp file.
        if (requestCode == REQUEST_TAKE_PICTURE && resultCode == RESULT_OK && mTmpFile != null) {
            uri = Uri.fromFile(mTmpFile);
        }
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            List<String> result = data.getStringArrayListExtra("select_result");
            if (result != null && result.size() > 0) {
                // Bare file system paths get a "file:" scheme.
                uri = result.get(0).contains("file") || result.get(0).contains("content")
                        ? Uri.parse(result.get(0)) : Uri.parse("file:" + result.get(0));
            } else {
                ToastUtil.showLongToast(getString(R.string.gallery_fail));
            }
        }
        // uri stays null on cancel and on the crop pass, so a crop is started only for a fresh
        // source image.
        if (uri != null) {
            // The avatar is cropped square before upload.
            UCrop.Options options = new UCrop.Options();
            options.setToolbarColor(ContextCompat.getColor(this, R.color.white_01));
            options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.black_02));
            options.setStatusBarColor(ContextCompat.getColor(this, R.color.gray_02));
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            options.setCompressionQuality(90);
            options.setHideBottomControls(true);
            // The crop is written to a new temp file as a 1:1 JPEG at quality 90, no larger than
            // 1080 × 1080 pixels.
            UCrop.of(uri, Uri.fromFile(FileUtil.createFile(getApplicationContext())))
                    .withOptions(options)
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(1080, 1080)
                    .start(this);
        }
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // UCrop.getOutput gives back the output URI passed to UCrop.of above.
            resultUri = UCrop.getOutput(data);
            // On success the presenter calls onSuccessUpload.
            getPresenter().uploadFile("image", resultUri, "avatar");
        } else if (resultCode == UCrop.RESULT_ERROR) {
            ToastUtil.showLongToast(getString(R.string.gallery_fail));
        }
    }
}
