/*
 * Receives WeChat SDK callbacks. Creation and each new intent are handed to the WeChat API with
 * this activity as the event handler. onReq turns a message opened from WeChat into an in-app
 * router deep link. onResp sends mini-program launch results to a registered handler and all other
 * responses to the share util. Both callbacks finish the activity. The handler list and share util
 * are static, shared state that other code sets before WeChat calls back, and onDestroy clears
 * them.
 */
package com.syronix.xiaolusuyang.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.utils.WxShareUtil;
import com.baidu.homework.common.wechat.WxResponseHandler;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.helper.WxAppIdHelper;
import com.baidu.homework.router.RouterConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.CopyOnWriteArrayList;

public class WXEntryActivity extends YKBaseActivity implements IWXAPIEventHandler {
    /**
     * Chosen once at class load from the release flag, before any instance is created.
     */
    public static String appId;
    
    static {
        if (BaseApplication.isReleased()) {
            appId = WxAppIdHelper.releaseAppId;
        } else {
            appId = WxAppIdHelper.debugAppId;
        }
    }
    
    private IWXAPI wxApi;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        // Registration uses the same app id that created the API, before any intent is handled.
        wxApi.registerApp(appId);
        try {
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the newest WeChat intent
        // rather than the launch one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }
    
    @Override
    public void onReq(BaseReq baseReq) {
        // 4: message shown from WeChat
        if (baseReq.getType() == 4) {
            if (baseReq instanceof ShowMessageFromWX.Req) {
                ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) baseReq;
                WXMediaMessage wxMsg = showReq.message;
                String messageExt = wxMsg.messageExt;
                String routerHost = RouterConfig.getHost();
                String routerScheme = RouterConfig.getScheme();
                // messageExt is appended without encoding, so query parameters inside it, such as
                // notLogin, become parameters of dataUri itself.
                Uri dataUri = Uri.parse(routerScheme + "://" + routerHost + "/app/live/web?url=" + messageExt);
                try {
                    boolean notLogin = dataUri.getBooleanQueryParameter("notLogin", false);
                    // Unless the link carries notLogin=true, a logged-out user gets no navigation
                    // and the activity simply closes.
                    if (!notLogin && !LiveCommonHelper.getInstance().isLogin()) {
                        finish();
                        return;
                    }
                } catch (Exception e) {
                
                }
                // If reading the flag throws, the login check is skipped and navigation still
                // happens.
                Intent intent = new Intent();
                // The intent carries only data, so the target is resolved implicitly from the
                // router scheme and host.
                intent.setData(dataUri);
                startActivity(intent);
            }
        }
        baseReq.getType();
        // Every request closes the activity, including request types other than 4.
        finish();
    }
    
    /**
     * Static so that share code can set it before WeChat opens a new instance of this activity.
     */
    private static WxShareUtil shareUtil;                   //  微信分享工具类
    /**
     * Copy-on-write lets findResponseHandler iterate while handlers are added or removed from
     * other calls.
     */
    private static CopyOnWriteArrayList<WxResponseHandler> responseHandlers = new CopyOnWriteArrayList<>();  //  事件监听
    
    /**
     * 传入微信分享工具类
     */
    public static void setShareUtil(WxShareUtil shareUtil) {
        WXEntryActivity.shareUtil = shareUtil;
    }
    /**
     * 注册添加事件监听
     */
    public static void registerResponseHandler(WxResponseHandler handler) {
        // This keeps at most one handler per matching interface. For example, registering a second
        // handler whose class implements the same sub-interface of WxResponseHandler as the first
        // causes the lookup to return the first handler, which is then removed before the new one
        // is added.
        if (handler == null) { return; }
        WxResponseHandler old = findResponseHandler(handler.getClass());
        unregisterResponseHandler(old);
        responseHandlers.add(handler);
    }
    /**
     * 取消事件添加的事件监听
     */
    public static void unregisterResponseHandler(WxResponseHandler handler) {
        if (handler == null) { return; }
        if(!responseHandlers.contains(handler)) { return; }
        responseHandlers.remove(handler);
    }
    
    /**
     * 通过响应监听类拿到对应的响应处理类
     */
    private static WxResponseHandler findResponseHandler(Class<? extends WxResponseHandler> interfaceClazz) {
        // The matching runs over each handler's directly declared interfaces only; interfaces
        // inherited through a superclass are not seen.
        if (interfaceClazz == null) {
            return null;
        }
        for (final WxResponseHandler handler : responseHandlers) {
            if (handler == null) {
                continue;
            }
            Class<?>[] infs = handler.getClass().getInterfaces();
            if (infs == null) {
                continue;
            }
            for (Class<?> inf : infs) {
                if (inf == null) {
                    continue;
                }
                // A handler matches when one of its interfaces equals or is a supertype of the
                // given type. The base WxResponseHandler counts only when the given type is not an
                // interface, so an interface lookup does not match handlers that implement only
                // the base.
                if (inf.isAssignableFrom(interfaceClazz) && (inf != WxResponseHandler.class || !interfaceClazz.isInterface())) {
                    return handler;
                }
            }
        }
        return null;
    }
    
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp == null) {
            finish();
            return;
        }
        // 19: mini program launch result
        if (baseResp.getType() == 19) {
            // The cast assumes every type-19 response is a WXLaunchMiniProgram.Resp.
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            WxResponseHandler responseHandler  = findResponseHandler(com.baidu.homework.common.wechat.MiniProgramResponseHandler.class);
            if (responseHandler != null) {
                responseHandler.onResponse(launchMiniProgramResp.errCode, launchMiniProgramResp.errStr);
                // The handler is one-shot: it is removed after its first result, so it must be
                // registered again for each launch.
                unregisterResponseHandler(responseHandler);
            }
        } else if (shareUtil != null) {
            // All other response types, including share results, go to the share util; if none is
            // set, they are dropped.
            shareUtil.onWxResponse(baseResp.errCode, baseResp.errStr);
        }
        finish();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because these fields are static, destroying any instance drops every registered handler
        // and the share util, not just those this instance used.
        shareUtil = null;
        responseHandlers.clear();
    }
    
}
