/*
 * Screen for writing a moment: a text body, up to four cropped and uploaded images, an optional
 * linked party and a visibility choice, all sent together through the presenter. An image comes
 * from the camera or gallery into onActivityResult, goes through a UCrop step, and is then
 * uploaded by the presenter. The upload reply in onSuccessUpload places the image in imageData at
 * the slot saved in pos. The party list is loaded in init, and the picker strip, the
 * LinkPartyActivity result and the EventBus clean event all update the same choose flags and party
 * field; init builds the adapters and registers with EventBus, and onDestroy unregisters.
 */
package info.ixravel.chainm.main.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.MomentImageAdapter;
import info.ixravel.chainm.adapter.MomentLinkPartyAdapter;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.entity.MomentImage;
import info.ixravel.chainm.entity.MomentLinkParty;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.entity.Upload;
import info.ixravel.chainm.event.MomentLinkCleanEvent;
import info.ixravel.chainm.main.dialogFragment.SelectorDialogFragment;
import info.ixravel.chainm.presenter.CreateMomentPresenter;
import info.ixravel.chainm.utils.Constant;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.CreateMomentView;
import info.ixravel.commonutils.FileUtil;
import info.ixravel.commonutils.StringUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * getView returns this activity, so the presenter's view callbacks (onSuccess, onSuccessUpload,
 * onSuccessCreate, onVisibleSuccess, openGallery, takePicture) run here.
 */
public class CreateMomentActivity extends BaseActivity<CreateMomentPresenter, CreateMomentView> implements CreateMomentView
{

