/*
 * Breaks the text into display lines and shows each line as its own TextView inside a FlowLayout,
 * with a row limit after which the text is cut off and an expand label is added. Each character's
 * width is measured on its own with a probe TextView, and the widths are added up against the
 * width available inside the padding. The split runs once, on the first onMeasure after
 * construction or after a setter. Each setter goes through requestLay, which clears the built
 * views and the line count so that the next measure pass builds them again.
 */
package info.ixravel.chainm.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.internal.FlowLayout;

import info.ixravel.chainm.R;
import info.ixravel.chainm.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreTextView extends RelativeLayout {
    public static final int DEFAULT_CONTENT_TEXT_SIZE = 14;

    /**
     * Holds only the line views and the expand label. The probe is never added to it.
     */
    private FlowLayout mFlowLayout;

    /**
     * mZoomRows is the row limit. mWidthSize is the usable width in px, set in onMeasure.
     */
    private int mZoomRows, mWidthSize;


    private String mString;

    /**
     * Probe used only by getCharWidth. It is never shown and keeps the line text size.
     */
    private TextView mTextView;
    private float mDescSize;
    private float mCharSize;
    private int mDescColor;
    private TextView mTextViewExpand;
    private String mExpandTextOpen;
    private int mExpandTextColor;
    private float mExpandTextSize;
    private Context mContext;

    public MoreTextView(Context context) {
        this(context, null);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.MoreTextView);

        // The row limit defaults to 2.
        mZoomRows = typedArray.getInt(R.styleable.MoreTextView_more_d_zoom_rows, 2);
        mString = typedArray.getString(R.styleable.MoreTextView_more_c_text);
        if (TextUtils.isEmpty(mString)) mString = "";
        // The attribute is read as px. When it is missing, the default size of 14 is converted
        // through DensityUtils.
        mCharSize = mDescSize = typedArray.getDimension(R.styleable.MoreTextView_more_b_text_size, DensityUtils.sp2px(mContext, DEFAULT_CONTENT_TEXT_SIZE));
        // A colour of 0 is fully transparent in ARGB, so text without the colour attribute does
        // not show.
        mDescColor = typedArray.getColor(R.styleable.MoreTextView_more_a_text_color, 0);


        mExpandTextOpen = typedArray.getString(R.styleable.MoreTextView_more_f_expand_text);
        mExpandTextColor = typedArray.getColor(R.styleable.MoreTextView_more_e_expand_color, 0);
        mExpandTextSize = typedArray.getDimension(R.styleable.MoreTextView_more_g_expand_size, DensityUtils.sp2px(mContext, DEFAULT_CONTENT_TEXT_SIZE));

        init(mContext);
    }

    /**
     * Counts the full lines cut off by overflow, not the trailing remainder. Each increment goes
     * with one add to the list, so it equals the list size after the scan.
     */
    private int lineNumberMain = 0;
    private boolean mIsOnce = true;

    private void init(Context context) {

        mFlowLayout = new FlowLayout(context);
        addView(mFlowLayout);

        mTextView = getTextView(mCharSize);
        mTextViewExpand = new TextView(mContext);
        mTextViewExpand.setTextSize(TypedValue.COMPLEX_UNIT_PX, mExpandTextSize);
        mTextViewExpand.setTextColor(mExpandTextColor);
        mTextViewExpand.setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mIsOnce) {
            // The width is captured only on the passes that also rebuild the views.
            mWidthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            expandText();
            mIsOnce = false;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static final int WORD_LENGTH = 26;
    private int mZoomChar = 9;

    /**
     * One pass over the characters keeps lastIndex as the last allowed break. Any non-letter is a
     * break. In a run of letters, a forced break is set more than WORD_LENGTH characters after the
     * previous one: from lastIndex -1, i=26 gives 25 < 26, so lastIndex becomes 26.
     */
    private void expandText() {
        int charsWidth = mWidthSize;
        float addWidth;
        float builderWidth = 0;
        List<String> contentList = new ArrayList<>();
        int endIndex = 0;
        int startIndex = 0;
        int lastIndex = -1;
        for (int i = 0; i < mString.length(); i++) {
            addWidth = getCharWidth(mTextView, mString.charAt(i));
            if (builderWidth + addWidth <= charsWidth) {
                if (mString.charAt(i) == ' ') {
                    lastIndex = i;
                }
                if (!isA_z(mString.charAt(i))) {
                    lastIndex = i;
                }
                if ((lastIndex + WORD_LENGTH) < i) {
                    lastIndex = i;
                }
                builderWidth += addWidth;
            } else {
                // Overflow inside a word: the line ends just after the last break point. The scan
                // resumes at lastIndex + 1 because the loop's i++ follows. A word with no break
                // point on this line is cut where it overflows, like a break character.
                if ((mString.length() - 1 >= i + 1) && isA_z(mString.charAt(i)) && lastIndex >= startIndex) {
                    if (mString.length() != lastIndex) {
                        contentList.add(mString.substring(endIndex, lastIndex + 1));
                        startIndex = endIndex = lastIndex + 1;
                        lineNumberMain++;
                        builderWidth = 0F;
                        i = lastIndex;
                    } else {
                        i = lastIndex;
                    }
                } else {
                    if (mString.length() != i) {
                        contentList.add(mString.substring(startIndex, i));
                        startIndex = endIndex = i;
                        lineNumberMain++;
                        // Character i did not fit on the old line, so it starts the new one and
                        // its width is already counted.
                        builderWidth = addWidth;
                    }
                }
            }
        }
        // The lines are contiguous from index 0, so len, their total length, is where the
        // remainder starts. For example, with one full line of 20 characters, substring(20) holds
        // the rest.
        if (lineNumberMain < mZoomRows) {
            int len = 0;
            for (int j = 0, stringListSize = contentList.size(); j < stringListSize; j++) {
                len += contentList.get(j).length();
                TextView textView = new TextView(mContext);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCharSize);
                textView.setTextColor(mDescColor);
                textView.setText(contentList.get(j));
                mFlowLayout.addView(textView);
            }

            TextView textView = new TextView(mContext);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCharSize);
            textView.setTextColor(mDescColor);
            textView.setText(mString.substring(len));
            mFlowLayout.addView(textView);

        }

        // Shows the first mZoomRows lines, the last with up to three final characters replaced by
        // "...", and then the expand label.
        if (lineNumberMain >= mZoomRows) {//收起状态
            // Safe to index up to mZoomRows - 1, because this branch needs at least that many
            // entries in the list. For example, "hello world " becomes "hello wor...".
            for (int j = 0; j < mZoomRows; j++) {
                if (j == mZoomRows - 1) {
                    String addDotStr = contentList.get(j).substring(0, Math.max(0, contentList.get(j).length() - 3));
                    addDotStr += "...";
                    TextView textView = new TextView(mContext);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCharSize);
                    textView.setText(addDotStr);
                    textView.setTextColor(mDescColor);
                    mFlowLayout.addView(textView);
                } else {
                    TextView textView = new TextView(mContext);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCharSize);
                    textView.setText(contentList.get(j));
                    textView.setTextColor(mDescColor);
                    mFlowLayout.addView(textView);
                }
            }
            mTextViewExpand.setText(mExpandTextOpen);
            // The same label instance is added on every rebuild. This works only because
            // requestLay removes all views first and so detaches it.
            mFlowLayout.addView(mTextViewExpand);
        }
    }

    /**
     * Only ASCII letters count as word characters. Letters with accents and letters from other
     * scripts are treated as break points.
     */
    private boolean isA_z(char item) {
        if ('A' <= item && 'Z' >= item) {
            return true;
        }
        if ('a' <= item && 'z' >= item) {
            return true;
        }
        return false;
    }

    private float getCharWidth(TextView textView, char item) {
        textView.setText(String.valueOf(item));
        // A spec of 0 is UNSPECIFIED in both directions, so the result is the natural width of the
        // single character.
        textView.measure(0, 0);
        return textView.getMeasuredWidth();
    }

    private TextView getTextView(float textSize) {
        TextView textView = new TextView(mContext);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return textView;
    }

    private void requestLay() {
        mIsOnce = true;
        // Must be reset, because expandText only ever increments it.
        lineNumberMain = 0;
        mFlowLayout.removeAllViews();
        requestLayout();
        invalidate();
    }

    public void setText(String content) {
        mString = content;
        requestLay();
    }

    public void setTextColor(int color) {
        // Only the line views use this colour. The probe is left alone because colour does not
        // change widths.
        mDescColor = color;
        requestLay();
    }

    public void setTextSize(float size) {
        // The size is taken as px, like the attribute value. The probe measures at the same size.
        mCharSize = mDescSize = size;
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        requestLay();
    }
}
