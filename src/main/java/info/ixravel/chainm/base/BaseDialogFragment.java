package info.ixravel.chainm.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialogs. onCreateView inflates setLayoutId(); binding, the presenter,
 * initView() and initImmersionBar() run in onViewCreated, so a subclass that inflates its own
 * view in onCreateView is bound as well. mWindow is the dialog's window when initView() runs.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Window mWindow;
    protected FragmentActivity mActivity;

    private BasePresenter presenter;
    private Unbinder unbinder;

    protected abstract int setLayoutId();

    public abstract BasePresenter createPresenter();

    public abstract BaseView createView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(setLayoutId(), container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        mWindow = getDialog() != null ? getDialog().getWindow() : null;
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(createView());
        }
        initView();
        initImmersionBar();
    }

    /**
     * Sets up the bound views and the window.
     */
    protected void initView() {
    }

    /**
     * Hook for the status bar; subclasses set it up with ImmersionBar after calling super.
     */
    protected void initImmersionBar() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
