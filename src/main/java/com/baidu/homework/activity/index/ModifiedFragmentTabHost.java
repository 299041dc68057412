/*
 * A TabHost that gives each tab a fragment rather than a view: tab widgets get empty placeholder
 * content, and fragments are added, hidden and shown in a separate container as tabs change.
 * Callers run setup with a Context and FragmentManager, then addTab. When attached to the window,
 * innerAttach matches existing fragments by tag and detaches those not current. It then shows the
 * current tab, retrying every 100 ms until a tab exists. doTabChanged builds each switch's
 * transaction, and the selected tag is carried through state save and restore.
 */
package com.baidu.homework.activity.index;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.flutter.FlutterRouter;
import com.syronix.airclass.usercenter.UserCenterFlutterFragment;

import java.util.ArrayList;

public class ModifiedFragmentTabHost extends TabHost
		implements TabHost.OnTabChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set by setup. It must be non-null before a tab is added while attached and before any tab
	 * change while attached.
	 */
	public FragmentManager mFragmentManager;
	/**
	 * Outside listener, told after the fragment switch. The host registers itself with the
	 * superclass in its place.
	 */
	private TabHost.OnTabChangeListener mOnTabChangeListener;
	/**
	 * Tab whose fragment is shown now. Compared by identity so that reselecting the same tab does
	 * nothing.
	 */
	private ModifiedFragmentTabHost.TabInfo mLastTab;
	private Context mContext;
	/**
	 * Tabs in the order they were added, matched by tag with equals.
	 */
	private final ArrayList<ModifiedFragmentTabHost.TabInfo> mTabs = new ArrayList();
	/**
	 * Container that holds the tab fragments. ensureHierarchy builds it, or ensureContent finds it
	 * by id.
	 */
	private FrameLayout mRealTabContent;
	/**
	 * Id of the container fragments are added to. It is read from android:inflatedId and is 0 when
	 * that attribute is absent.
	 */
	private int mContainerId;
	/**
	 * True from innerAttach until onDetachedFromWindow. While it is false, tab changes leave
	 * fragments alone.
	 */
	private boolean mAttached;
	private Runnable makeSureAttachRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void run() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 887, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			// With no tabs yet it re-posts itself every 100 ms. onDetachedFromWindow cancels the
			// retry.
			if (mTabs.size() > 0) {
				innerAttach();
			} else {
				postDelayed(this, 100);
			}
		}
	};

	public ModifiedFragmentTabHost(Context context) {
		super(context, null);
		this.initFragmentTabHost(context, null);
	}

	public ModifiedFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initFragmentTabHost(context, attrs);
	}

	private void initFragmentTabHost(Context context, AttributeSet attrs) {
		// A supported PatchProxy result means a patch handled the call, and the body below is
		// skipped. The same guard opens the other guarded methods here.
		if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 873, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
			return;
		}
		// Reads only android:inflatedId. With no value set, getResourceId returns the default 0.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
				android.R.attr.inflatedId
		}, 0, 0);
		this.mContainerId = a.getResourceId(0, 0);
		a.recycle();
		// The host hears its own tab changes through super, so the overridden public setter only
		// stores an outside listener.
		super.setOnTabChangedListener(this);
	}

	@Override
	@Deprecated
	public void setup() {
		// The plain TabHost setup is refused because fragment tabs need a Context and a
		// FragmentManager.
		throw new IllegalStateException(
				"Must call setup() that takes a Context and FragmentManager");
	}

	private void ensureHierarchy(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 874, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		// If owner hasn't made its own view hierarchy, then as a convenience we
		// will construct
		// a standard one here.
		if (this.findViewById(android.R.id.tabs) == null) {
			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.VERTICAL);
			this.addView(ll, new TabHost.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));

			TabWidget tw = new TabWidget(context);
			tw.setId(android.R.id.tabs);
			tw.setOrientation(TabWidget.HORIZONTAL);
			ll.addView(tw, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0));

			FrameLayout fl = new FrameLayout(context);
			fl.setId(android.R.id.tabcontent);
			// A zero-sized tabcontent view satisfies TabHost.setup, which requires that id.
			// Fragments go into the weighted container below instead.
			ll.addView(fl, new LinearLayout.LayoutParams(0, 0, 0));

			// Takes all remaining height through weight 1. Its id is mContainerId, which may still
			// be 0 at this point.
			mRealTabContent = fl = new FrameLayout(context);
			mRealTabContent.setId(mContainerId);
			ll.addView(fl, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	/**
	 * Complete the initialization of the tab host.
	 *
	 * @param manager Must be the owning FragmentActivity's
	 *                FragmentManager.
	 */
	public void setup(Context context, FragmentManager manager) {
		if (PatchProxy.proxy(new Object[]{context, manager}, this, changeQuickRedirect, false, 875, new Class[]{Context.class, FragmentManager.class}, Void.TYPE).isSupported) {
			return;
		}
		ensureHierarchy(context); // Ensure views required by
		// super.setup()
		super.setup();
		mContext = context;
		mFragmentManager = manager;
		// Throws if no container was built or found for mContainerId.
		ensureContent();
	}

	/**
	 * Complete the initialization of the tab host.
	 *
	 * @param manager         Must be the owning FragmentActivity's
	 *                        FragmentManager.
	 * @param containerViewId View ID of the container in which the
	 *                        selected fragment will be
	 *                        placed.
	 */
	public void setup(Context context, FragmentManager manager,
	                  int containerViewId) {
		if (PatchProxy.proxy(new Object[]{context, manager, new Integer(containerViewId)}, this, changeQuickRedirect, false, 876, new Class[]{Context.class, FragmentManager.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		ensureHierarchy(context); // Ensure views required by
		// super.setup()
		super.setup();
		mContext = context;
		mFragmentManager = manager;
		// Replaces the id read from XML. It is set before ensureContent so a lookup by id uses the
		// new value.
		mContainerId = containerViewId;
		ensureContent();
		// Gives a container built by ensureHierarchy the requested id.
		mRealTabContent.setId(containerViewId);

		// We must have an ID to be able to save/restore our state.
		// If the owner hasn't set one, fall back
		// to android.R.id.tabhost.
		if (getId() == View.NO_ID) {
			setId(android.R.id.tabhost);
		}
	}

	private void ensureContent() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 877, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// A lookup is needed only when ensureHierarchy built nothing, because the layout already
		// had its own tabs view.
		if (mRealTabContent == null) {
			mRealTabContent = (FrameLayout) findViewById(mContainerId);
			if (mRealTabContent == null) {
				throw new IllegalStateException(
						"No tab content FrameLayout found for id "
								+ mContainerId);
			}
		}
	}

	@Override
	public void setOnTabChangedListener(TabHost.OnTabChangeListener l) {
		mOnTabChangeListener = l;
	}

	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		if (PatchProxy.proxy(new Object[]{tabSpec, clss, args}, this, changeQuickRedirect, false, 878, new Class[]{TabHost.TabSpec.class, Class.class, Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		// Each tab gets an empty view and its fragment goes in the container. setup must have run
		// first so mContext is set.
		tabSpec.setContent(new ModifiedFragmentTabHost.EmptyTabContentFactory(mContext));
		String tag = tabSpec.getTag();

		ModifiedFragmentTabHost.TabInfo info = new ModifiedFragmentTabHost.TabInfo(tag, clss, args);

		if (mAttached) {
			// If we are already attached to the window, check whether a
			// fragment for the new tab already exists. If so, detach it.
			info.fragment = mFragmentManager.findFragmentByTag(tag);
			if (info.fragment != null && !info.fragment.isDetached()) {
				FragmentTransaction ft;
				ft = mFragmentManager.beginTransaction();
				ft.detach(info.fragment);
				ft.commitAllowingStateLoss();
			}
		}

		// Added to mTabs before super.addTab, because adding the first tab selects it and fires
		// onTabChanged, which must find it in mTabs.
		mTabs.add(info);
		addTab(tabSpec);
	}

	@Override
	public void onAttachedToWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 879, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onAttachedToWindow();
		// With no tabs yet, attaching is deferred to makeSureAttachRunnable.
		if (mTabs.size() > 0) {
			innerAttach();
		} else {
			// 还没有tab时，延迟重试attach
			post(makeSureAttachRunnable);
		}

	}

	private void innerAttach() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 880, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// 记下刚attach时的Tab
		String currentTabTag = getCurrentTabTag();
		FragmentTransaction ft = null;
		for (int i = 0; i < mTabs.size(); i++) {
			ModifiedFragmentTabHost.TabInfo tab = mTabs.get(i);
			// Fragments the FragmentManager already holds are found again by tag, so they are not
			// added a second time.
			tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
			if (tab.fragment != null && !tab.fragment.isDetached()) {
				if (tab.tag.equals(currentTabTag)) {
					// The fragment for this tab is already there and
					// active, and it is what we really want to have shown.
					mLastTab = tab;
				} else {
					// The fragment for this tab is already there, but it
					// is not the current tab. Detach it, since it
					// is not shown.
					if (ft == null) {
						ft = mFragmentManager.beginTransaction();
					}
					ft.detach(tab.fragment);
				}
			}
		}

		// Set before doTabChanged so that later onTabChanged calls build transactions.
		mAttached = true;
		// We are now ready to go. Make sure we are switched to the
		// correct tab.
		if (currentTabTag != null) {
			// Reuses the detach transaction, so detaching the other tabs and showing the current
			// one commit together.
			ft = doTabChanged(currentTabTag, ft);
		}
		if (ft != null) {
			ft.commitAllowingStateLoss();
			// Runs the commit at once, so fragments are in place when attach returns.
			mFragmentManager.executePendingTransactions();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 881, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDetachedFromWindow();
		// Until the next attach, tab changes update only the selection and not the fragments.
		mAttached = false;
		// 移除待执行的延迟attach
		removeCallbacks(makeSureAttachRunnable);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 882, new Class[0], Parcelable.class);
		if (result.isSupported) {
			return (Parcelable) result.result;
		}
		Parcelable superState = super.onSaveInstanceState();
		ModifiedFragmentTabHost.SavedState ss = new ModifiedFragmentTabHost.SavedState(superState);
		// Only the selected tag is saved; fragment state is left to the FragmentManager.
		ss.selectedTab = getCurrentTabTag();
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 883, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
			return;
		}
		// Expects state produced by onSaveInstanceState above; any other Parcelable fails this
		// cast.
		ModifiedFragmentTabHost.SavedState ss = (ModifiedFragmentTabHost.SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// Selecting by tag may fire onTabChanged, which switches fragments only if the host is
		// attached.
		setCurrentTabByTag(ss.selectedTab);
	}

	@Override
	public void onTabChanged(String tabId) {
		if (PatchProxy.proxy(new Object[]{tabId}, this, changeQuickRedirect, false, 884, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Before attach, only the outside listener hears the change; innerAttach later shows the
		// current tab.
		if (mAttached) {
			FragmentTransaction ft = doTabChanged(tabId, null);
			if (ft != null) {
				// Allowing state loss lets a switch commit even after state has been saved, though
				// such a switch may not survive a restore.
				ft.commitAllowingStateLoss();
			}
		}
		if (mOnTabChangeListener != null) {
			mOnTabChangeListener.onTabChanged(tabId);
		}
	}

	private FragmentTransaction doTabChanged(String tabId,
	                                         FragmentTransaction ft) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{tabId, ft}, this, changeQuickRedirect, false, 885, new Class[]{String.class, FragmentTransaction.class}, FragmentTransaction.class);
		if (result.isSupported) {
			return (FragmentTransaction) result.result;
		}
		ModifiedFragmentTabHost.TabInfo newTab = null;
		// The scan does not stop at the first match, so with duplicate tags the last one wins.
		for (int i = 0; i < mTabs.size(); i++) {
			ModifiedFragmentTabHost.TabInfo tab = mTabs.get(i);
			if (tab.tag.equals(tabId)) {
				newTab = tab;
			}
		}
		if (newTab == null) {
			// An unknown tag is an error, not a no-op.
			throw new IllegalStateException("No tab known for tag " + tabId);
		}
		// Selecting the same tab returns ft unchanged, which may be null.
		if (mLastTab != newTab) {
			if (ft == null) {
				ft = mFragmentManager.beginTransaction();
			}

			if (mLastTab != null) {
				if (mLastTab.fragment != null) {
					// The old fragment is hidden rather than detached, so it keeps its view.
					ft.hide(mLastTab.fragment);
				}
			}

			if (newTab != null) {
				if (newTab.fragment == null) {
					String clazzName = newTab.clazz.getName();
					// The user center fragment is built through FlutterRouter with url
					// coding_mine. If the tab has args, the url goes into that same Bundle.
					// mContext must be an Activity for the cast.
					if (UserCenterFlutterFragment.class.getName().equals(clazzName)) {
						Bundle args = newTab.args;
						if (args == null) {
							args = new Bundle();
						}
						args.putString("url", "coding_mine");
                        newTab.fragment = FlutterRouter.createFragment((Activity) mContext, UserCenterFlutterFragment.class, args);
                    } else {
                        // Other classes are created by name with the tab's args.
                        newTab.fragment = Fragment.instantiate(mContext, clazzName, newTab.args);
                    }
					// Tagged with the tab tag so that innerAttach can find it again later.
					ft.add(mContainerId, newTab.fragment, newTab.tag);
				} else {
					// A fragment detached by addTab or innerAttach is reattached before it is
					// shown.
					if (newTab.fragment.isDetached()) {
						ft.attach(newTab.fragment);
					}
					ft.show(newTab.fragment);
				}
			}

			// Updated before ft is committed; the callers commit it.
			mLastTab = newTab;
		}
		return ft;
	}

	/**
	 * Carries the selected tab tag alongside the superclass state.
	 */
	public static class SavedState extends BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Parcel factory; createFromParcel and newArray hand off to the typed helpers below.
         */
        public static final Parcelable.Creator<ModifiedFragmentTabHost.SavedState> CREATOR = new Parcelable.Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object createFromParcel(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 893, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return fromParcel(in);
            }

            @Override
            public Object[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 892, new Class[]{Integer.TYPE}, Object[].class);
                if (result.isSupported) {
                    return (Object[]) result.result;
                }
                return newSavedStateArray(size);
            }

            public ModifiedFragmentTabHost.SavedState fromParcel(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 891, new Class[]{Parcel.class}, ModifiedFragmentTabHost.SavedState.class);
                if (result.isSupported) {
                    return (ModifiedFragmentTabHost.SavedState) result.result;
                }
                return new ModifiedFragmentTabHost.SavedState(in);
            }

            public ModifiedFragmentTabHost.SavedState[] newSavedStateArray(int size) {
				return new ModifiedFragmentTabHost.SavedState[size];
            }
        };
        String selectedTab;

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			// Reads in the same order writeToParcel writes: the super state first, then the tag.
			this.selectedTab = in.readString();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			if (PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 889, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			super.writeToParcel(out, flags);
			out.writeString(this.selectedTab);
		}

		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 890, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			return "FragmentTabHost.SavedState{"
					+ Integer.toHexString(System.identityHashCode(this))
					+ " curTab=" + this.selectedTab + "}";
		}
	}

	/**
	 * Specialization of {@link TabContentFactory} that always returns an empty view.
	 */
	public static class EmptyTabContentFactory implements TabHost.TabContentFactory {
        public static ChangeQuickRedirect changeQuickRedirect;
		private final Context context;

		public EmptyTabContentFactory(Context context) {
			this.context = context;
		}

		@Override
		public View createTabContent(String tag) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 888, new Class[]{String.class}, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			// A zero minimum size keeps the placeholder from taking space.
			View v = new View(context);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}
	}

	/**
	 * Per-tab record. The tag, class and args are fixed; the fragment is filled on first selection
	 * or from one found by tag.
	 */
	public final static class TabInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final String tag;
		private final Class<?> clazz;
		private final Bundle args;
		private Fragment fragment;

		TabInfo(String tag, Class<?> clzz, Bundle args) {
			this.tag = tag;
			this.clazz = clzz;
			this.args = args;
		}
	}
}