    @BindView(R.id.create_moment_text)
    EditText           createMomentText;
    @BindView(R.id.create_moment_image_list)
    RecyclerView       imageList;
    @BindView(R.id.create_moment_link_party)
    TextView           linkParty;
    @BindView(R.id.create_moment_link_empty_layout)
    RelativeLayout     linkEmptyLayout;
    @BindView(R.id.create_moment_link_list)
    RecyclerView       linkList;
    @BindView(R.id.create_moment_btn)
    Button             createMomentBtn;
    @BindView(R.id.create_moment_visible_img)
    ImageView          visibleImage;
    @BindView(R.id.create_moment_visible_text)
    TextView           visibleText;
    private MomentImageAdapter     adapter;
    /**
     * Image slots shown by the image adapter: entries with isAdd true hold an uploaded file, and a
     * placeholder with isAdd false is the tap-to-add tile, absent only once four images fill slots
     * 0 to 3.
     */
    private List<MomentImage>      imageData = new ArrayList<>();
    /**
     * Party currently linked to the moment, or null; its id is sent on submit.
     */
    private MomentLinkParty        party;
    /**
     * Link-party entries built from the loaded party list; their choose flags mark the selected
     * one.
     */
    private List<MomentLinkParty>  list      = new ArrayList<>();
    private MomentLinkPartyAdapter linkPartyAdapter;
    /**
     * Output of the last crop, kept until the upload reply so the new slot can show it.
     */
    private Uri resultUri;
    /**
     * File the camera writes into; onActivityResult reads the photo back from it.
     */
    private File             mTmpFile;
    private static final int REQUEST_TAKE_PICTURE = 111;
    private static final int REQUEST_IMAGE        = 112;
    private        SelectorDialogFragment pictureSelector;
    private        SelectorDialogFragment visibleSelector;
    /**
     * Slot tapped last; onSuccessUpload puts the uploaded image there.
     */
    private        int                    pos;
    /**
     * true means visible to all and is sent as 0, false is sent as 1.
     */
    private        boolean                isVisible = true;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.create_moment_title));
    }

    @Override
    public CreateMomentPresenter createPresenter() {
        return new CreateMomentPresenter();
    }

    @Override
    public void init() {
        // Registration lets onCleanLink receive MomentLinkCleanEvent; onDestroy removes it.
        EventBus.getDefault().register(this);

        // The reply arrives in onSuccess, which fills the link-party strip.
        getPresenter().getMyPartyList();

        createMomentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The publish button is enabled only while the text is non-empty; images or a
                // party alone do not enable it.
                createMomentBtn.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        imageList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        linkList.setLayoutManager(new LinearLayoutManager(this, RecyclerView
                .HORIZONTAL, false));

        // Seeds the single placeholder slot; tapping it opens the picker.
        imageData.add(new MomentImage(false, "0", null, ""));

        adapter = new MomentImageAdapter(R.layout.item_create_moment_image_layout, imageData);
        imageList.setAdapter(adapter);

        linkPartyAdapter = new MomentLinkPartyAdapter(R.layout.item_moment_link_layout);
        linkList.setAdapter(linkPartyAdapter);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                pos = position;
                // Tapping a filled slot removes its image; tapping the placeholder starts picking
                // a new one.
                if (imageData.get(position).isAdd())
                {
                    // Slot 3 is the last; with four images there is no placeholder, so the fourth
                    // image is turned back into a placeholder in place instead of being removed.
                    if (position == 3)
                    {
                        imageData.get(position).setAdd(false);
                        imageData.get(position).setImageId("0");
                        imageData.get(position).setUrl(null);
                    }
                    else
                    {

                        // flag stays true only when no placeholder exists, i.e. all four slots are
                        // filled; e.g. images at 0 to 3, tapping slot 1 removes it and a new
                        // placeholder is appended, leaving three images plus a placeholder.
                        boolean flag = true;
                        for (MomentImage image : imageData)
                        {
                            if (!image.isAdd())
                            {
                                flag = false;
                            }
                        }
                        imageData.remove(position);
                        if (flag)
                        {
                            imageData.add(new MomentImage(false, "0", null, ""));
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
                else
                {
                    // pos now holds the placeholder index, which onSuccessUpload uses after
                    // permission, picking, cropping and upload have finished.
                    checkPermission();
                }

            }
        });

        linkPartyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Single selection: only the tapped entry keeps choose set to true.
                for (int i = 0; i < list.size(); i++)
                {
                    if (i == position)
                    {
                        list.get(i).setChoose(true);
                    }
                    else
                    {
                        list.get(i).setChoose(false);
                    }
                }
                party = list.get(position);

                linkParty.setText(list.get(position).getContent());
                linkParty.setVisibility(View.VISIBLE);
                linkEmptyLayout.setVisibility(View.GONE);

                // adapter here is the listener parameter, the clicked link-party adapter, not the
                // image adapter field, so the strip redraws its selection.
                adapter.notifyDataSetChanged();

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

    @OnClick({R.id.create_moment_btn, R.id.create_moment_link_title_layout, R.id.create_moment_visible_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.create_moment_btn:
                // Only filled slots contribute; their unique names from the upload form the
                // attachments string, which is empty when there are no images.
                List<String> list = new ArrayList<>();
                for (MomentImage image : imageData)
                {
                    if (image.isAdd())
                    {
                        list.add(image.getName());
                    }
                }
                String attachments = (list.size() > 0)
                                     ? StringUtil.list2String(list)
                                     : "";

                // Example: text "hi", a linked party with id 7 and visible to all gives
                // createMoment(attachments, "hi", "7", 0); with no party an empty id is sent.
                getPresenter().createMoment(attachments,
                        createMomentText.getText().toString(),
                        (party != null)
                        ? party.getPartyId() + ""
                        : "",
                        isVisible
                        ? 0
                        : 1);
                break;
            case R.id.create_moment_link_title_layout:
                Intent intent = new Intent(this, LinkPartyActivity.class);
                // Sends the linked party's text as shown here, empty when nothing is linked.
                intent.putExtra("link_party_content", linkParty.getText().toString());
                // The request code is matched in onActivityResult to read back the chosen party.
                startActivityForResult(intent, Constant.INTENT_REQUEST_LINK_PARTY);
                break;
            case R.id.create_moment_visible_layout:
                // The selector is built from the current choice each time; the user's answer comes
                // back through onVisibleSuccess.
                visibleSelector = getPresenter().createVisibleSelector(isVisible);
                visibleSelector.show(getSupportFragmentManager(), "");
                break;
        }
    }

    private void checkPermission() {
        // requestEachCombined emits one combined result for the three permissions, granted only
        // when all of them are granted.
        new RxPermissions(this).requestEachCombined(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) {
                if (permission.granted)
                {
                    // 权限已全部获得批准
                    if (pictureSelector == null)
                    {
                        // Created once and reused on later taps.
                        pictureSelector = getPresenter().createPicSelector();
                    }
                    pictureSelector.show(getSupportFragmentManager(), "");
                }
                else if (permission.shouldShowRequestPermissionRationale)
                {
                    // 拒绝了该权限但没有选中“下次不再询问”复选框
                    new SweetAlertDialog(CreateMomentActivity.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText(getString(R.string.open_permission_camera_and_w))
                            .setContentText(getString(R.string.confirm))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // Asks again, which runs this same flow with a fresh result.
                                    checkPermission();
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }).setCancelText(getString(R.string.cancel))
                            .show();
                }
                else
                {
                    // In this branch the system will not show the request again, so confirming
                    // opens this app's details page in the system settings.
                    new SweetAlertDialog(CreateMomentActivity.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText(getString(R.string.need_permission))
                            .setContentText(getString(R.string.open_permission_camera_q))
                            .setCancelText(getString(R.string.cancel))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // 拒绝了该权限，并且选中“下次不再询问”
                                    // 打开app设置
                                    Uri packageURI = Uri.parse("package:" + getPackageName
                                            ());
                                    Intent intent = new Intent(Settings
                                            .ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }).show();

                }

            }
        });
    }

    @Override
    public void openGallery() {
        // Single selection with no camera tile; the chosen path comes back in onActivityResult
        // under REQUEST_IMAGE.
        MultiImageSelector.create(this).single().showCamera(false).start(this, REQUEST_IMAGE);
    }

    @Override
    public void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null)
        {

            // The file is kept in mTmpFile because, with EXTRA_OUTPUT set, the camera result
            // intent need not carry the image.
            mTmpFile = FileUtil.createFile(getApplicationContext());
            // FileProvider exposes the file as a content URI the camera app can write to; the
            // authority string must match a provider declared in the manifest.
            Uri photoURI = FileProvider.getUriForFile(this,
                    "info.ixravel.chainm.provider",
                    mTmpFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(intent, REQUEST_TAKE_PICTURE);
        }
        else
        {
            ToastUtil.showShortToast(R.string.camera_fail);
        }
    }

    @Override
    public void onSuccess(PartyList partyList) {
        // Parties are appended to list, which the adapter then shows; with no parties the strip is
        // hidden.
        if (partyList.getResults().size() > 0)
        {
            linkList.setVisibility(View.VISIBLE);
            for (Party party : partyList.getResults())
            {
                list.add(new MomentLinkParty(false, party.getId(), party.getTitle()));
            }
            linkPartyAdapter.setNewData(list);
        }
        else
        {
            linkList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccessUpload(Upload upload) {
        // Slot 3 replaces the placeholder and fills the last slot; other positions insert before
        // the placeholder, e.g. pos 1 in [img, placeholder] gives [img, new, placeholder].
        if (pos == 3)
        {
            imageData.set(pos, new MomentImage(true, upload.getId(), resultUri, upload.getUniqueName()));
        }
        else
        {
            imageData.add(pos, new MomentImage(true, upload.getId(), resultUri, upload.getUniqueName()));

        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onCleanLink(MomentLinkCleanEvent event) {
        // Clears every selection and the party field, so a later submit sends an empty party id.
        for (MomentLinkParty party : list)
        {
            party.setChoose(false);
        }
        this.party = null;
        linkPartyAdapter.notifyDataSetChanged();
        linkParty.setText("");
        linkParty.setVisibility(View.GONE);
        linkEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccessCreate() {
        ToastUtil.showLongToast("发布成功");
        // Closes the screen once the presenter reports the moment was created.
        this.finish();
    }

    @Override
    public void onVisibleSuccess(boolean isVisible) {
        // The stored flag is used by the next submit and the next opening of the visibility
        // selector.
        visibleImage.setImageResource(isVisible
                                      ? R.mipmap.icon_moment_all
                                      : R.mipmap.icon_moment_self);
        visibleText.setText(isVisible
                            ? "所有人可见"
                            : "仅自己可见");

        this.isVisible = isVisible;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // uri stays null unless the camera or gallery returned an image; only then is the cropper
        // started.
        Uri uri = null;
        if (requestCode == REQUEST_TAKE_PICTURE || requestCode == REQUEST_IMAGE)
        {
            // For the camera the photo is in mTmpFile, and toURI gives it a file: URI.
            if (requestCode == REQUEST_TAKE_PICTURE && resultCode == RESULT_OK && mTmpFile != null)
            {
                uri = Uri.parse(mTmpFile.toURI().toString());
            }
            if (requestCode == REQUEST_IMAGE)
            {
                if (resultCode == RESULT_OK)
                {
                    List<String> result = data.getStringArrayListExtra("select_result");
                    if (result != null && result.size() > 0)
                    {
                        // Paths without a scheme get one, e.g. /storage/a.jpg becomes
                        // file:/storage/a.jpg, so UCrop always receives a URI with a scheme.
                        if (result.get(0).startsWith("file:") || result.get(0)
                                .startsWith("content:"))
                        {
                            uri = Uri.parse(result.get(0));
                        }
                        else
                        {
                            uri = Uri.parse("file" + ":" + result.get(0));
                        }
                    }
                    else
                    {
                        ToastUtil.showLongToast(getString(R.string.gallery_fail));
                    }
                }
            }
        }
        if (uri != null)
        {
            // Crop output goes to a fresh file; the cropper's reply comes back to this method with
            // UCrop.REQUEST_CROP.
            Uri destinationUri = Uri.fromFile(FileUtil.createFile(getApplicationContext()));
            // JPEG at quality 90, free-form crop with the bottom controls hidden, and output
            // scaled to fit within 1920 by 1080.
            UCrop.Options options = new UCrop.Options();
            options.setToolbarColor(ContextCompat.getColor(this, R.color.white_01));
            options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.black_02));
            options.setStatusBarColor(ContextCompat.getColor(this, R.color.gray_02));
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            options.setCompressionQuality(90);
            options.setHideBottomControls(true);
            options.setFreeStyleCropEnabled(true);

            UCrop.of(uri, destinationUri)
                    .withOptions(options)
                    .withMaxResultSize(1920, 1080)
                    .start(this);
        }
        // Second stage: the crop result is stored in resultUri and then uploaded; onSuccessUpload
        // reads resultUri later to show the image.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP)
        {
            resultUri = UCrop.getOutput(data);
            getPresenter().uploadFile("image", resultUri, "moment");
        }
        else if (resultCode == UCrop.RESULT_ERROR)
        {
            Log.e("--error", UCrop.getError(data).getMessage());
            ToastUtil.showLongToast("获取图片失败");
        }

        // A null party clears the link; a returned party is matched to strip entries by content
        // text, not by id, to set the choose flags; with no data nothing changes.
        if (requestCode == Constant.INTENT_REQUEST_LINK_PARTY)
        {
            if (data != null)
            {
                party = (MomentLinkParty) data.getSerializableExtra("link_party");
                if (party != null)
                {
                    linkParty.setText(party.getContent());
                    linkParty.setVisibility(View.VISIBLE);
                    linkEmptyLayout.setVisibility(View.GONE);
                    for (MomentLinkParty item : list)
                    {
                        if (item.getContent().equals(party.getContent()))
                        {
                            item.setChoose(true);
                        }
                        else
                        {
                            item.setChoose(false);
                        }
                    }
                    linkPartyAdapter.notifyDataSetChanged();
                }
                else
                {
                    linkParty.setText("");
                    linkParty.setVisibility(View.GONE);
                    linkEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_create_moment;
    }

    @Override
    public CreateMomentView getView() {
        return this;
    }
}
