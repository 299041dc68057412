/*
 * Shares a link, an image or a rendered web page through QQ, QQ Zone, Weixin friend or timeline,
 * Weibo or a QR-code dialog, and logs click and success events for each channel. A ShareBuilder
 * collects the inputs. prepareAndShare runs prepareShare, which copies fallback images and moves
 * the builder's values into instance fields, optionally renders the share URL into an image, and
 * then calls dispatchShare, which either opens the channel dialog or goes straight to one channel.
 * The shareTo methods read those instance fields, so prepareShare must run first on the same
 * instance. Results go to the builder's ShareCallback, and every instance shares the static
 * channelEvents table and shareOrigin.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.common.WeiboShareActivity;
import com.baidu.homework.activity.live.helper.UrlHelper;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.Callback;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.ActivityShareSuccess;
import com.baidu.homework.common.stat.EventTracker;
import com.baidu.homework.common.task.TaskUtils;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.weibo.WeiboShareError;
import com.baidu.homework.common.utils.weibo.WeiboSharer;
import com.baidu.homework.livecommon.log.Logger;
import com.baidu.homework.router.service.IWXShareUtil;
import com.syronix.airclass.R;
import com.syronix.common.web.WebView;
import com.syronix.design.dialog.DialogUtil;
import com.syronix.page.StartActivityBlocker;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class ShareHelper {

	/**
	 * Static but set by each prepareShare call and read by the static log methods, so the most
	 * recent prepareShare on any instance supplies share_origin for all later click and success
	 * events.
	 */
	private static String shareOrigin;

	/**
	 * Maps a dialog tile id to two event names: index 0 for a normal share and index 1 for an
	 * invite. logShareClick picks the index from the mode, and logShareSuccess always uses index 0
	 * with a suffix.
	 */
	private static SparseArray<String[]/* share, invite */> channelEvents = new SparseArray<String[]>();

	static {
		channelEvents.put(R.id.common_share_ll_qq_friend, new String[]{"SHARE_CHANNEL_QQ_CLICK",
				"INVITE_CHANNEL_QQ_CLICK"});
		channelEvents.put(R.id.common_share_ll_qq_zone, new String[]{"SHARE_CHANNEL_QZONE_CLICK",
				"INVITE_CHANNEL_QZONE_CLICK"});
		channelEvents.put(R.id.common_share_ll_wechat_friends, new String[]{"SHARE_CHANNEL_WEIXIN_MSG_CLK",
				"INVITE_CHANNEL_WEIXIN_MSG_CLK"});
		channelEvents.put(R.id.common_share_ll_wechat_circle, new String[]{"SHARE_CHANNEL_WEIXIN_TL_CLK",
				"INVITE_CHANNEL_WEIXIN_TL_CLK"});
		channelEvents.put(R.id.common_share_ll_sina_weibo, new String[]{"SHARE_CHANNEL_WEIBO_CLICK",
				"INVITE_CHANNEL_WEIBO_CLICK"});
		// The QR tile has no normal-share event, so a QR click outside INVITE mode logs nothing.
		channelEvents.put(R.id.common_share_ll_qr_code, new String[]{null, "INVITE_CHANNEL_QRCODE_CLICK"});
	}

	/**
	 * Target for raw resources copied by prepareShare and by the INVITE branch of shareToWeixin.
	 */
	File iconFile = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.TMP), "icon.jpg");
	/**
	 * Holds the builder's iconResId resource once it is copied. The SHARE_NG branches for QQ and
	 * Weixin send this file whenever it exists and fall back to imageUrl otherwise.
	 */
	private File shareImageFile = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.TMP), "share.jpg");
	/**
	 * Private and never assigned in this class, so it stays false. Because of that,
	 * bindClickListeners hides the QR tile and trims the layout whenever the mode is SHARE or
	 * SHARE_NG.
	 */
	private boolean qrCodeAvailable;
	DialogUtil shareDialog = new DialogUtil();

	Activity activity;
	String title;
	String content;
	String shareUrl;
	String imageUrl;
	File imageFile;
	String description;
	/**
	 * A value of -1 means no invite code, and the QR dialog then hides the invite title and code
	 * views.
	 */
	int inviteCode = -1;
	File extraImageFile;
	ShareMode shareMode;
	//直接分享的渠道，-1 时显示分享对话框
	int channelType = -1;

	/**
	 * INVITE mode uses url as the QQ thumbnail and rawResId as the resource copied before a Weixin
	 * share.
	 */
	ShareIconSource iconSource = ShareIconSource.LAUNCHER;

	{
		// Runs on every new helper, so files left from an earlier share cannot satisfy the
		// exists() checks in the SHARE_NG branches.
		FileUtils.delete(iconFile);
		FileUtils.delete(shareImageFile);
	}


	/**
	 * Fields stay at their defaults until prepareShare copies them from a builder.
	 */
	public ShareHelper() {

	}

	/**
	 * 微博分享
	 *
	 * @param activity
	 * @param shareMode 是邀请分享还是普通分享
	 * @param title
	 * @param imageFile
	 * @param shareUrl
	 * @param imageUrl
	 */
	public static void shareViaWeibo(final Activity activity, ShareMode shareMode,
									 String title, File imageFile, final String shareUrl, final String imageUrl, final ShareCallback callback) {
		// Static and independent of instance state. Any activity that is not a FragmentActivity
		// makes the call do nothing at all, with no callback and no log.
		if (activity instanceof FragmentActivity) {
			final DialogUtil progressDialog = new DialogUtil();
			WeiboSharer share = new WeiboSharer((FragmentActivity) activity).setShareListener(new WeiboSharer.ShareListener() {
				@Override
				public void shareFail(WeiboShareError error) {
					if(callback != null){
						// A WeiboShareError carries only a message, so the callback gets the code
						// -1.
						callback.onShareFail(ShareChannel.WEIBO, -1, error.getErrorMessage());
					}
					EventTracker.onEventValue("SHARE_ERROR", "WEIBO");
					String errorMessage = activity.getString(R.string.common_share_sina_weibo_fail);
					DialogUtil.showToastText(activity, errorMessage, false);
				}

				@Override
				public void shareCancel() {
					progressDialog.dismissWaitingDialog();
					if(callback != null){
						callback.onShareCancel(ShareChannel.WEIBO);
					}
				}

				@Override
				public void shareSuccess() {
					if(callback != null){
						callback.onShareSuccess(ShareChannel.WEIBO);
					}
					logShareSuccess(R.id.common_share_ll_sina_weibo, shareUrl, imageUrl);
					DialogUtil.showToast(activity, com.dradenor.ai.R.string.common_share_succes, false);
					// A successful share closes the activity that was passed in.
					activity.finish();
				}
			});
			share.share("", title, imageFile);
			// The click is logged after sharing starts. INVITE mode selects the invite event name,
			// and every other mode selects the share name.
			logShareClick(R.id.common_share_ll_sina_weibo, shareMode, shareUrl, imageUrl);
		}
	}

	/**
	 * prepareShare returns true on failure, so an early return means a toast was already shown.
	 * The isInvite flag is passed down as the tag that adds a sharechannel parameter to the URL.
	 */
	public void prepareAndShare(final ShareBuilder shareBuilder, final boolean isInvite) {
		if (prepareShare(shareBuilder)) {
			return;
		}
		// imageMode 1 overrides the builder's mode. For example, a SHARE builder with imageMode 1
		// becomes SHARE_URL2IMG, so every channel sends the rendered page saved in imageFile
		// instead of downloading imageUrl. Any other imageMode dispatches right away.
		if (shareBuilder.imageMode == 1) {
			this.shareMode = ShareMode.SHARE_URL2IMG;
			shareDialog.showWaitingDialog(activity, "处理中...");
			renderUrlToImage(activity, this.shareUrl, this.imageFile, new Callback<Integer>() {
				@Override
				public void callback(Integer result) {
					shareDialog.dismissWaitingDialog();
					// renderUrlToImage reports 0 when the bitmap is saved and -1 for a capture
					// failure, a load error or a timeout.
					if (result == 0) {
						dispatchShare(shareBuilder, isInvite);
					} else {
						DialogUtil.showToastMessage("图片生成失败，请稍后重试！");
					}
				}
			});
		} else {
			dispatchShare(shareBuilder, isInvite);
		}
	}

	/**
	 * A plain share has no invite tag, so channel URLs get no sharechannel parameter.
	 */
	public void share(ShareBuilder shareBuilder) {
		prepareAndShare(shareBuilder, false);
	}

	/**
	 * Returns true when the share must stop and false when it is ready, which is the opposite of a
	 * success flag. A null builder or a null builder activity throws NullPointerException before
	 * anything else runs.
	 */
	public boolean prepareShare(final ShareBuilder shareBuilder) {
		Objects.requireNonNull(shareBuilder, "shareBuilder must not be null");
		Objects.requireNonNull(shareBuilder.activity, "shareBuilder's activity must not be null");
		this.activity = shareBuilder.activity;

		// Copying a raw resource to a file needs external storage to be mounted and the app's
		// external files directory to exist.
		boolean hasExternalStorage = "mounted".equals(Environment.getExternalStorageState())
				&& activity.getExternalFilesDir(null) != null;
		boolean result = true;
		// If the builder already has an existing image file, it is kept. Otherwise R.raw.icon is
		// copied into iconFile and stored in the builder. This only changes the builder, because
		// this.imageFile is redirected to icon1.jpg at the end of the method.
		if (shareBuilder.imageFile != null && shareBuilder.imageFile.exists()) {
		} else if (hasExternalStorage) {
			result = FileUtils.copyRawResource(this.activity, R.raw.icon, iconFile);
			if (!result) {
				DialogUtil.showToast(this.activity, R.string.common_share_fail, false);
				shareDialog.dismissDialog();
			} else {
				shareBuilder.imageFile = iconFile;
			}
		} else {
			DialogUtil.showToast(this.activity, R.string.common_share_fail_nosd, false);
			shareDialog.dismissDialog();
			result = false;
		}

		// The extra image is filled only when the builder has none and iconResId is positive. With
		// the default iconResId of -1 nothing is copied, and extraImageFile stays null.
		if (shareBuilder.extraImageFile == null || !shareBuilder.extraImageFile.exists()) {
			if (shareBuilder.iconResId > 0) {
				if (hasExternalStorage) {
					boolean copied = FileUtils.copyRawResource(this.activity, shareBuilder.iconResId, shareImageFile);
					if (!copied) {
						result = false;
						DialogUtil.showToast(this.activity, R.string.common_share_fail, false);
						shareDialog.dismissDialog();
					} else {
						shareBuilder.extraImageFile = shareImageFile;
					}
				} else {
					DialogUtil.showToast(this.activity, R.string.common_share_fail_nosd, false);
					shareDialog.dismissDialog();
					result = false;
				}
			}
		}

		// Any failed copy or missing storage ends the share here. Changes made to the builder so
		// far, such as imageFile, are kept.
		if (!result) {
			return true;
		}

		// An empty imageUrl is replaced by a fixed URL, so later downloads and QQ image-URL shares
		// always get a non-empty address.
		if (TextUtils.isEmpty(shareBuilder.imageUrl)) {
			shareBuilder.imageUrl = "http://img.example/e49d7bfe7e3cdd412fd9c7e4e56069d1.jpg";
		}

		this.title = shareBuilder.title;
		this.content = shareBuilder.content;
		// Every channel URL and every logged shareUrl is built from this value, which already
		// carries the appid parameter.
		this.shareUrl = UrlHelper.appendParam(shareBuilder.shareUrl, "appid", "YOUR_APP_ID", false, "");
		this.imageUrl = shareBuilder.imageUrl;
		this.imageFile = shareBuilder.imageFile;
		this.description = shareBuilder.description;
		this.extraImageFile = shareBuilder.extraImageFile;
		this.shareMode = shareBuilder.shareMode;
		this.channelType = shareBuilder.channelType;
		// Writes the static field through the instance, so all instances see the change.
		this.shareOrigin = shareBuilder.shareOrigin;

		// this.imageFile always becomes TMP/icon1.jpg and is deleted here. It is the download
		// target for imageUrl and the render target in SHARE_URL2IMG mode, so the builder's
		// imageFile is never the file that gets sent.
		this.imageFile = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.TMP), "icon1.jpg");
		FileUtils.delete(this.imageFile);
		return false;
	}

	/**
	 * channelType -1 opens the dialog and 0 to 4 share directly. Any other value does nothing and
	 * shows no dialog.
	 */
	private void dispatchShare(final ShareBuilder shareBuilder, boolean isInvite) {
		if (channelType == -1) {
			showShareDialog(shareBuilder, isInvite);
		} else if (channelType == 0) {  // qq 好友
			shareToQq(R.id.common_share_ll_qq_friend, true, shareBuilder, isInvite);
		} else if (channelType == 1) {  // qq 空间
			shareToQq(R.id.common_share_ll_qq_zone, false, shareBuilder, isInvite);
		} else if (channelType == 2) {  // 微信 好友
			shareToWeixin(R.id.common_share_ll_wechat_friends, false, shareBuilder, isInvite);
		} else if (channelType == 3) {  // 微信 朋友圈
			shareToWeixin(R.id.common_share_ll_wechat_circle, true, shareBuilder, isInvite);
		} else if (channelType == 4) {  // 微博
			shareToWeibo(shareBuilder, isInvite);
		}
	}

	/**
	 * 显示分享的对话框
	 */
	private void showShareDialog(final ShareBuilder shareBuilder, boolean isInvite) {
		// Listeners are bound before the dialog is shown. The dialog cannot be cancelled by back
		// or by an outside touch, so it closes only through the cancel button or a channel action
		// that dismisses it.
		View contentView = View.inflate(activity, R.layout.common_dialog_share, null);
		bindClickListeners(contentView, shareBuilder, isInvite);
		if (TextUtils.isEmpty(shareBuilder.dialogTitle)) {
			shareBuilder.dialogTitle = activity.getString(R.string.common_share_share);
		}
		shareDialog.viewDialog(activity)
				.contentPadding(0, 0, 0, 0)
				.customView(contentView)
				.cancelable(false)
				.title(shareBuilder.dialogTitle.toString())
				.canceledOnTouchOutside(false)
				.show();

	}

	/**
	 * Adds a ScrollView holding a transparent HybridWebView to the activity's content frame, so
	 * the page is really laid out and measured, and then loads the URL. The result comes from one
	 * of three paths: onPageFinished draws the view into a bitmap after 500 ms, onReceivedError
	 * reports -1, or a 20-second check reports -1 if the view is still attached.
	 */
	private static void renderUrlToImage(Activity activity, String shareUrl, final File imageFile, final Callback<Integer> listener) {
		FrameLayout contentView = (FrameLayout) activity.findViewById(android.R.id.content);

		final HybridWebView webView = new HybridWebView(activity);
		ScrollView scrollView = new ScrollView(activity);
		scrollView.addView(webView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		contentView.addView(scrollView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// On Lollipop and later this lets draw() render the whole document rather than only the
		// visible area.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			android.webkit.WebView.enableSlowWholeDocumentDraw();
		}
		// Alpha 0 keeps the view invisible on screen while it still lays out and draws into the
		// capture canvas.
		webView.setAlpha(0f);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setHapticFeedbackEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		webView.setDomainMonitorEnabled(true);
		webView.setDomainBlockerEnabled(true);
		webView.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The capture runs 500 ms after onPageFinished, not inside the callback itself.
				webView.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							Bitmap bitmap;
							// Width is capped at 720 and height keeps the aspect ratio. A
							// 1080x3000 view gives a 720x2000 bitmap at scale 0.667, while a
							// 600x1500 view stays 600x1500 at scale 1. A width of 0 gives a
							// zero-size bitmap request that throws and lands in the catch block.
							int targetWidth = 720;
							if (webView.getMeasuredWidth() <= targetWidth) {
								targetWidth = webView.getMeasuredWidth();
							}

							int targetHeight = (int) (targetWidth / (float) webView.getMeasuredWidth() * webView.getMeasuredHeight());
							float scaleRatio = (float) targetWidth / webView.getMeasuredWidth();

							bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
							Canvas canvas = new Canvas(bitmap);
							canvas.scale(scaleRatio, scaleRatio);
							webView.draw(canvas);
							final Bitmap finalBitmap = bitmap;
							// The bitmap is saved off the main thread with quality 70. post() maps
							// the Boolean result to the 0 or -1 code the caller expects.
							TaskUtils.execute(new TaskUtils.AsyncWorker<Boolean>() {
								@Override
								public Boolean work() {
									return BitmapUtil.saveToFile(finalBitmap, imageFile, 70);
								}

								@Override
								public void post(Boolean result) {
									if (listener != null) {
										listener.callback(!result ? -1 : 0);
									}
								}
							});

						} catch (Throwable throwable) {
							try {
								if (listener != null) {
									listener.callback(-1);
								}
							} finally {
								try {
									destroyWebView(webView);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							return;
						}

						// The bitmap is already drawn, so the view can be torn down while the save
						// is still running.
						try {
							destroyWebView(webView);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 500);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (listener != null) {
					listener.callback(-1);
				}
				try {
					destroyWebView(webView);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		webView.loadUrl(shareUrl);
		// Every earlier path detaches the view through destroyWebView, so a non-null parent after
		// 20 seconds means neither the capture nor the error path ran, and the timeout reports -1.
		webView.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {

					if (webView != null && webView.getParent() != null) {
						if (listener != null) {
							listener.callback(-1);
						}
						destroyWebView(webView);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 20 * 1000);


	}
	/**
	 * Removes the wrapping ScrollView from the content frame first, then detaches and destroys the
	 * web view. This detaching is what makes the timeout check in renderUrlToImage see no parent.
	 */
	private static void destroyWebView(WebView webView) {
		if (webView != null) {

			ViewParent parent = webView.getParent();
			if (parent instanceof ScrollView) {
				ViewUtils.removeFromParent((View) parent);
			}

			ViewUtils.removeFromParent(webView);

			webView.destroy();
		}
	}

	/**
	 * Channel codes match channelType: 0 QQ, 1 QQ Zone, 2 Weixin friend, 3 Weixin timeline, 4
	 * Weibo. Unselected tiles are set GONE and moved to the end of their row. A selected timeline
	 * or Weibo tile is swapped from the second row into the first while the first row has room.
	 * Leftover cells are then made INVISIBLE so the visible tiles keep their width.
	 */
	private void layoutChannels(View view, ShareBuilder shareBuilder) {
		View wechatView = view.findViewById(R.id.common_share_ll_wechat_friends);
		View wechatCircleView = view.findViewById(R.id.common_share_ll_wechat_circle);
		View weiboView = view.findViewById(R.id.common_share_ll_sina_weibo);
		View qqView = view.findViewById(R.id.common_share_ll_qq_friend);
		View qqZoneView = view.findViewById(R.id.common_share_ll_qq_zone);
		View qrCodeView = view.findViewById(R.id.common_share_ll_qr_code);

		// A null list, an empty list or one with five or more entries keeps the full layout.
		// Membership is tested with contains(), so duplicates add to size but not to count:
		// [0,0,0,0,0] keeps the full layout.
		if (shareBuilder.shareChannels == null || shareBuilder.shareChannels.size() == 0 || shareBuilder.shareChannels.size() >= 5) {
			return;
		}
		qrCodeView.setVisibility(View.GONE);

		// The two rows are taken to be the first two children of the inflated dialog root.
		ViewGroup line1 = (ViewGroup) ((ViewGroup) view).getChildAt(0);
		ViewGroup line2 = (ViewGroup) ((ViewGroup) view).getChildAt(1);
		int count = 0;
		if (shareBuilder.shareChannels.contains(0)) {
			qqView.setVisibility(View.VISIBLE);
			++count;
		} else {
			qqView.setVisibility(View.GONE);
			line1.removeView(qqView);
			line1.addView(qqView);
		}

		if (shareBuilder.shareChannels.contains(1)) {
			qqZoneView.setVisibility(View.VISIBLE);
			++count;
		} else {
			qqZoneView.setVisibility(View.GONE);
			line1.removeView(qqZoneView);
			line1.addView(qqZoneView);
		}

		if (shareBuilder.shareChannels.contains(2)) {
			wechatView.setVisibility(View.VISIBLE);
			++count;
		} else {
			wechatView.setVisibility(View.GONE);
			line1.removeView(wechatView);
			line1.addView(wechatView);
		}
		if (shareBuilder.shareChannels.contains(3)) {
			wechatCircleView.setVisibility(View.VISIBLE);
			++count;
			//第一行未满时，把该渠道换到第一行
			if (count < 4) {
				line2.removeView(wechatCircleView);
				// For example, with channels [0,3], QQ makes count 1 and the next two tiles move
				// to the row's end. The timeline tile then makes count 2 and takes index 1 in the
				// first row, and the tile that was there moves to the second row.
				View moveView = line1.getChildAt(count - 1);
				line1.removeView(moveView);
				line1.addView(wechatCircleView, count-1);
				line2.addView(moveView);
			}
		} else {
			wechatCircleView.setVisibility(View.GONE);
			line2.removeView(wechatCircleView);
			line2.addView(wechatCircleView);
		}
		if (shareBuilder.shareChannels.contains(4)) {
			weiboView.setVisibility(View.VISIBLE);
			++count;
			//第一行未满时，把该渠道换到第一行
			if(count < 4) {
				line2.removeView(weiboView);
				View moveView = line1.getChildAt(count - 1);
				line1.removeView(moveView);
				line1.addView(weiboView, count-1);
				line2.addView(moveView);
			}
		} else {
			weiboView.setVisibility(View.GONE);
			line2.removeView(weiboView);
			line2.addView(weiboView);
		}
		// Up to three visible tiles fit in one row: [0,2] gives count 2, index 2 of the first row
		// turns INVISIBLE and the second row is hidden. The list holds at most four entries here,
		// so the other branch sees count 4 and hides two cells from index 1 of the second row.
		if (count <= 3) {
			for (int i = 0; i < 3 - count; ++i) {
				line1.getChildAt(count + 0 + i).setVisibility(View.INVISIBLE);
			}
			line2.setVisibility(View.GONE);
		} else if (count < 6) {
			for (int i = 0; i < 6 - count; ++i) {
				line2.getChildAt(count - 3 + i).setVisibility(View.INVISIBLE);
			}
		}
	}

	//tag为true时在分享链接中追加sharechannel参数
	private void bindClickListeners(View contentView, final ShareBuilder shareBuilder, final boolean tag) {
		// Listeners read the instance fields when clicked, so they send whatever prepareShare
		// stored last.
		View wechatView = contentView.findViewById(R.id.common_share_ll_wechat_friends);
		final View wechatCircleView = contentView.findViewById(R.id.common_share_ll_wechat_circle);
		final View weiboView = contentView.findViewById(R.id.common_share_ll_sina_weibo);
		final View qqView = contentView.findViewById(R.id.common_share_ll_qq_friend);
		final View qqZoneView = contentView.findViewById(R.id.common_share_ll_qq_zone);

		View qrCodeView = contentView.findViewById(R.id.common_share_ll_qr_code);

		// The channel list trims the dialog only in SHARE and SHARE_NG modes. INVITE and
		// SHARE_URL2IMG keep the QR tile and the full layout.
		if (!qrCodeAvailable && (shareMode == ShareMode.SHARE || shareMode == ShareMode.SHARE_NG)) {
			qrCodeView.setVisibility(View.INVISIBLE);
			layoutChannels(contentView, shareBuilder);
		}

		View.OnClickListener wechatOcl = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both Weixin tiles share one listener, and the clicked view decides whether the
				// timeline scene is used.
				boolean isTin = (v == wechatCircleView);
				shareToWeixin(v.getId(), isTin, shareBuilder, tag);
			}
		};

		wechatView.setOnClickListener(wechatOcl);
		wechatCircleView.setOnClickListener(wechatOcl);

		weiboView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareToWeibo(shareBuilder, tag);
			}
		});

		View.OnClickListener qqOcl = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isQQFriend = (v == qqView);
				shareToQq(v.getId(), isQQFriend, shareBuilder, tag);
			}
		};
		qqView.setOnClickListener(qqOcl);
		qqZoneView.setOnClickListener(qqOcl);

		qrCodeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The QR tile only reports the channel click. Success, fail and cancel are never
				// called for QRCODE.
				if (shareBuilder.callback != null) {
					shareBuilder.callback.onShareChannelClick(ShareChannel.QRCODE);
				}
				View dialogView = View.inflate(activity, R.layout.common_dialog_qrcode_share, null);
				if (inviteCode != -1) {
					TextView codeTextView = (TextView) dialogView.findViewById(R.id.common_share_tv_invite_code);
					codeTextView.setText(String.valueOf(inviteCode));
				} else {
					dialogView.findViewById(R.id.common_tv_qr_invite_title).setVisibility(View.GONE);
					dialogView.findViewById(R.id.common_share_tv_invite_code).setVisibility(View.GONE);
				}
				// The share dialog closes before the QR dialog opens, because both are shown
				// through the same DialogUtil.
				shareDialog.dismissDialog();
				shareDialog.showViewDialog(activity, null, null, null, null, dialogView, true, true, null);
				logShareClick(v.getId(), shareMode, shareUrl, imageUrl);
			}
		});

		contentView.findViewById(R.id.common_share_cancel_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismissDialog();
			}
		});

	}

	/**
	 * Reports the click, builds the target URL, and then branches on shareMode. SHARE downloads
	 * imageUrl and shares the image, SHARE_URL2IMG shares the rendered file, SHARE_NG shares a
	 * link card, and INVITE shares a link card with the launcher icon URL. The
	 * StartActivityBlocker flag is lowered around the QQ calls made in this method and then raised
	 * again.
	 */
	public void shareToQq(final int channelId, final boolean isQQFriend, final ShareBuilder shareBuilder, final boolean tag) {
		final QqShareUtil.ShareListener qqShareListener = new QqShareUtil.ShareListener() {

			@Override
			public void onError(String paramString) {
				ShareChannel event = isQQFriend ? ShareChannel.QQ_FRIEND : ShareChannel.QQ_CIRCLE;
				if (shareBuilder.callback != null) {
					shareBuilder.callback.onShareFail(event, -1, paramString);
				}
				if (isQQFriend) {
					EventTracker.onEventValue("SHARE_ERROR", "QQ");
				} else {
					EventTracker.onEventValue("SHARE_ERROR", "QZONE");
				}
				DialogUtil.showToastText(activity, paramString, false);
			}

			@Override
			public void onComplete() {
				logShareSuccess(channelId, shareUrl, imageUrl);

				ShareChannel event = isQQFriend ? ShareChannel.QQ_FRIEND : ShareChannel.QQ_CIRCLE;
				if (shareBuilder.callback != null) {
					shareBuilder.callback.onShareSuccess(event);
				}

				DialogUtil.showToast(activity, com.dradenor.ai.R.string.common_share_succes, false);
				shareDialog.dismissDialog();
			}

			@Override
			public void onCancel() {
				ShareChannel event = isQQFriend ? ShareChannel.QQ_FRIEND : ShareChannel.QQ_CIRCLE;
				if (shareBuilder.callback != null) {
					shareBuilder.callback.onShareCancel(event);
				}
				shareDialog.dismissDialog();
			}
		};

		// The sharechannel parameter only reaches link-card shares. Image-only modes ignore url,
		// and the logged shareUrl never carries it.
		String url = shareUrl;
		if (tag) {
			url = isQQFriend ? UrlHelper.appendParam(shareUrl, "sharechannel", "qqFriend", true, "_") :
					UrlHelper.appendParam(shareUrl, "sharechannel", "qqZone", true, "_");
		}

		if (isQQFriend) {
			EventTracker.onEvent("AT_SHARE_CLICK", new String[]{"type", "qqfriend", "source", shareBuilder.legacyTitle});
			if (shareBuilder.callback != null) {
				shareBuilder.callback.onShareChannelClick(ShareChannel.QQ_FRIEND);
			}
			if (activity instanceof StartActivityBlocker) {
				((StartActivityBlocker) activity).setBlockStartActivityException(false);
			}
			if (shareMode == ShareMode.SHARE) {
				// The QQ share happens inside onResponse, after imageUrl has been saved into
				// imageFile.
				NetworkClient.getInstance().download(imageFile.getPath(), imageUrl, new NetworkClient.DownloadListener() {
					@Override
					public void onResponse(File response) {
						QqShareUtil.shareImageToQq(activity, imageFile, qqShareListener);
					}
				});
			} else if (shareMode == ShareMode.SHARE_URL2IMG) {
				QqShareUtil.shareImageToQq(activity, imageFile, qqShareListener);
			} else if (shareMode == ShareMode.SHARE_NG) {
				// The card thumbnail is the file copied from iconResId when it exists, and
				// imageUrl otherwise.
				if (shareImageFile != null && shareImageFile.exists()) {
					QqShareUtil.shareToQqWithImageFile(activity, title, content, shareImageFile, url, qqShareListener);
				} else {
					QqShareUtil.shareToQqWithImageUrl(activity, title, content, imageUrl, url, qqShareListener);
				}
			} else {
				QqShareUtil.shareToQqWithImageUrl(activity, title, content, iconSource.url, url, qqShareListener);
			}
			if (activity instanceof StartActivityBlocker) {
				((StartActivityBlocker) activity).setBlockStartActivityException(true);
			}
		} else {
			EventTracker.onEvent("AT_SHARE_CLICK", new String[]{"type", "qzone", "source", shareBuilder.legacyTitle});
			if (shareBuilder.callback != null) {
				shareBuilder.callback.onShareChannelClick(ShareChannel.QQ_CIRCLE);
			}
			if (activity instanceof StartActivityBlocker) {
				((StartActivityBlocker) activity).setBlockStartActivityException(false);
			}
			if (shareMode == ShareMode.SHARE) {
				NetworkClient.getInstance().download(imageFile.getPath(), imageUrl, new NetworkClient.DownloadListener() {
					@Override
					public void onResponse(File response) {
						QqShareUtil.shareImageToQzone(activity, imageFile, qqShareListener);
					}
				});
			} else if (shareMode == ShareMode.SHARE_URL2IMG) {
				QqShareUtil.shareImageToQzone(activity, imageFile, qqShareListener);
			} else if (shareMode == ShareMode.SHARE_NG) {
				QqShareUtil.shareToQzone(activity, title, content, shareImageFile, imageUrl, url, qqShareListener);
			} else {
				QqShareUtil.shareToQzone(activity, title, content, shareImageFile, iconSource.url, url, qqShareListener);
			}
			if (activity instanceof StartActivityBlocker) {
				((StartActivityBlocker) activity).setBlockStartActivityException(true);
			}
		}
		// The click is logged and the dialog closed right away, before any download or QQ result
		// arrives. Results reach the callback later through qqShareListener.
		logShareClick(channelId, shareMode, shareUrl, imageUrl);
		shareDialog.dismissDialog();
	}

	/**
	 * Weibo runs in WeiboShareActivity, so the builder's callback is passed through a static
	 * setter just before the activity starts. SHARE_URL2IMG sends the rendered file, SHARE with an
	 * image URL downloads it first, and other modes send extraImageFile, which may be null.
	 */
	public void shareToWeibo(final ShareBuilder shareBuilder, final boolean tag) {
		final String url;
		if (tag) {
			url = UrlHelper.appendParam(shareUrl, "sharechannel", "sinaWeibo", true, "_");
		} else {
			url = shareUrl;
		}
		EventTracker.onEvent("AT_SHARE_CLICK", new String[]{"type", "weibo", "source", shareBuilder.legacyTitle});
		if (shareBuilder.callback != null) {
			shareBuilder.callback.onShareChannelClick(ShareChannel.WEIBO);
		}
		shareDialog.dismissDialog();
		File shareImageFile = extraImageFile;
		if (shareMode == ShareMode.SHARE_URL2IMG) {
			shareImageFile = imageFile;
		} else if (shareMode == ShareMode.SHARE) {
			if (!TextUtils.isEmpty(imageUrl)) {
				shareDialog.showWaitingDialogCancelable(activity, "处理中...", true);
				// The waiting dialog can be cancelled. On a download error it is only dismissed
				// and no Weibo activity starts.
				NetworkClient.getInstance().download(imageFile.getAbsolutePath(), imageUrl, new NetworkClient.DownloadListener() {
					@Override
					public void onResponse(File response) {
						super.onResponse(response);
						shareDialog.dismissWaitingDialog();
						WeiboShareActivity.setShareCallback(shareBuilder.callback);
						activity.startActivity(WeiboShareActivity.createIntent(activity, shareMode.name(), description, imageFile, url, imageUrl));
					}

					@Override
					public void onError(com.android.volley.VolleyError volleyError) {
						super.onError(volleyError);
						shareDialog.dismissWaitingDialog();
					}
				});
				// Returns early so the activity is started only from the download callback.
				return;
			} else {
				shareImageFile = imageFile;
			}
		}
		WeiboShareActivity.setShareCallback(shareBuilder.callback);
		activity.startActivity(WeiboShareActivity.createIntent(activity, shareMode.name(), description, shareImageFile, url, imageUrl));
	}

	public void shareToWeixin(final int channelId, final boolean isTin, final ShareBuilder shareBuilder, final boolean tag) {
		final String url;
		if (tag) {
			url = isTin ? UrlHelper.appendParam(shareUrl, "sharechannel", "wechatCircle", true, "_") :
					UrlHelper.appendParam(shareUrl, "sharechannel", "wechatFriend", true, "_");
		} else {
			url = shareUrl;
		}
		final WxShareUtil wxShareUtil = new WxShareUtil();
		// A one-element array lets the download callback replace the title, since captured locals
		// must be final.
		final String[] titles = {this.title};
		final String content = this.content;

		wxShareUtil.setShareListener(new WxShareUtil.ShareListener() {
			@Override
			public void onSuccess(String msg) {
				logShareSuccess(channelId, shareUrl, imageUrl);
				ShareChannel event = isTin ? ShareChannel.WEIXIN_CIRCLE : ShareChannel.WEIXIN_FRIEND;
				if (shareBuilder.callback != null) {
					shareBuilder.callback.onShareSuccess(event);
				}
			}

			@Override
			public void onFail(int errorCode, String errorMsg) {
				ShareChannel event = isTin ? ShareChannel.WEIXIN_CIRCLE : ShareChannel.WEIXIN_FRIEND;
				if (shareBuilder.callback != null) {
					if (errorCode == -3) {//用户取消回调错误码都是固定的-3.
						shareBuilder.callback.onShareCancel(event);
					} else {
						shareBuilder.callback.onShareFail(event, errorCode, errorMsg);
					}
				}
			}
		});

		final IWXShareUtil.Scene scene;
		if (isTin) {
			EventTracker.onEvent("AT_SHARE_CLICK", new String[]{"type", "wxcircle", "source", shareBuilder.legacyTitle});
			if (shareBuilder.callback != null) {
				shareBuilder.callback.onShareChannelClick(ShareChannel.WEIXIN_CIRCLE);
			}
			scene = IWXShareUtil.Scene.TIMELINE;
		} else {
			EventTracker.onEvent("AT_SHARE_CLICK", new String[]{"type", "wxfriend", "source", shareBuilder.legacyTitle});
			if (shareBuilder.callback != null) {
				shareBuilder.callback.onShareChannelClick(ShareChannel.WEIXIN_FRIEND);
			}
			scene = IWXShareUtil.Scene.SESSION;
		}

		if (shareMode == ShareMode.SHARE) {
			NetworkClient.getInstance().download(imageFile.getPath(), imageUrl, new NetworkClient.DownloadListener() {
				@Override
				public void onResponse(File response) {
					wxShareUtil.shareImage(activity, scene, imageFile);
					shareDialog.dismissDialog();
				}
			});
		} else if (shareMode == ShareMode.SHARE_URL2IMG) {
			wxShareUtil.shareImage(activity, scene, imageFile);
			shareDialog.dismissDialog();
		} else if (shareMode == ShareMode.SHARE_NG) {
			if (shareImageFile != null && shareImageFile.exists()) {
				if (scene == IWXShareUtil.Scene.TIMELINE) {
					// For timeline cards, a title equal to the ShareBuilder default is replaced by
					// the content, and the result is used as both title and description. Friend
					// cards keep the title and content apart.
					if (titles[0].equals("直播课")) {
						titles[0] = content;

					}
					wxShareUtil.shareWebPage(activity, scene, titles[0], titles[0], shareImageFile, url);
				} else if (scene == IWXShareUtil.Scene.SESSION) {
					wxShareUtil.shareWebPage(activity, scene, titles[0], content, shareImageFile, url);
				}
				shareDialog.dismissDialog();
			} else {
				Logger.log("ShareUtils", new Object[]{"begin download"});
				NetworkClient.getInstance().download(imageFile.getPath(), imageUrl, new NetworkClient.DownloadListener() {
					@Override
					public void onResponse(File response) {
						Logger.log("ShareUtils", new Object[]{"download success"});
						if (scene == IWXShareUtil.Scene.TIMELINE) {
							if (titles[0].equals("直播课")) {
								titles[0] = content;
							}
							wxShareUtil.shareWebPage(activity, scene, titles[0], titles[0], imageFile, url);
						} else if (scene == IWXShareUtil.Scene.SESSION) {
							wxShareUtil.shareWebPage(activity, scene, titles[0], content, imageFile, url);
						}
						shareDialog.dismissDialog();
					}
				});
			}
		} else {
			// In INVITE and any other mode, the launcher icon must be copied into iconFile before
			// anything happens. The page is then shared with imageFile, downloaded from imageUrl,
			// as its thumbnail.
			boolean hasSdCard = "mounted".equals(Environment.getExternalStorageState())
					&& activity.getExternalFilesDir(null) != null;
			if (hasSdCard) {
				if (FileUtils.copyRawResource(activity, iconSource.rawResId, iconFile)) {
					NetworkClient.getInstance().download(imageFile.getPath(), imageUrl, new NetworkClient.DownloadListener() {
						@Override
						public void onResponse(File response) {
							wxShareUtil.shareWebPage(activity, scene, titles[0], content, imageFile, url);
							shareDialog.dismissDialog();
						}
					});
				} else {
					DialogUtil.showToast(activity, R.string.common_share_fail, false);
				}
			} else {
				DialogUtil.showToast(activity, R.string.common_share_fail_nosd, false);
			}
		}
		// Runs before any asynchronous download finishes, so the click is logged even if the share
		// never reaches Weixin.
		logShareClick(channelId, shareMode, shareUrl, imageUrl);
		shareDialog.dismissDialog();
	}

	/**
	 * Only INVITE selects the invite name (index 1). A null name skips logging, for example for a
	 * QR click in SHARE mode.
	 */
	static void logShareClick(int channelId, ShareMode shareMode, String shareUrl, String imageUrl) {
		int type = shareMode == ShareMode.INVITE ? 1 : 0;
		// channelEvents holds entries only for the six dialog tile ids, so channelId must be one
		// of them.
		String event = channelEvents.get(channelId)[type];
		if (event == null) {
			return;
		}
		EventTracker.onEvent(event, new String[]{"shareUrl", shareUrl, "imageUrl", imageUrl, "share_origin", shareOrigin});
	}

	/**
	 * 分享成功的统计与上报
	 *
	 * @param channelId
	 * @param shareUrl
	 * @param imageUrl
	 */
	static void logShareSuccess(int channelId, String shareUrl, String imageUrl) {
		// Uses the share name even in INVITE mode: a QQ friend success logs
		// SHARE_CHANNEL_QQ_CLICK_SHARE_SUCCESS. It then reports the URL to the server.
		String[] events = channelEvents.get(channelId);
		if (events == null || events.length < 1) {
			return;
		}

		EventTracker.onEvent(events[0] + "_SHARE_SUCCESS", new String[]{"shareUrl", shareUrl, "imageUrl", imageUrl, "share_origin", shareOrigin});

		reportShareSuccess(shareUrl);
	}

	/**
	 * Sends nothing for an empty URL. The request is fire-and-forget, and both listeners ignore
	 * its result.
	 */
	private static void reportShareSuccess(final String shareUrl) {
		if (TextUtils.isEmpty(shareUrl)) {
			return;
		}
		ActivityShareSuccess.Input input = ActivityShareSuccess.Input.buildInput(shareUrl);
		NetworkClient.request(BaseApplication.getApplication(), input, new NetworkClient.SuccessListener<ActivityShareSuccess>() {
			@Override
			public void onResponse(ActivityShareSuccess response) {
			}
		}, new NetworkClient.ErrorListener() {
			@Override
			public void onErrorResponse(NetError error) {
			}
		});
	}

	/**
	 * Pairs a resource id that is copied locally with a URL used as the QQ thumbnail in INVITE
	 * mode.
	 */
	public enum ShareIconSource {
		LAUNCHER(com.dradenor.ai.R.drawable.ic_launcher, "http://img.example/ic_launcher.png");

		public int rawResId;
		public String url;

		ShareIconSource(int rawResId, String url) {
			this.rawResId = rawResId;
			this.url = url;
		}
	}

	public enum ShareMode {
		SHARE,          //普通分享
		SHARE_URL2IMG,  //先将url转成图片发送
		/**
		 * Shares a link card whose thumbnail comes from shareImageFile when it exists, or from
		 * imageUrl.
		 */
		SHARE_NG,
		INVITE          //邀请分享
	}

	/**
	 * 分享的上下文
	 * <p/>
	 * 点击分享渠道时记录的事件有
	 * AT_SHARE_CLICK,type,qzone,source
	 * AT_SHARE_CLICK,type,qqfriend,source
	 * AT_SHARE_CLICK,type,wxfriend,source
	 * AT_SHARE_CLICK,type,wxcircle,source
	 * AT_SHARE_CLICK,type,weibo,source
	 */
	public static class ShareBuilder {
		Activity activity;
		String title = "直播课";
		/**
		 * Uses the same codes as channelType. The list only affects the dialog in SHARE or
		 * SHARE_NG mode and only when it has one to four entries.
		 */
		List<Integer> shareChannels;
		String content = "";
		String shareUrl = "";
		String imageUrl = "";
		File imageFile;
		String description = "";
		/**
		 * A positive id is copied into extraImageFile when no extra image is set, and the default
		 * -1 skips the copy.
		 */
		int iconResId = -1;
		File extraImageFile;
		/**
		 * Only 1 has an effect: the share URL is rendered into an image and the mode is forced to
		 * SHARE_URL2IMG.
		 */
		int imageMode;
		ShareMode shareMode = ShareMode.SHARE;
		//分享按钮事件统计的source字段
		@Deprecated
		String legacyTitle = "";
		//分享的来源
		String shareOrigin = "";
		private boolean qrCodeEnabled = true;
		//直接分享的渠道：0 QQ好友，1 QQ空间，2 微信好友，3 微信朋友圈，4 微博，-1 显示分享对话框
		int channelType = -1;
		ShareCallback callback;
		/**
		 * An empty title is replaced by the default share string when the dialog opens.
		 */
		CharSequence dialogTitle = "";

		public ShareBuilder() {
		}

		public ShareBuilder setActivity(Activity activity) {
			this.activity = activity;
			return this;
		}

		public ShareBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		public ShareBuilder setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
			return this;
		}

		public ShareBuilder setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
			return this;
		}

		public ShareBuilder setDescription(String description) {
			this.description = description;
			return this;
		}

		public ShareBuilder setShareOrigin(String source) {
			this.shareOrigin = source;
			return this;
		}

		@Deprecated
		public ShareBuilder setLegacyTitle(String legacyTitle) {
			this.legacyTitle = legacyTitle;
			return this;
		}

		public ShareBuilder setContent(String content) {
			this.content = content;
			return this;
		}

		public ShareBuilder setShareMode(ShareMode shareMode) {
			this.shareMode = shareMode;
			return this;
		}

		public ShareBuilder setIconResId(int iconResId) {
			this.iconResId = iconResId;
			return this;
		}

		public ShareBuilder setCallback(ShareCallback callback) {
			this.callback = callback;
			return this;
		}

		public ShareBuilder setChannels(List<Integer> channels) {
			this.shareChannels = channels;
			return this;
		}

		public ShareBuilder setImageMode(int imageMode) {
			this.imageMode = imageMode;
			return this;
		}

		public ShareBuilder setChannelType(int channelType) {
			this.channelType = channelType;
			return this;
		}
	}

	public enum ShareChannel {
		QQ_FRIEND,
		QQ_CIRCLE,
		WEIXIN_FRIEND,
		WEIXIN_CIRCLE,
		WEIBO,
		QRCODE,
	}

	/**
	 * Each channel first reports onShareChannelClick and later at most one outcome from its
	 * listener. Weixin error code -3 arrives as onShareCancel, and QQ and Weibo failures carry
	 * code -1.
	 */
	public interface ShareCallback {
		void onShareChannelClick(ShareChannel shareChannel);

		void onShareSuccess(ShareChannel shareChannel);

		void onShareFail(ShareChannel channel, int code, String msg);

		void onShareCancel(ShareChannel channel);
	}

	/**
	 * Empty implementations, so a caller can override only the events it needs.
	 */
	public static class ShareListenerAdapter implements ShareCallback {
		@Override
		public void onShareChannelClick(ShareChannel shareChannel) {

		}

		@Override
		public void onShareSuccess(ShareChannel shareChannel) {

		}

		@Override
		public void onShareFail(ShareChannel channel, int code, String msg) {

		}

		@Override
		public void onShareCancel(ShareChannel channel) {

		}
	}
}
