package info.ixravel.chainm.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import info.ixravel.chainm.R;

/**
 * Base of all screens. onCreate sets the layout, binds the views, finds the toolbar (a back
 * arrow that closes the screen), calls configToolBar(), creates and attaches the presenter, then
 * calls init() and initImmersionBar().
 */
public abstract class BaseActivity<P extends BasePresenter<V>, V extends BaseView> extends AppCompatActivity implements BaseView {

    /**
     * The layout's Toolbar with id toolBar, or null when the layout has none.
     */
    protected Toolbar toolBar;
    /**
     * True when the screen is rebuilt from saved state.
     */
    protected boolean isRecreated;

    private P presenter;
    private boolean checkCache = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRecreated = savedInstanceState != null;
        setContentView(getLayoutRes());
        // Not unbound on destroy (activity views live as long as the activity), so late callbacks such as the
        // detail screens' image loads still find their views.
        ButterKnife.bind(this);
        toolBar = findViewById(R.id.toolBar);
        if (toolBar != null) {
            toolBar.setNavigationIcon(R.drawable.icon_back);
            toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        configToolBar();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(getView());
        }
        init();
        initImmersionBar();
    }

    public abstract int getLayoutRes();

    /**
     * @return the screen's presenter, or null for a screen without one
     */
    public abstract P createPresenter();

    /**
     * @return the view the presenter talks to (usually this), or null without a presenter
     */
    public abstract V getView();

    /**
     * Runs once the views are bound and the presenter is attached.
     */
    public abstract void init();

    /**
     * Sets the toolbar's title and look; toolBar is already found.
     */
    protected abstract void configToolBar();

    /**
     * Hook for the status bar; subclasses set it up with ImmersionBar after calling super.
     */
    protected void initImmersionBar() {
    }

    public P getPresenter() {
        return presenter;
    }

    public void setCheckCache(boolean checkCache) {
        this.checkCache = checkCache;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
