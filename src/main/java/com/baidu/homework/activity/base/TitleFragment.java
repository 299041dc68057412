/*
 * Builds a fragment's screen as a vertical column with a shared title bar on top and the
 * subclass's own layout below it, and lets subclasses fill the bar's left, centre and right slots.
 * onCreateView creates the column, inflates the title bar through initTitleView, adds the layout
 * from getMainLayoutId and then calls initView, so every title setter needs the view to exist
 * first. The right slot holds one of several widgets, and mRightButtonType records which one the
 * last setter chose so that getRightButton, setRightButtonVisible and the progress-bar pair act on
 * that widget. Each method first asks PatchProxy whether a redirect handles the call; when it
 * reports isSupported, the redirect's result replaces the method body.
 */
package com.baidu.homework.activity.base;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.common.d.EventStat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib.R;

@Deprecated
public abstract class TitleFragment extends BaseFragment {

    /**
     * Column built once and kept across view re-creation. It holds the title bar first and the
     * main layout second, and getContentView returns it.
     */
    public LinearLayout mRootView;
    /**
     * Set to true only at the end of the first full build in onCreateView; afterwards onCreateView
     * takes the reuse path instead of rebuilding.
     */
    public boolean mInited = false;
    
    private RelativeLayout mTitleBar;
    private TextView mTitleNameView;
    private ImageButton mLeftButton;

    private RelativeLayout rightView2Container;
    
    private Button mRightButton;
    private View mRightView;

    private ImageButton mRighImageButton;
    TextView mRightTextView;
    TextView mRightTv2;

    private ProgressBar mRightProgressBar;

    /**
     * Tells which right-side widget the last setter chose: -1 means none yet, 1 to 4 match the
     * constants below. getRightButton and setRightButtonVisible switch on it, and unknown values
     * act like -1.
     */
    private int mRightButtonType = -1;
    // 1是button，2是imagebutton
    private final int RIGHT_BUTTON_TYPE_BUTTON = 1;
    private final int RIGHT_BUTTON_TYPE_IMAGEBUTTON = 2;
    private final int RIGHT_BUTTON_TYPE_VIEW = 3;
    private final int RIGHT_BUTTON_TYPE_TEXTVIEW = 4;
    /**
     * Static redirect consulted by PatchProxy at the start of each method; the inner classes
     * declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 605, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 606, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
    }

    /**
     * Layout placed under the title bar. A value of 0 or less adds no content, leaving only the
     * title bar.
     */
    public abstract int getMainLayoutId();
    
    /**
     * Runs after the title bar and main layout are in mRootView, so subclasses can look up their
     * views and call the title setters here.
     */
    public abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 607, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // This hook runs on every call, including calls that only return the cached view.
        beforeViewCreated();
        // Reuses the earlier tree when it exists, the fragment is not detached and the first build
        // finished. A view can only have one parent, so it is removed from its old container
        // first; returning it while still attached would fail when the framework adds it again.
        if (mRootView != null && !isDetached() && mInited) {
            if (mRootView.getParent() != null) {
                ((ViewGroup)
                        mRootView.getParent()).removeView(mRootView);
            }
            return mRootView;
        }
        
        mRootView = new LinearLayout(getActivity());
        mRootView.setOrientation(LinearLayout.VERTICAL);
        mRootView.setBackgroundColor(getActivity().getResources().getColor(R.color.skin_bg_1));

        // The title bar is inflated before the main layout so it sits at the top of the vertical
        // column.
        initTitleView();
        
        if (getMainLayoutId() > 0) {
            // The layout is inflated with a null parent, so its root layout params are dropped.
            // The explicit MATCH_PARENT params make the content fill the space below the title
            // bar.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View arrender = LayoutInflater.from(getActivity()).inflate(getMainLayoutId(), null);
            mRootView.addView(arrender, lp);
        }

