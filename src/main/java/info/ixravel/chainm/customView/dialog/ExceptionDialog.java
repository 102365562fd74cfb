package info.ixravel.chainm.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import info.ixravel.chainm.R;

/**
 * Tells the user why the app cannot go on: type TYPE_NETWORK when there is no connection, any
 * other type for data that cannot be shown. The button closes it.
 */
public class ExceptionDialog extends Dialog {

    private static final int TYPE_NETWORK = 0;

    private final int type;

    public ExceptionDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exception_layout);
        TextView content = findViewById(R.id.dialog_exception_content);
        content.setText(type == TYPE_NETWORK ? R.string.exception_network : R.string.data_error);
        findViewById(R.id.dialog_exception_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
