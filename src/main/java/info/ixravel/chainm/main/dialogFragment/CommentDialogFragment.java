package info.ixravel.chainm.main.dialogFragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseDialogFragment;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.DialogFragmentDataCallback;

/**
 * Comment input bar at the bottom of the screen. The host activity implements
 * DialogFragmentDataCallback: getCommentText seeds the input, and setCommentText receives the text
 * once, when send is tapped, after which the dialog closes.
 */
public class CommentDialogFragment extends BaseDialogFragment {
    @BindView(R.id.editTextMessage)
    EditText messageEditText;
    @BindView(R.id.buttonSendMessage)
    ImageView sendMessageButtonInInputBar;

    public static CommentDialogFragment newInstance() {
        return new CommentDialogFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_comment_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        if (mWindow != null) {
            WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mWindow.setAttributes(layoutParams);
            // The keyboard opens with the dialog and the bar stays above it.
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        final DialogFragmentDataCallback callback = (DialogFragmentDataCallback) getActivity();
        messageEditText.setText(callback.getCommentText());
        messageEditText.requestFocus();
        // No click is bound by the view binding, so the send listener is set here.
        sendMessageButtonInInputBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = messageEditText.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtil.showShortToast(getString(R.string.comment_empty_tips));
                    return;
                }
                if (TextUtils.isEmpty(comment.trim())) {
                    ToastUtil.showShortToast(getString(R.string.comment_illegal_tips));
                    messageEditText.setText("");
                    return;
                }
                callback.setCommentText(comment);
                dismiss();
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }
}
