/*
 * Receives either a typed result or a ResponseThrowable error from an observed call.
 */
package info.ixravel.chainm.view;

import info.ixravel.chainm.utils.ExceptionHandle;

public interface ObserverResponseListener<T> {

    void onNext(T t);

    void onError(ExceptionHandle.ResponseThrowable responseThrowable);
}
