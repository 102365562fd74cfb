/*
 * A vertical LinearLayout that builds its own two children: the text, and a toggle below it that
 * starts hidden. setContent first lays the text out without a line limit, then, after layout,
 * compares its line count with minVisibleLines to decide whether the toggle shows, and folds the
 * text. Both the toggle click and setContent go through setExpanded, which keeps the expanded
 * flag, the line limit and the toggle label in step. A click changes the state first and only then
 * tells the listener, so the listener sees the new state.
 */
package info.ixravel.chainm.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import info.ixravel.chainm.R;
import info.ixravel.chainm.view.OnReadMoreClickListener;

/**
 * Text folded to a number of lines. When the text is longer, a toggle below it expands the whole
 * text and folds it again, reporting each change to the OnReadMoreClickListener.
 */
public class ExpandTextView extends LinearLayout {

    private final TextView contentView;
    private final TextView toggleView;
    /**
     * Line limit while folded, 3 unless setMinVisibleLines changes it.
     */
    private int minVisibleLines = 3;
    private boolean expanded;
    private OnReadMoreClickListener listener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setTextColor(ContextCompat.getColor(context, R.color.black_02));
        contentView.setLineSpacing(0, 1.2f);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextColor(ContextCompat.getColor(context, R.color.blue_01));
        toggleView.setText(R.string.expand_text_open);
        toggleView.setVisibility(GONE);
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the listener branch reads expanded: a folded view that is
                // clicked becomes expanded, so onExpand fires.
                setExpanded(!expanded);
                if (listener != null) {
                    if (expanded) {
                        listener.onExpand();
                    } else {
                        listener.onFold();
                    }
                }
            }
        });
    }

    public void setMinVisibleLines(int lines) {
        this.minVisibleLines = lines;
        if (!expanded) {
            // While expanded, the new limit is only stored; it applies at the next fold.
            contentView.setMaxLines(lines);
        }
    }

    /**
     * Shows the text folded; the toggle appears once the laid-out text turns out to be longer.
     */
    public void setContent(String content) {
        // The limit is lifted before the text is set so that the posted check counts every line of
        // the text, not just the folded ones.
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setText(content);
        toggleView.setVisibility(GONE);
        // The check is posted so that it runs once the text has been laid out and getLineCount
        // reflects the real width.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // With the default limit of 3, text of 5 lines shows the toggle, and text of
                // exactly 3 lines keeps it hidden.
                boolean longer = contentView.getLineCount() > minVisibleLines;
                toggleView.setVisibility(longer ? VISIBLE : GONE);
                // New content always starts folded, even if the view was expanded before.
                setExpanded(false);
            }
        });
    }

    public void setOnReadMoreListener(OnReadMoreClickListener listener) {
        this.listener = listener;
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        contentView.setMaxLines(expanded ? Integer.MAX_VALUE : minVisibleLines);
        toggleView.setText(expanded ? R.string.expand_text_close : R.string.expand_text_open);
    }
}
