/*
 * Groups shared requests. File upload and share content go through getApiService. A device id push
 * runs on its own and returns its Disposable. A token refresh goes through getApiPubService, built
 * from a fixed set of form fields.
 */
package info.ixravel.chainm.model;

import info.ixravel.chainm.api.Api;
import info.ixravel.chainm.base.BaseModel;
import info.ixravel.chainm.base.BaseResponse;
import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.ShareContent;
import info.ixravel.chainm.entity.Upload;
import info.ixravel.chainm.view.ObserverResponseListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class PublicModel extends BaseModel {

    public PublicModel() {
    }


    //上传图片
    public void uploadFile(BaseView view, Map<String, RequestBody> files, ObserverResponseListener<Upload> listener) {
        subscribe(view, Api.getApiService().uploadFile(files), listener);
    }

    //得到分享内容
    public void getShareContent(BaseView view, String module, int id, ObserverResponseListener<ShareContent> listener) {
        // Share content passes false as the fourth subscribe argument, while uploadFile uses the
        // three-argument form.
        subscribe(view, Api.getApiService().getShareContent(module, id), listener,false);
    }


    //上传设备id
    public Disposable pushDeviceId(Map<String, String> query) {
        // Subscribes on the io scheduler directly rather than through the inherited subscribe. The
        // empty success, error and completion callbacks drop every outcome. Supplying an error
        // consumer keeps failures from reaching RxJava's global error handler. The caller holds
        // the returned Disposable and can use it to cancel.
        return Api.getApiService().pushDeviceId(query)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseReponse) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    //用refresh_token刷新token
    public void refreshToken(BaseView view, String refreshToken,ObserverResponseListener listener) {
        // A new map is built on each call with the four refresh fields. grant_type is fixed, and
        // only refresh_token varies with the argument. HashMap accepts a null argument, so nothing
        // here rejects it.
        Map<String, String> query = new HashMap<String, String>();
        query.put("client_id", "YOUR_CLIENT_ID");
        query.put("client_secret", "YOUR_CLIENT_SECRET");
        query.put("grant_type", "refresh_token");
        query.put("refresh_token", refreshToken);
        subscribe(view, Api.getApiPubService().refreshToken(query), listener);

    }

}
