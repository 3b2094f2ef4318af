package cn.norvavio.pdf.share.ui.widgets.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.share.R;

/**
 * Title bar: a back button on the left, the title, and on the right a text button and two icon
 * buttons. A right-hand button shows once it has a click listener (icons and text come from the
 * layout attributes, see the KSToolbar styleable). An icon button shows its word: "Search", to go
 * with the default search icon, unless ksRightButtonOneText gives another. The back button goes
 * back in its activity until a listener of its own is set.
 */
public class KSToolbar extends FrameLayout {

    /**
     * Listener of the back button.
     */
    public interface OnLeftButtonClickListener extends View.OnClickListener {
    }

    private ImageView leftButton;
    private TextView titleView;
    private TextView rightTextButton;
    private ImageView rightButtonOne;
    private ImageView rightButtonTwo;

    public KSToolbar(Context context) {
        this(context, null);
    }

    public KSToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KSToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.public_toolbar_layout, this, true);
        leftButton = findViewById(R.id.iv_left);
        titleView = findViewById(R.id.tv_title);
        rightTextButton = findViewById(R.id.tv_right);
        rightButtonOne = findViewById(R.id.right1);
        rightButtonTwo = findViewById(R.id.right2);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KSToolbar, defStyleAttr, 0);
        titleView.setText(a.getText(R.styleable.KSToolbar_android_title));
        Drawable one = a.getDrawable(R.styleable.KSToolbar_ksRightButtonOneSrc);
        rightButtonOne.setImageDrawable(one != null ? one
                : getResources().getDrawable(R.drawable.public_toolbar_search));
        CharSequence oneText = a.getText(R.styleable.KSToolbar_ksRightButtonOneText);
        if (oneText != null) {
            rightButtonOne.setContentDescription(oneText);
        }
        Drawable two = a.getDrawable(R.styleable.KSToolbar_ksRightButtonTwoSrc);
        rightButtonTwo.setImageDrawable(two != null ? two
                : getResources().getDrawable(R.drawable.public_toolbar_search));
        rightTextButton.setText(a.getText(R.styleable.KSToolbar_ksRightButtonText));
        setLeftButtonClickEnabled(a.getBoolean(R.styleable.KSToolbar_ksLeftButtonVisible, true));
        a.recycle();

        leftButton.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Shows (true) or hides (false) the back button.
     */
    public void setLeftButtonClickEnabled(boolean enabled) {
        leftButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        leftButton.setEnabled(enabled);
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setOnRightButtonOneClickListener(View.OnClickListener listener) {
        setButtonListener(rightButtonOne, listener);
    }

    public void setOnRightButtonTwoClickListener(View.OnClickListener listener) {
        setButtonListener(rightButtonTwo, listener);
    }

    public void setOnRightButtonTextClickListener(View.OnClickListener listener) {
        setButtonListener(rightTextButton, listener);
    }

    private static void setButtonListener(View button, View.OnClickListener listener) {
        button.setOnClickListener(listener);
        button.setVisibility(listener != null ? View.VISIBLE : View.GONE);
    }
}
