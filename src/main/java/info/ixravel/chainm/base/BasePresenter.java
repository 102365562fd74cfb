package info.ixravel.chainm.base;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Base of all presenters. The screen attaches itself in onCreate and detaches when destroyed.
 * Presenters talk to the screen only through getProxyView(), which stays safe to call after the
 * screen is gone.
 */
public abstract class BasePresenter<V extends BaseView> {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private V view;
    private V proxyView;
    /**
     * A running countdown of the screen, if any; it stops when the screen detaches, so it no
     * longer ticks into a gone view.
     */
    protected Disposable disposable;

    public void attachView(V view) {
        this.view = view;
        this.proxyView = createProxy(view);
    }

    public void detachView() {
        this.view = null;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * A proxy over all interfaces of the attached view. While the view is attached, each call is
     * handed on to it; a call without result that comes from another thread is posted to the main
     * thread. Once the view is detached, calls do nothing and return null.
     */
    public V getProxyView() {
        return proxyView;
    }

    @SuppressWarnings("unchecked")
    private V createProxy(V target) {
        if (target == null) {
            return null;
        }
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                interfaces.add(i);
            }
        }
        return (V) Proxy.newProxyInstance(target.getClass().getClassLoader(),
                interfaces.toArray(new Class<?>[0]), new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        if (view == null) {
                            return null;
                        }
                        if (method.getReturnType() == void.class && Looper.myLooper() != Looper.getMainLooper()) {
                            MAIN_HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        callView(method, args);
                                    } catch (RuntimeException | Error e) {
                                        throw e;
                                    } catch (Throwable e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            });
                            return null;
                        }
                        return callView(method, args);
                    }
                });
    }

    private Object callView(Method method, Object[] args) throws Throwable {
        V current = view;
        if (current == null) {
            return null;
        }
        try {
            return method.invoke(current, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