        initView(inflater, container, savedInstanceState);
        mInited = true;
        return mRootView;
    }
    
    /**
     * Empty hook for subclasses that need to run code before the view tree is built or reused.
     */
    public void beforeViewCreated() {

    }

    // 点击标题栏时列表回到顶部
    public void registerGoTopListView(final ListView listView) {
        // Needs mTitleBar, so call it only after onCreateView. It replaces any click listener
        // already on the title bar.
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 608, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        mTitleBar.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 633, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventStat.track("GO_TOP");
                // page is the number of visible rows minus one. For example, with first visible 40
                // and last 50, page is 10; last 50 is more than 20, so the list glides to row 20
                // and then jumps to row 0 after 100 ms. With first 5 and last 15, 15 is not more
                // than 20, so the list simply glides to row 0.
                int page = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
                if (listView.getLastVisiblePosition() > page * 2) {
                    listView.smoothScrollToPosition(page * 2);
                    // The delayed setSelection(0) jumps the rest of the way, so a long list does
                    // not need a slow smooth scroll all the way to the top.
                    listView.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 634, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            listView.setSelection(0);
                        }
                    }, 100);
                } else {
                    listView.smoothScrollToPosition(0);
                }

            }
        });
    }
    
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }
    
    private void initTitleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with mRootView as parent attaches the title bar to the column right away, so
        // findViewById on mRootView finds it.
        LayoutInflater.from(getActivity()).inflate(R.layout.common_title_bar_old, mRootView);
        mTitleBar = (RelativeLayout) mRootView.findViewById(R.id.title_bar);
        mTitleNameView = (TextView) mTitleBar.findViewById(R.id.title_name);
        
        mLeftButton = (ImageButton) mTitleBar.findViewById(R.id.title_left_btn);
        // The left button starts hidden; setLeftButtonIcon or setLeftButtonVisible(true) brings it
        // back.
        mLeftButton.setVisibility(View.GONE);
        mRightButton = (Button) mTitleBar.findViewById(R.id.title_right_btn);

        // mRightView is not looked up here. It only gets a value from setRightButtonView or
        // setRightButtonViewWithMargin.
        mRighImageButton = (ImageButton) mTitleBar.findViewById(R.id.title_right_view);
        mRightTv2 = (TextView) mTitleBar.findViewById(R.id.title_right_view3);
        
        mRightProgressBar = (ProgressBar) mTitleBar.findViewById(R.id.title_right_progressBar);

        mRightTextView = (TextView) mTitleBar.findViewById(R.id.title_right_tv);
        rightView2Container = (RelativeLayout) mTitleBar.findViewById(R.id.title_right_view3_container);
    }
    
    public ViewGroup getContentView() {
        return mRootView;
    }
    
    public View getTitleBar() {
        return mTitleBar;
    }

    public void setTitleBarVisible(boolean vis) {
        // The boolean is packed as a byte so it fits the Object[] argument array passed to
        // PatchProxy.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(vis ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 611, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mTitleBar.setVisibility(vis ? View.VISIBLE : View.GONE);
    }
    
    public TextView getTitleTextView() {
        return mTitleNameView;
    }
    
    public void setTitleText(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 612, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setTitleText(getString(resId));
    }
    
    public void setTitleText(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 613, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setting a title always shows the bar again, even after setTitleBarVisible(false).
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleNameView.setText(value);
    }

    public View getLeftButton() {
        return mLeftButton;
    }

    public TextView getLeftTextView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 614, new Class[0], TextView.class);
        // Looked up on every call rather than cached in a field.
        return proxy.isSupported ? (TextView) proxy.result : (TextView) mTitleBar.findViewById(R.id.title_left_view);
    }

    public void setLeftButtonVisible(boolean vis){
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(vis ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 615, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Guards against a call before initTitleView has assigned the button.
        if(mLeftButton == null){
            return;
        }
        mLeftButton.setVisibility(vis? View.VISIBLE: View.GONE);
    }
    
    public void setLeftButtonIcon(int resId, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId), listener}, this, changeQuickRedirect, false, 616, new Class[]{Integer.TYPE, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Makes the left button visible, undoing the GONE that initTitleView sets.
        mLeftButton.setVisibility(View.VISIBLE);
        mLeftButton.setImageResource(resId);
        mLeftButton.setOnClickListener(listener);
    }

    /**
     * Returns null until a right-side setter has chosen a widget. setRightButtonView2 and addView
     * never change the type, so their views are not returned here.
     */
    public View getRightButton() {
        if (mRightButtonType == -1) {
            return null;
        } else if (mRightButtonType == RIGHT_BUTTON_TYPE_BUTTON) {
            return mRightButton;
        } else if (mRightButtonType == RIGHT_BUTTON_TYPE_IMAGEBUTTON) {
            return mRighImageButton;
        } else if (mRightButtonType == RIGHT_BUTTON_TYPE_VIEW) {
            return mRightView;
        } else if (mRightButtonType == RIGHT_BUTTON_TYPE_TEXTVIEW) {
            return mRightTextView;
        }
        return null;
    }

    /**
     * 设置右侧按钮显示隐藏
     */
    public void setRightButtonVisible(boolean vis){
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(vis ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 617, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing while mRightButton is null, such as before the view is created, even when
        // another widget type is selected. It also does nothing while the type is still -1.
        if (mRightButton != null) {
            if (mRightButtonType != -1) {
                if (mRightButtonType == RIGHT_BUTTON_TYPE_BUTTON) {
                    mRightButton.setVisibility(vis ? View.VISIBLE : View.GONE);
                } else if (mRightButtonType == RIGHT_BUTTON_TYPE_IMAGEBUTTON) {
                    mRighImageButton.setVisibility(vis ? View.VISIBLE : View.GONE);
                } else if (mRightButtonType == RIGHT_BUTTON_TYPE_VIEW) {
                    mRightView.setVisibility(vis ? View.VISIBLE : View.GONE);
                } else if (mRightButtonType == RIGHT_BUTTON_TYPE_TEXTVIEW) {
                    mRightTextView.setVisibility(vis ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
    
    public void setRightButton(int resId, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId), listener}, this, changeQuickRedirect, false, 618, new Class[]{Integer.TYPE, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Choosing the widget type here and again in the String overload gives the same result
        // whichever overload is called.
        mRightButtonType = RIGHT_BUTTON_TYPE_BUTTON;
        setRightButton(getString(resId), listener);
    }
    
    public void setRightButton(String value, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{value, listener}, this, changeQuickRedirect, false, 619, new Class[]{String.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mRightButtonType = RIGHT_BUTTON_TYPE_BUTTON;
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText(value);
        // A null listener keeps whatever click listener the button already had.
        if (listener != null) {
            mRightButton.setOnClickListener(listener);
        }
    }
    
    public void setRightButtonIcon(int resId, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId), listener}, this, changeQuickRedirect, false, 620, new Class[]{Integer.TYPE, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Marks the image button as the right widget. The text button shown by an earlier
        // setRightButton call stays visible.
        mRightButtonType = RIGHT_BUTTON_TYPE_IMAGEBUTTON;
        mRighImageButton.setVisibility(View.VISIBLE);
        mRighImageButton.setImageResource(resId);
        if (listener != null) {
            mRighImageButton.setOnClickListener(listener);
        }
    }
    
    public void setRightButtonView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 621, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mRightButtonType = RIGHT_BUTTON_TYPE_VIEW;
        // Every call adds one more view to the bar. mRightView then refers only to the newest one,
        // so visibility calls reach only that view.
        mRightView = view;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Overwrites the MATCH_PARENT height passed to the constructor, so the view wraps its
        // content and is centred vertically.
        lp.height = LayoutParams.WRAP_CONTENT;
        mTitleBar.addView(view, lp);
    }

    public void setRightButtonViewWithMargin(View view, int rightMarginInDp) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(rightMarginInDp)}, this, changeQuickRedirect, false, 622, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mRightButtonType = RIGHT_BUTTON_TYPE_VIEW;
        mRightView = view;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lp.height = LayoutParams.WRAP_CONTENT;
        // The margin is given in dp and converted with DpUtils.dp2px before it is stored as
        // pixels.
        lp.rightMargin = com.baidu.homework.common.ui.a.DpUtils.dp2px(rightMarginInDp);
        mTitleBar.addView(view, lp);
    }

    public void addView(View view, LayoutParams lp){
        if (PatchProxy.proxy(new Object[]{view, lp}, this, changeQuickRedirect, false, 623, new Class[]{View.class, LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds a view to the title bar with the caller's RelativeLayout params without changing
        // mRightButtonType.
        mTitleBar.addView(view, lp);
    }

    public void setRightButtonView2(String value, int resId, int padding, OnClickListener listener, int textSize) {
        if (PatchProxy.proxy(new Object[]{value, new Integer(resId), new Integer(padding), listener, new Integer(textSize)}, this, changeQuickRedirect, false, 624, new Class[]{String.class, Integer.TYPE, Integer.TYPE, OnClickListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        rightView2Container.setVisibility(View.VISIBLE);
        // Taps anywhere on the container are forwarded to mRightTv2, so the caller's listener
        // fires for the whole area and not only the text.
        rightView2Container.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 635, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mRightTv2.performClick();
            }
        });
        mRightTv2.setText(value);
        // setTextSize with no unit reads the size as scaled pixels (sp).
        mRightTv2.setTextSize(textSize);
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic size and the icon is placed above the text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mRightTv2.setCompoundDrawables(null, drawable, null, null);
        mRightTv2.setCompoundDrawablePadding(com.baidu.homework.common.ui.a.DpUtils.dp2px(padding));
        mRightTv2.setOnClickListener(listener);
    }

    public void setRightTextView(String value, int textColor, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{value, new Integer(textColor), listener}, this, changeQuickRedirect, false, 625, new Class[]{String.class, Integer.TYPE, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mRightButtonType = RIGHT_BUTTON_TYPE_TEXTVIEW;
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText(value);
        // Applies the shared dimension in raw pixels, so every right text view starts at the same
        // size.
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_text_size_23));
        // -1 means keep the current colour. Because -1 is also the int for opaque white
        // (0xFFFFFFFF), that colour cannot be set through this overload.
        if (textColor != -1) {
            mRightTextView.setTextColor(textColor);
        }

        if (listener != null) {
            mRightTextView.setOnClickListener(listener);
        }
    }

    public void setRightTextView(String value, int textColor, float size, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{value, new Integer(textColor), new Float(size), listener}, this, changeQuickRedirect, false, 626, new Class[]{String.class, Integer.TYPE, Float.TYPE, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mRightButtonType = RIGHT_BUTTON_TYPE_TEXTVIEW;
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText(value);
        // The size from the dimension is set first and then replaced by size in sp on the next
        // line. The colour is applied even when it is -1.
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_text_size_23));
        mRightTextView.setTextColor(textColor);
        mRightTextView.setTextSize(size);
        if (listener != null) {
            mRightTextView.setOnClickListener(listener);
        }
    }

    public void setRightTextView(String value, ColorStateList textColor, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{value, textColor, listener}, this, changeQuickRedirect, false, 627, new Class[]{String.class, ColorStateList.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mRightButtonType = RIGHT_BUTTON_TYPE_TEXTVIEW;
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText(value);
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_text_size_23));

        // The ColorStateList is always applied, which lets the text change colour when pressed or
        // disabled.
        mRightTextView.setTextColor(textColor);

        if (listener != null) {
            mRightTextView.setOnClickListener(listener);
        }
    }

    public void setRightTextView(String value, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{value, listener}, this, changeQuickRedirect, false, 628, new Class[]{String.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes -1, so the text view keeps its current colour.
        setRightTextView(value, -1, listener);
    }

    public void setRightTextView(int resId, ColorStateList textColor, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId), textColor, listener}, this, changeQuickRedirect, false, 629, new Class[]{Integer.TYPE, ColorStateList.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        setRightTextView(getString(resId), textColor, listener);
    }

    public void setRightTextView(int resId, int textColor, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId), new Integer(textColor), listener}, this, changeQuickRedirect, false, 630, new Class[]{Integer.TYPE, Integer.TYPE, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        setRightTextView(getString(resId), textColor, listener);
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    /**
     * 右侧按钮改变为等待状态
     */
    public void showRightProgressBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides whichever widget mRightButtonType selects and shows the spinner in its place. With
        // no type chosen, only the spinner appears.
        setRightButtonVisible(false);
        mRightProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧按钮退出等待状态
     */
    public void dismissRightProgressBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the selected right widget again even if it was hidden before showRightProgressBar
        // was called.
        setRightButtonVisible(true);
        mRightProgressBar.setVisibility(View.GONE);
    }

}
