/*
 * Collects a report on a moment and sends it through the presenter. init reads the reason and the
 * moment id from the starting intent, and closes the screen if either is missing. A submit tap
 * passes the id, the reason and the trimmed note to the presenter. onSuccessReport then confirms
 * with a toast and closes the screen.
 */
package info.ixravel.chainm.main.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.presenter.ReportContentPresenter;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ReportContentView;

/**
 * Reports a moment for the reason chosen in the report dialog ("report_type", one of
 * Constant.REPORT_OPTIONS), with an optional free-text note. Started with "moment_id".
 */
public class ReportContentActivity extends BaseActivity<ReportContentPresenter, ReportContentView> implements ReportContentView {
    @BindView(R.id.report_content_type)
    TextView reportContentType;
    @BindView(R.id.report_content_input)
    EditText reportContentInput;

    /**
     * Both values are set once in init and read on every submit.
     */
    private String reportType;
    private int momentId;

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.report_content_title));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(R.id.toolBar).init();
    }

    @Override
    public ReportContentPresenter createPresenter() {
        return new ReportContentPresenter();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_report_content;
    }

    @Override
    public ReportContentView getView() {
        return this;
    }

    @Override
    public void init() {
        reportType = getIntent().getStringExtra("report_type");
        momentId = getIntent().getIntExtra("moment_id", -1);
        // A missing report_type reads as null and a missing moment_id as -1, so either one closes
        // the screen.
        if (reportType == null || momentId < 0) {
            ToastUtil.showShortToast(getString(R.string.data_error));
            finish();
            return;
        }
        // The reason is only displayed here and cannot be edited.
        reportContentType.setText(reportType);
    }

    @OnClick(R.id.report_content_btn)
    public void onViewClicked() {
        // The presenter takes the id as a string and leaves out an empty note.
        getPresenter().submitReportContent(String.valueOf(momentId), reportType, reportContentInput.getText().toString().trim());
    }

    @Override
    public void onSuccessReport() {
        // The toast is shown just before finish, and it stays visible after the screen closes.
        ToastUtil.showShortToast(getString(R.string.report_content_success));
        finish();
    }
}
