/*
 * Backs the profile editing screen. It loads and saves the user's profile through UserInfoModel,
 * uploads a chosen picture through PublicModel, and builds a date picker and two selector dialogs
 * whose choices come back to UserInfoEditView. The profile is kept in the application's global
 * cache under "my_info": getUserProfile stores it after a load, and saveUserInfo reads that entry
 * back after an edit, so it relies on the entry having been stored already. Dates pass between the
 * picker and the view as yyyy-MM-dd strings through the shared simpleDateFormat.
 */
package info.ixravel.chainm.presenter;

import android.net.Uri;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.Upload;
import info.ixravel.chainm.entity.UserInfo;
import info.ixravel.chainm.main.dialogFragment.SelectorDialogFragment;
import info.ixravel.chainm.model.PublicModel;
import info.ixravel.chainm.model.UserInfoModel;
import info.ixravel.chainm.utils.Constant;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.chainm.view.UserInfoEditView;
import info.ixravel.commonutils.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserInfoEditPresenter extends BasePresenter<UserInfoEditView>{

    /**
     * Same yyyy-MM-dd layout that openDatePicker splits on "-", so a date written by the picker
     * can be fed back in as its default.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private UserInfoModel userInfoModel = new UserInfoModel();
    private PublicModel publicModel = new PublicModel();

    /**
     * 获取个人信息
     */
    public void getUserProfile(){
        // The final false is passed straight to the model; the fetched profile is shown first and
        // then cached whole under "my_info".
        userInfoModel.getUserProfile(getProxyView(), new ObserverResponseListener<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                getProxyView().onSuccessUserInfo(userInfo);
                MyApplication.getGlobalCache().put("my_info", userInfo);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        }, false);
    }

    /**
     * 编辑个人信息
     * @param avatar_name 头像
     * @param username 用户名
     * @param gender 性别
     * @param birth 生日
     * @param residence 居住地
     * @param school 学校
     * @param company 公司
     * @param vocation 职业
     * @param profession 专业
     */
    public void editUserProfile(String avatar_name, String username, String gender, String birth, String residence,
                                String school, String company, String vocation, String profession){
        // The map always holds all nine keys, including ones whose value is null or empty, since
        // HashMap accepts null values.
        Map<String, String> params = new HashMap<>();
        params.put("avatar_name", avatar_name);
        params.put("username", username);
        params.put("gender", gender);
        params.put("birth", birth);
        params.put("residence", residence);
        params.put("school", school);
        params.put("company", company);
        params.put("vocation", vocation);
        params.put("profession", profession);
        userInfoModel.editUserProfile(getProxyView(), params, new ObserverResponseListener<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                // The cache is merged before onSuccessEdit, so a cache read triggered from that
                // callback already sees the edited fields.
                saveUserInfo(userInfo);
                getProxyView().onSuccessEdit();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                ToastUtil.showShortToast(responseThrowable.message);
            }
        });
    }

    /**
     * 编辑个人信息成功 本地缓存更新
     */
    private void saveUserInfo(UserInfo info){
        // Only the nine editable fields are copied from the reply onto the cached profile; its
        // other fields keep their cached values, and the merged object is written back under the
        // same key.
        UserInfo myInfo = (UserInfo) MyApplication.getGlobalCache().getAsObject("my_info");
        myInfo.setAvatar(info.getAvatar());
        myInfo.setUsername(info.getUsername());
        myInfo.setGender(info.getGender());
        myInfo.setBirth(info.getBirth());
        myInfo.setResidence(info.getResidence());
        myInfo.setSchool(info.getSchool());
        myInfo.setCompany(info.getCompany());
        myInfo.setVocation(info.getVocation());
        myInfo.setProfession(info.getProfession());
        MyApplication.getGlobalCache().put("my_info", myInfo);
    }

    /**
     * 文件上传
     */
    public void uploadFile(String cate, Uri fileUri, String tag){
        // The text parts go out as text/plain bodies, and storage is always "cdn".
        Map<String, RequestBody> bodyMap = new HashMap<>();
        MediaType mediaType = MediaType.parse("text/plain");
        bodyMap.put("cate", RequestBody.create(mediaType, cate));
        bodyMap.put("tag", RequestBody.create(mediaType, tag));
        bodyMap.put("storage", RequestBody.create(mediaType, "cdn"));

        // The content Uri is resolved to a filesystem path with FileUtil so the picture can be
        // sent from a File.
        File imageFile = new File(FileUtil.getPath(getProxyView().getViewContext(), fileUri));
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpg"), imageFile);
        // The key carries embedded quotes: when it is placed inside a quoted part name it closes
        // the name and adds a filename, for example name="file";filename="a.jpg".
        bodyMap.put("file\";filename=\"" + imageFile.getName(), imageBody);

        publicModel.uploadFile(getProxyView(), bodyMap, new ObserverResponseListener<Upload>() {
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
     * 打开时间选择控件
     * @param defaultDate 默认时间
     */
    public TimePickerView openDatePicker(String defaultDate){
        // defaultDate must hold at least three numeric parts in year-month-day order (the same
        // yyyy-MM-dd that updateBirthday receives), so "1990-03-15" selects 15 March 1990. A part
        // that is not a number throws NumberFormatException.
        String[] split = defaultDate.split("-");
        int[] defaultDateInt = new int[split.length];
        for(int i=0;i<defaultDateInt.length;i++){
            defaultDateInt[i] = Integer.parseInt(split[i]);
        }
        Calendar selectedDate = Calendar.getInstance();  // 默认选中时间
        Calendar startDate = Calendar.getInstance();  // 可选择的最早时间
        Calendar endDate = Calendar.getInstance();  // 可选择的最晚时间

        // Calendar months are zero-based, hence the -1: "1990-03-15" sets month index 2. Only the
        // date fields change, so the current time of day stays.
        selectedDate.set(defaultDateInt[0], defaultDateInt[1]-1, defaultDateInt[2]);
        // Dates before 1 January 1914 cannot be picked; endDate keeps the current moment, so
        // future dates are excluded.
        startDate.set(1914, 0, 1);

        // The picker is returned after build() without being shown here; a confirmed date is
        // formatted with simpleDateFormat and passed to updateBirthday.
        return new TimePickerBuilder(getProxyView().getViewContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // 更新生日选择框
                getProxyView().updateBirthday(simpleDateFormat.format(date));
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate).build();
    }

    /**
     * 创建选择性别对话框
     */
    public SelectorDialogFragment createGenderSelector(){
        final SelectorDialogFragment selectorFragment = SelectorDialogFragment.newInstance();
        // The index passed to onGender is a position in GENDER_OPTIONS, so its meaning follows
        // that array's order.
        selectorFragment.setData(Arrays.asList(Constant.GENDER_OPTIONS));
        selectorFragment.setOnSelectClickListener(new SelectorDialogFragment.SelectClickListener() {
            @Override
            public void onSelect(int which) {
                getProxyView().onGender(which);
            }
        });
        return selectorFragment;
    }

    /**
     * 创建上传头像选择对话框
     */
    public SelectorDialogFragment createPicSelector(){
        final SelectorDialogFragment selectorFragment = SelectorDialogFragment.newInstance();
        selectorFragment.setData(Arrays.asList(Constant.PIC_OPTIONS));
        selectorFragment.setOnSelectClickListener(new SelectorDialogFragment.SelectClickListener() {
            @Override
            public void onSelect(int which) {
                // Index 0 opens the gallery and any other index takes a picture, so the first
                // entry of PIC_OPTIONS must be the gallery option.
                if(which==0){
                    // 相册
                    getProxyView().openGallery();
                }
                else{
                    // 照相机
                    getProxyView().takePicture();
                }
            }
        });
        return selectorFragment;
    }

}
