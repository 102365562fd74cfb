package info.ixravel.chainm.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import info.ixravel.chainm.R;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.chainm.view.ProgressCancelListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the models: runs a request off the main thread and hands its result to the listener on
 * the main thread. The envelope is unwrapped; a business error, like any other failure, reaches
 * {@link ObserverResponseListener#onError} as an {@link ExceptionHandle.ResponseThrowable}.
 */
public class BaseModel {

    /**
     * Same as the four-argument form with a loading indicator.
     */
    public <T> void subscribe(BaseView view, Observable<BaseResponse<T>> observable, ObserverResponseListener<T> listener) {
        subscribe(view, observable, listener, true);
    }

    /**
     * @param view        the presenter's view proxy; its context (if an Activity) shows the loading indicator
     * @param showLoading shows a cancellable loading indicator until the request ends
     */
    public <T> void subscribe(BaseView view, Observable<BaseResponse<T>> observable, final ObserverResponseListener<T> listener, boolean showLoading) {
        final Context context = showLoading && view != null ? view.getViewContext() : null;
        observable.subscribeOn(Schedulers.io())
                .map(new Function<BaseResponse<T>, Object>() {
                    @Override
                    public Object apply(BaseResponse<T> response) throws Exception {
                        if (!response.isSuccess()) {
                            throw new ExceptionHandle.ResponseThrowable(response.getCode(), response.getMessage());
                        }
                        // RxJava 2 emits no null: an answer without data hands on the envelope,
                        // which only untyped listeners (that ignore the value) receive.
                        return response.getData() != null ? response.getData() : response;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(Throwable throwable) throws Exception {
                        return Observable.error(ExceptionHandle.handleException(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<>(context, listener));
    }

    /**
     * Delivers to the listener and shows a loading dialog for its lifetime when given an Activity;
     * cancelling the dialog cancels the request.
     */
    private static class ResponseObserver<T> implements Observer<Object>, ProgressCancelListener {

        private final Context context;
        private final ObserverResponseListener<T> listener;
        private Disposable disposable;
        private ProgressDialog dialog;

        ResponseObserver(Context context, ObserverResponseListener<T> listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
            if (context instanceof Activity && !((Activity) context).isFinishing()
                    && Looper.myLooper() == Looper.getMainLooper()) {
                dialog = new ProgressDialog(context);
                dialog.setMessage(context.getString(R.string.network_loading));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        onCancelProgress();
                    }
                });
                dialog.show();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onNext(Object o) {
            dismissDialog();
            listener.onNext((T) o);
        }

        @Override
        public void onError(Throwable e) {
            dismissDialog();
            listener.onError(ExceptionHandle.handleException(e));
        }

        @Override
        public void onComplete() {
            dismissDialog();
        }

        @Override
        public void onCancelProgress() {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        private void dismissDialog() {
            if (dialog != null && dialog.isShowing() && !((Activity) context).isDestroyed()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
