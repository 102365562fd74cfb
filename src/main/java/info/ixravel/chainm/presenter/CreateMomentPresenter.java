/*
 * Backs the moment-creation screen: it posts a new moment, loads the user's parties to attach one,
 * uploads a picture as a multipart form, and builds selector dialogs for picking a picture source
 * and a visibility. Network calls go through three models and report to the view on success;
 * errors only toast. The dialogs only call back into the view, leaving its state to the view.
 */
package info.ixravel.chainm.presenter;

import android.net.Uri;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.entity.TopicMeta;
import info.ixravel.chainm.entity.Upload;
import info.ixravel.chainm.main.dialogFragment.SelectorDialogFragment;
import info.ixravel.chainm.model.DiscoverModel;
import info.ixravel.chainm.model.PublicModel;
import info.ixravel.chainm.model.UserInfoModel;
import info.ixravel.chainm.utils.Constant;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.CreateMomentView;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.commonutils.FileUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CreateMomentPresenter extends BasePresenter<CreateMomentView> {

    /**
     * The two single-entry option lists for the visibility selector. Only one of them is shown,
     * depending on the current visibility.
     */
    private static final String[] self = new String[]{"仅自己可见"};
    private static final String[] all = new String[]{"所有人可见"};

    private DiscoverModel discoverModel;
    private UserInfoModel userInfoModel;
    private PublicModel publicModel;

    public CreateMomentPresenter() {
        discoverModel = new DiscoverModel();
        userInfoModel = new UserInfoModel();
        publicModel = new PublicModel();
    }

    /**
     * images and activityId are optional. An empty string leaves that key out of the request,
     * which is not the same as sending it empty. isPrivate is sent as its decimal string, for
     * example 1 becomes "1".
     */
    public void createMoment(String images, String content, String activityId, int isPrivate) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);

        if (!"".equals(images)) {
            map.put("imagindex", images);
        }

        if (!"".equals(activityId)) {
            map.put("activity_id", activityId);
        }

        // private is always sent, unlike the optional keys above.
        map.put("private", isPrivate + "");

        discoverModel.createMoment(getProxyView(), map, new ObserverResponseListener<TopicMeta>() {
            @Override
            public void onNext(TopicMeta topicMeta) {
                getProxyView().onSuccessCreate();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        });
    }

    public void getMyPartyList() {
        // The constant 3 is passed to the model as given. The PartyList it returns goes to
        // onSuccess.
        userInfoModel.getMyPartyList(getProxyView(), 3, new ObserverResponseListener<PartyList>() {
            @Override
            public void onNext(PartyList partyList) {
                getProxyView().onSuccess(partyList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        });
    }

    /**
     * Every field is sent as a text/plain part. The storage part is fixed at "cdn".
     */
    public void uploadFile(String cate, Uri uri, String tag) {
        Map<String, RequestBody> map = new HashMap<>();
        MediaType mediaType = MediaType.parse("text/plain");

        map.put("cate", RequestBody.create(mediaType, cate));
        map.put("tag", RequestBody.create(mediaType, tag));
        map.put("storage", RequestBody.create(mediaType, "cdn"));

        // The Uri is turned into a file path through FileUtil, and the file is sent with media
        // type image/jpg whatever its real format.
        File file = new File(FileUtil.getPath(getProxyView().getViewContext(), uri));
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        // Used as a multipart part name, this key closes the name value early and adds a filename.
        // For photo.jpg the key is file";filename="photo.jpg, so the part header reads
        // name="file";filename="photo.jpg".
        map.put("file\";filename=\"" + file.getName(), requestBody);

        publicModel.uploadFile(getProxyView(), map, new ObserverResponseListener<Upload>() {
            @Override
            public void onNext(Upload upload) {
                getProxyView().onSuccessUpload(upload);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        });
    }

    /**
     * Builds a new dialog on each call. Its options come from Constant.PIC_OPTIONS.
     */
    public SelectorDialogFragment createPicSelector() {
        SelectorDialogFragment selectorDialogFragment = SelectorDialogFragment.newInstance();
        selectorDialogFragment.setData(Arrays.asList(Constant.PIC_OPTIONS));
        selectorDialogFragment.setOnSelectClickListener(new SelectorDialogFragment.SelectClickListener() {
            @Override
            public void onSelect(int selectedItem) {
                // Index 0 opens the gallery, and any other index takes a picture.
                if (selectedItem == 0) {
                    getProxyView().openGallery();
                } else {
                    getProxyView().takePicture();
                }
            }
        });
        return selectorDialogFragment;
    }

    /**
     * isVisible selects which one-item list the dialog shows. Selecting it reports the opposite
     * value, so the dialog works as a toggle.
     */
    public SelectorDialogFragment createVisibleSelector(final boolean isVisible) {
        SelectorDialogFragment selectorDialogFragment = SelectorDialogFragment.newInstance();
        selectorDialogFragment.setData(Arrays.asList(isVisible ? self : all));
        selectorDialogFragment.setOnSelectClickListener(new SelectorDialogFragment.SelectClickListener() {
            @Override
            public void onSelect(int selectedItem) {
                // selectedItem is not read, because the list holds a single item. For example,
                // isVisible true shows the self list and reports false.
                getProxyView().onVisibleSuccess(!isVisible);
            }
        });
        return selectorDialogFragment;
    }

}
