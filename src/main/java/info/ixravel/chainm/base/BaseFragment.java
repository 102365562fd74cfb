package info.ixravel.chainm.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of all fragments. The view is built once (inflate, bind, presenter, init(),
 * initImmersionBar()) and kept while the fragment lives, so a pager that drops and rebuilds the
 * view does not run init() twice. The first load (doLoad()) runs on the first onResume; a lazy
 * fragment waits until it is visible to the user.
 */
public abstract class BaseFragment<P extends BasePresenter<V>, V extends BaseView> extends Fragment implements BaseView {

    protected Context mContext;
    protected FragmentActivity mActivity;
    /**
     * True once doLoad() has run.
     */
    protected boolean isLoaded;

    private boolean lazy;
    private P presenter;
    private View rootView;
    private Unbinder unbinder;

    public abstract P createPresenter();

    public abstract V createView();

    public abstract int getLayoutId();

    /**
     * Runs once the views are bound and the presenter is attached.
     */
    public abstract void init();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            presenter = createPresenter();
            if (presenter != null) {
                presenter.attachView(createView());
            }
            init();
            initImmersionBar();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoaded && (!lazy || getUserVisibleHint())) {
            startLoading(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && lazy && !isLoaded && isResumed()) {
            startLoading(false);
        }
    }

    /**
     * Hook for the status bar; subclasses set it up with ImmersionBar after calling super.
     */
    public void initImmersionBar() {
    }

    /**
     * Loads the fragment's data; force loads again even when already loaded.
     */
    protected void startLoading(boolean force) {
        if (force || !isLoaded) {
            isLoaded = true;
            doLoad();
        }
    }

    /**
     * The fragment's data request, run by startLoading.
     */
    protected void doLoad() {
    }

    /**
     * A lazy fragment loads only once it is visible to the user.
     */
    public void setLazy(boolean lazy) {
        this.lazy = lazy;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public Context getViewContext() {
        return mActivity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
