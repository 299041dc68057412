/*
 * Keeps one process-wide set of AI-lesson signals and the lesson's catalogue, all in static
 * fields. init or initBySync first calls release, then starts a SignalsFileReader. The reader's
 * completion handler trims and enriches the play-time → messages map with cached answer states and
 * merges it into internalSignalsMap. It then rebuilds directoryList from the cached room info.
 * Playback code then looks up messages by exact play time and lights, unlocks or marks catalogue
 * items, all by changing the shared VideoDirectoryItem objects in place.
 */
package com.dradenor.course_ai.signal;

import com.baidu.homework.base.Callback;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.AiRoomDataCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.service.menu.AIDataManager;
import com.dradenor.course_ai.signal.file.SignalsFileReader;
import com.dradenor.course_ai.signal.util.SignalHopperUtilKt;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 信令管理类
 */
public final class AISignalDirectoryManager {
    /**
     * Passed to every PatchProxy.proxy call below: when the proxy reports isSupported, the method
     * returns at once (with proxy.result for non-void methods) and none of its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final AISignalDirectoryManager INSTANCE = new AISignalDirectoryManager();
    private static final Logger log = new Logger("AISignalManager", true);
    private static long courseId;
    private static long lessonId;
    private static SignalsFileReader signalsReader;
    private static String signalFilePath;
    /**
     * A TreeMap keyed by play time, so values() and entry iteration walk the message lists in
     * ascending time order; unLockInteract depends on that order to pick the earliest match.
     */
    private static final TreeMap<Long, List<MediaMessage>> internalSignalsMap = new TreeMap<>();
    /**
     * The same object as internalSignalsMap, not a copy, so anything read through getSignalsMap
     * sees later merges and clears.
     */
    private static final Map<Long, List<MediaMessage>> signalsMap = internalSignalsMap;
    /**
     * Replaced by initCatalogueList only when the rebuilt list is non-empty, and emptied in place
     * by release; every lighting, unlocking and execute method mutates the items held here.
     */
    private static List<LiveAiRoomInfo.VideoDirectoryItem> directoryList = new ArrayList();

    private AISignalDirectoryManager() {
    }

    /**
     * Returns the live map, so a caller holding it sees the contents change after init and
     * release.
     */
    public final Map<Long, List<MediaMessage>> getSignalsMap() {
        return signalsMap;
    }

    /**
     * Async entry point: the private init resets all state and creates a fresh reader, then the
     * reader's completion runs onSignalsReadAsync with the parsed map. The callback argument
     * carries no data, only the fact that signals and catalogue are ready. callback may be null.
     */
    public final void init(final Callback<Object> callback, long courseId, long lessonId, final long extraId, String filePath) {
        if (PatchProxy.proxy(new Object[]{callback, new Long(courseId), new Long(lessonId), new Long(extraId), filePath}, this, changeQuickRedirect, false, 33478, new Class[]{Callback.class, Long.TYPE, Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        log.d("init", "本地信令初始化开始 - 异步");
        init(courseId, lessonId, filePath);
        SignalsFileReader signalsFileReader = signalsReader;
        if (signalsFileReader != null) {
            signalsFileReader.run(filePath, courseId, lessonId, extraId, map -> onSignalsReadAsync(callback, (Map) map));
        }
    }

    /**
     * Signals are processed before the catalogue is built, and both read room info with the
     * courseId and lessonId stored by init. The callback fires only after both steps, so its
     * receiver can query either structure.
     */
    private static final void onSignalsReadAsync(Callback callback, Map map) {
        if (PatchProxy.proxy(new Object[]{callback, map}, null, changeQuickRedirect, true, 33497, new Class[]{Callback.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        AISignalDirectoryManager aISignalDirectoryManager = INSTANCE;
        Intrinsics.checkNotNullExpressionValue(map, "data");
        aISignalDirectoryManager.getAiInteractionList(map);
        aISignalDirectoryManager.initCatalogueList();
        if (callback != null) {
            callback.callback(new Object());
        }
    }

    /**
     * Same reset and processing as the async init, but the reader's runSync is used and there is
     * no completion callback.
     */
    public final void initBySync(long courseId, long lessonId, long extraId, String filePath) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(extraId), filePath}, this, changeQuickRedirect, false, 33479, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        log.d("initBySync", "本地信令初始化开始 - 同步");
        init(courseId, lessonId, filePath);
        final SignalsFileReader signalsFileReader = signalsReader;
        if (signalsFileReader != null) {
            signalsFileReader.runSync(filePath, courseId, lessonId, extraId, map -> onSignalsReadSync((Map) map));
        }
    }

    /**
     * Same two steps as onSignalsReadAsync, in the same order, without notifying anyone.
     */
    private static final void onSignalsReadSync(Map map) {
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 33498, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        AISignalDirectoryManager aISignalDirectoryManager = INSTANCE;
        Intrinsics.checkNotNullExpressionValue(map, "data");
        aISignalDirectoryManager.getAiInteractionList(map);
        aISignalDirectoryManager.initCatalogueList();
    }

    /**
     * release runs first so the previous reader is released and both the signal map and the
     * catalogue are emptied. Without it, getAiInteractionList's putAll would merge the new
     * lesson's signals into the old ones. The ids stored here are later used to fetch room info
     * from AiRoomDataCache.
     */
    private final void init(long courseId, long lessonId, String signalFilePath) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), signalFilePath}, this, changeQuickRedirect, false, 33480, new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        release();
        signalsReader = new SignalsFileReader();
        AISignalDirectoryManager.courseId = courseId;
        AISignalDirectoryManager.lessonId = lessonId;
        AISignalDirectoryManager.signalFilePath = signalFilePath;
        log.d("init", "AI课信令文件读取: courseId= " + courseId + " , lessonId= " + lessonId + " , signalFilePath= " + signalFilePath);
    }

    /**
     * Builds interactId → answer status from the cached room info; it stays null when no room info
     * is cached. Each time entry's list goes through checkInteractAction, and entries left empty
     * are dropped. Every remaining message whose interactId has a status gets that status merged
     * into it by replenishField. The trimmed input map is then merged into internalSignalsMap.
     */
    private final void getAiInteractionList(Map<Long, List<MediaMessage>> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 33481, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveAiRoomInfo liveAiRoomInfo = AiRoomDataCache.INSTANCE.getRoomInfo(courseId, lessonId);
        Map answerStatusMap = null;
        if (liveAiRoomInfo != null) {
            Iterable<LiveAiRoomInfo.InteractInitConf.InteractAnswerStatusItem> iterable = liveAiRoomInfo.interactInitConf.interactAnswerStatus;
            Intrinsics.checkNotNullExpressionValue(iterable, "interactInitConf.interactAnswerStatus");
            // Sizes the map from the item count (collectionSizeOrDefault falls back to 10 when the
            // iterable is not a Collection), and never below 16.
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            if (capacity < 16) {
                capacity = 16;
            }
            Map linkedHashMap = new LinkedHashMap(capacity);
            // If two status items share an interactId, put keeps the later one.
            for (LiveAiRoomInfo.InteractInitConf.InteractAnswerStatusItem interactAnswerStatusItem : iterable) {
                linkedHashMap.put(Long.valueOf(interactAnswerStatusItem.interactId), interactAnswerStatusItem);
            }
            answerStatusMap = linkedHashMap;
        }
        // The per-item dump of cached answer states is only logged in debug builds.
        if (LiveCommonHelper.isDebug() && answerStatusMap != null) {
            for (Object entryObject : answerStatusMap.entrySet()) {
                Map.Entry entry = (Map.Entry) entryObject;
                log.i("getAiInteractionList", "InteractAnswerStatusItem接口缓存的答题状态数据 = " + ((Number) entry.getKey()).longValue() + "，" + entry.getValue());
            }
        }
        Iterator<Map.Entry<Long, List<MediaMessage>>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, List<MediaMessage>> next = it.next();
            next.getKey().longValue();
            final List<MediaMessage> value = next.getValue();
            SignalHopperUtilKt.checkInteractAction(value);
            // Emptiness is tested after checkInteractAction has run on the list. Removal goes
            // through the iterator, so the caller's map loses these keys and putAll never stores
            // an empty list.
            if (value.isEmpty()) {
                it.remove();
            } else {
                for (final MediaMessage mediaMessage : value) {
                    long interactId = SignalUtil.getInteractId(mediaMessage);
                    // Messages whose interaction has no cached status are left as read from the
                    // file and only logged.
                    if (answerStatusMap != null && answerStatusMap.containsKey(Long.valueOf(interactId))) {
                        LiveAiRoomInfo.InteractInitConf.InteractAnswerStatusItem statusItem = (LiveAiRoomInfo.InteractInitConf.InteractAnswerStatusItem) answerStatusMap.get(Long.valueOf(interactId));
                        SignalUtil.replenishField(mediaMessage, statusItem != null ? statusItem.toJSONObject() : null);
                    }
                    log.i("getAiInteractionList", "给信令添加解锁字段 mediaMessage = " + mediaMessage);
                }
            }
        }
        // Merges rather than replaces: a play time already present gets the new list, and other
        // keys stay. init's release is what keeps one lesson's signals from mixing with another's.
        internalSignalsMap.putAll(map);
    }

    /**
     * Returns true only when the earliest message with this interactId was not already UNLOCK_TYPE
     * and has just been set to it. It returns false when that message was already unlocked or when
     * no message has the id. Later messages with the same id are left unchanged.
     */
    public final boolean unLockInteract(long interactId) {
        Object[] args = {new Long(interactId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 33482, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        log.d("unLockInteract", "internalSignalsMap解锁互动题interactId = " + interactId);
        boolean unlocked = false;
        // only the first matching message is handled; true means it was locked and is now unlocked
        outer:
        for (List<MediaMessage> interactList : internalSignalsMap.values()) {
            for (MediaMessage mediaMessage : interactList) {
                if (interactId == SignalUtil.getInteractId(mediaMessage)) {
                    // Any lock value other than UNLOCK_TYPE is treated as locked and overwritten.
                    if (SignalParser.get(mediaMessage).get_isUnLocked() == LiveAiRoomInfo.VideoDirectoryItem.UNLOCK_TYPE) {
                        unlocked = false;
                    } else {
                        SignalUtil.replenishLockField(mediaMessage, LiveAiRoomInfo.VideoDirectoryItem.UNLOCK_TYPE);
                        unlocked = true;
                    }
                    break outer;
                }
            }
        }
        return unlocked;
    }

    /**
     * Linear scan of the catalogue: returns the name of the first item whose interactId matches
     * the message's. Returns an empty string when none does, including before the catalogue is
     * built.
     */
    public final String getInteractName(MediaMessage mediaMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mediaMessage}, this, changeQuickRedirect, false, 33483, new Class[]{MediaMessage.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Intrinsics.checkNotNullParameter(mediaMessage, "mediaMessage");
        for (LiveAiRoomInfo.VideoDirectoryItem videoDirectoryItem : directoryList) {
            if (videoDirectoryItem.interactId == SignalUtil.getInteractId(mediaMessage)) {
                String name = videoDirectoryItem.name;
                Intrinsics.checkNotNullExpressionValue(name, "item.name");
                return name;
            }
        }
        return "";
    }

    /**
     * True as soon as one message carries LOCK_TYPE. An empty list, or one whose messages hold any
     * other value, gives false.
     */
    public final boolean mediaMessageListIsLocked(List<? extends MediaMessage> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 33484, new Class[]{List.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intrinsics.checkNotNullParameter(list, "mediaMessages");
        for (MediaMessage mediaMessage : list) {
            if (SignalParser.get(mediaMessage).get_isUnLocked() == LiveAiRoomInfo.VideoDirectoryItem.LOCK_TYPE) {
                log.d("mediaMessageListIsLocked", "未解锁 return true,mediaMessage:" + mediaMessage);
                return true;
            }
        }
        log.d("mediaMessageListIsLocked", "所有题已解锁 return false,mediaMessages size:" + list.size() + "，第一条消息：" + ((MediaMessage) CollectionsKt.firstOrNull(list)));
        return false;
    }

    /**
     * Matches only when playTime equals a stored key exactly; a position between two keys finds
     * nothing. The result is a new ArrayList, so callers may change it without touching the map.
     * Finding messages also lights, in the catalogue, the interaction of the first message.
     */
    public final List<MediaMessage> aiInteractFind(long playTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(playTime)}, this, changeQuickRedirect, false, 33485, new Class[]{Long.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        if (internalSignalsMap.containsKey(Long.valueOf(playTime))) {
            List<MediaMessage> list = internalSignalsMap.get(Long.valueOf(playTime));
            log.d("aiInteractFind", "onAiInteractFind 回调时间playTime：" + playTime + " 找到互动题,size=" + (list == null ? null : Integer.valueOf(list.size())));
            if (!(list == null || list.isEmpty())) {
                lightInteractItem(SignalUtil.getInteractId(CollectionsKt.first(list)));
                arrayList.addAll(list);
            }
        } else {
            log.d("aiInteractFind", "onAiInteractFind 回调时间playTime：" + playTime + " 没有找到互动题");
        }
        return arrayList;
    }

    public final boolean checkHasSignalsInRecordSignalFile(String filePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 33486, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Reads the given file directly and ignores the loaded state.
        return SignalsFileReader.checkHasSignalsInRecordSignalFile(filePath);
    }

    public final boolean hasNoSignals() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33487, new Class[0], Boolean.TYPE);
        // True before any signals are merged, after release, and when every entry was removed for
        // being empty.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : internalSignalsMap.isEmpty();
    }

    /**
     * Rebuilds the catalogue first if it is empty, then walks it from the last item back. Items
     * not yet started are unlit. The first started key frame is lit and the walk stops. Started
     * items that are neither key frames nor interactions are skipped unchanged. For a started
     * interaction, the item is lit if it is the one being answered. If it is not, and
     * isCurrAnswerArray is false, the walk stops with that item unlit. Otherwise the item is unlit
     * and the walk goes on.
     */
    public final List<LiveAiRoomInfo.VideoDirectoryItem> lightCatalogueList(long playTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(playTime)}, this, changeQuickRedirect, false, 33488, new Class[]{Long.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (directoryList.isEmpty()) {
            initCatalogueList();
        }
        int lightId;
        // walk the directory backwards to find the item that should be lit
        Iterator it = CollectionsKt.reversed((Iterable) directoryList).iterator();
        while (true) {
            if (!it.hasNext()) {
                lightId = -1;
                break;
            }
            LiveAiRoomInfo.VideoDirectoryItem videoDirectoryItem = (LiveAiRoomInfo.VideoDirectoryItem) it.next();
            if (playTime < videoDirectoryItem.startTime) {
                videoDirectoryItem.isLight = LiveAiRoomInfo.VideoDirectoryItem.LIGHT_NO;
            } else if (videoDirectoryItem.anchorType == LiveAiRoomInfo.VideoDirectoryItem.KEY_FRAME_TYPE) {
                videoDirectoryItem.isLight = LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES;
                lightId = videoDirectoryItem.id;
                break;
            } else if (videoDirectoryItem.anchorType != LiveAiRoomInfo.VideoDirectoryItem.INTERACT_TYPE) {
                continue;
            } else if (AiInteractManager.isAnswering() && videoDirectoryItem.interactId == SignalUtil.getInteractId(AiInteractManager.INSTANCE.currAnsweringMsg())) {
                videoDirectoryItem.isLight = LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES;
                lightId = videoDirectoryItem.id;
                break;
            } else if (!AiInteractManager.INSTANCE.isCurrAnswerArray()) {
                lightId = videoDirectoryItem.id;
                videoDirectoryItem.isLight = LiveAiRoomInfo.VideoDirectoryItem.LIGHT_NO;
                break;
            } else {
                videoDirectoryItem.isLight = LiveAiRoomInfo.VideoDirectoryItem.LIGHT_NO;
            }
        }
        // Ids are 0, 1, 2… in list order (set by initCatalogueList), so this unlights exactly the
        // items before the chosen one. Example: ids 0 key frame at 0, 1 interaction at 100, 2 key
        // frame at 200. At playTime 150, item 2 is unlit and the walk stops at item 1 (lit only if
        // it is being answered), then item 0 is unlit.
        if (lightId != -1) {
            Iterator<LiveAiRoomInfo.VideoDirectoryItem> it2 = directoryList.iterator();
            while (it2.hasNext()) {
                LiveAiRoomInfo.VideoDirectoryItem next = it2.next();
                if (next.id < lightId) {
                    next.isLight = LiveAiRoomInfo.VideoDirectoryItem.LIGHT_NO;
                } else {
                    break;
                }
            }
        }
        return directoryList;
    }

    public final List<LiveAiRoomInfo.VideoDirectoryItem> lightCatalogueList(long playTime, long interactId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(playTime), new Long(interactId)}, this, changeQuickRedirect, false, 33489, new Class[]{Long.TYPE, Long.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // An interactId of 0 means "no interaction" and falls back to lighting by play time; any
        // other value lights by interaction only and ignores playTime.
        if (interactId != 0) {
            lightInteractItem(interactId);
        } else {
            lightCatalogueList(playTime);
        }
        return directoryList;
    }

    /**
     * Clears every lit flag, then lights every item with this interactId, so more than one item
     * can end up lit. If none match, the whole catalogue ends up unlit.
     */
    private final void lightInteractItem(long interactId) {
        if (PatchProxy.proxy(new Object[]{new Long(interactId)}, this, changeQuickRedirect, false, 33490, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (LiveAiRoomInfo.VideoDirectoryItem videoDirectoryItem : directoryList) {
            videoDirectoryItem.isLight = LiveAiRoomInfo.VideoDirectoryItem.LIGHT_NO;
            if (videoDirectoryItem.interactId == interactId) {
                videoDirectoryItem.isLight = LiveAiRoomInfo.VideoDirectoryItem.LIGHT_YES;
            }
        }
    }

    /**
     * Not a plain getter: it recomputes and writes the lit flags from the player's current
     * position (0 when no IAIPlayService is registered) before returning the shared list.
     */
    public static final List<LiveAiRoomInfo.VideoDirectoryItem> getDirectoryList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33491, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        IAIPlayService playService = ComponentServiceManager.getInstance().getService(IAIPlayService.class);
        return INSTANCE.lightCatalogueList(playService != null ? playService.getCurrentPosition() : 0L);
    }

    /**
     * Returns the shared list as is, without recomputing lit flags.
     */
    public final List<LiveAiRoomInfo.VideoDirectoryItem> getRealDirectoryList() {
        return directoryList;
    }

    /**
     * Needs an exact play-time key. Returns a mutable copy of the messages from the first one with
     * interactId through the end of that time's list. Example: [A(5), B(7), C(7)] with interactId
     * 7 gives [B, C]. With no key, no match or an empty list it returns emptyList().
     */
    public final List<MediaMessage> findOutInteractList(long playTime, long interactId) {
        Object[] args = {new Long(playTime), new Long(interactId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 33492, new Class[]{Long.TYPE, Long.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (internalSignalsMap.containsKey(Long.valueOf(playTime))) {
            List<MediaMessage> list = internalSignalsMap.get(Long.valueOf(playTime));
            if (!(list == null || list.isEmpty())) {
                // index of the first message belonging to the given interaction
                Iterator<MediaMessage> it = list.iterator();
                int index = 0;
                while (true) {
                    if (!it.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (SignalUtil.getInteractId(it.next()) == interactId) {
                        break;
                    }
                    index++;
                }
                if (index != -1) {
                    return CollectionsKt.toMutableList((Collection) list.subList(index, list.size()));
                }
            }
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Does nothing, and keeps the old catalogue, when no room info is cached for the stored course
     * and lesson ids. Otherwise it flattens the directory, gives each item its lock state and a
     * sequential id, and passes the raw directory on to AIDataManager.
     */
    private final void initCatalogueList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveAiRoomInfo liveAiRoomInfo = AiRoomDataCache.INSTANCE.getRoomInfo(courseId, lessonId);
        if (liveAiRoomInfo == null) {
            return;
        }
        Iterable<LiveAiRoomInfo.InteractInitConf.InteractAnswerStatusItem> iterable = liveAiRoomInfo.interactInitConf.interactAnswerStatus;
        Intrinsics.checkNotNullExpressionValue(iterable, "interactInitConf.interactAnswerStatus");
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        Map linkedHashMap = new LinkedHashMap(capacity);
        for (LiveAiRoomInfo.InteractInitConf.InteractAnswerStatusItem interactAnswerStatusItem : iterable) {
            linkedHashMap.put(Long.valueOf(interactAnswerStatusItem.interactId), interactAnswerStatusItem);
        }
        Map map = linkedHashMap;
        List<LiveAiRoomInfo.VideoDirectoryItem> arrayList = new ArrayList<>();
        List<LiveAiRoomInfo.VideoDirectoryItem> videoDirectoryNew = liveAiRoomInfo.videoDirectoryNew;
        Intrinsics.checkNotNullExpressionValue(videoDirectoryNew, "videoDirectoryNew");
        // Only the first entry's type decides the layout: when it is 1, every entry's subDir is
        // concatenated in order and the top-level entries themselves are left out.
        if (!videoDirectoryNew.isEmpty() && liveAiRoomInfo.videoDirectoryNew.get(0).type == 1) {
            // nested directory: flatten the sub directories
            List<LiveAiRoomInfo.VideoDirectoryItem> directoryItems = liveAiRoomInfo.videoDirectoryNew;
            Intrinsics.checkNotNullExpressionValue(directoryItems, "videoDirectoryNew");
            for (LiveAiRoomInfo.VideoDirectoryItem videoDirectoryItem : directoryItems) {
                List<LiveAiRoomInfo.VideoDirectoryItem> list = videoDirectoryItem.subDir;
                Intrinsics.checkNotNullExpressionValue(list, "it.subDir");
                arrayList.addAll(list);
            }
        } else {
            List<LiveAiRoomInfo.VideoDirectoryItem> directoryItems = liveAiRoomInfo.videoDirectoryNew;
            Intrinsics.checkNotNullExpressionValue(directoryItems, "videoDirectoryNew");
            arrayList.addAll(directoryItems);
        }
        // once a locked interaction is met, it and every later item stay locked
        int unlockState = LiveAiRoomInfo.VideoDirectoryItem.UNLOCK_TYPE;
        int index = 0;
        for (final LiveAiRoomInfo.VideoDirectoryItem videoDirectoryItem2 : arrayList) {
            final int nextIndex = index + 1;
            // Example: key frame, interaction A (status unlocked), interaction B (status
            // LOCK_TYPE), key frame gives UNLOCK, UNLOCK, LOCK, LOCK. An interaction with no
            // cached status does not change the running state.
            if (videoDirectoryItem2.anchorType == LiveAiRoomInfo.VideoDirectoryItem.INTERACT_TYPE) {
                LiveAiRoomInfo.InteractInitConf.InteractAnswerStatusItem interactAnswerStatusItem2 = (LiveAiRoomInfo.InteractInitConf.InteractAnswerStatusItem) map.get(Long.valueOf(videoDirectoryItem2.interactId));
                if (interactAnswerStatusItem2 != null && interactAnswerStatusItem2.isUnLocked == LiveAiRoomInfo.VideoDirectoryItem.LOCK_TYPE) {
                    unlockState = LiveAiRoomInfo.VideoDirectoryItem.LOCK_TYPE;
                }
            }
            videoDirectoryItem2.isUnlock = unlockState;
            // These sequential ids are what lightCatalogueList compares, so they must follow list
            // order.
            videoDirectoryItem2.id = index;
            index = nextIndex;
        }
        // An empty rebuild keeps the previous list; right after init's release that list is empty.
        if (!arrayList.isEmpty()) {
            directoryList = arrayList;
        } else {
            log.d("getCatalogueList", "目录数据 为空");
        }
        AIDataManager aIDataManager = AIDataManager.INSTANCE;
        List<LiveAiRoomInfo.VideoDirectoryItem> list2 = liveAiRoomInfo.videoDirectoryNew;
        Intrinsics.checkNotNullExpressionValue(list2, "liveAiRoomInfo.videoDirectoryNew");
        // AIDataManager receives the unflattened directory, not the list built here.
        aIDataManager.initData(list2);
    }

    /**
     * Every item with this interactId is set to unlocked and its isExecute flag cleared. Other
     * items are reassigned by walking forward: they stay unlocked until the first other
     * interaction already marked LOCK_TYPE, and from there on they are locked. Example: [I1
     * locked, key frame, I2 locked] with I1 unlocked gives I1 U, key frame U, I2 L. A matching
     * item never switches the running state to locked.
     */
    public final List<LiveAiRoomInfo.VideoDirectoryItem> unLockCatalogueList(long interactId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(interactId)}, this, changeQuickRedirect, false, 33494, new Class[]{Long.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        int unlockState = LiveAiRoomInfo.VideoDirectoryItem.UNLOCK_TYPE;
        for (LiveAiRoomInfo.VideoDirectoryItem videoDirectoryItem : directoryList) {
            if (videoDirectoryItem.anchorType == LiveAiRoomInfo.VideoDirectoryItem.INTERACT_TYPE && interactId == videoDirectoryItem.interactId) {
                videoDirectoryItem.isUnlock = LiveAiRoomInfo.VideoDirectoryItem.UNLOCK_TYPE;
                videoDirectoryItem.isExecute = false;
                log.d("unLockCatalogueList", "找到互动题:" + interactId + ",设置为解锁isUnlock：" + LiveAiRoomInfo.VideoDirectoryItem.UNLOCK_TYPE);
            } else {
                if (videoDirectoryItem.anchorType == LiveAiRoomInfo.VideoDirectoryItem.INTERACT_TYPE && videoDirectoryItem.isUnlock == LiveAiRoomInfo.VideoDirectoryItem.LOCK_TYPE) {
                    unlockState = LiveAiRoomInfo.VideoDirectoryItem.LOCK_TYPE;
                }
                videoDirectoryItem.isUnlock = unlockState;
            }
        }
        return directoryList;
    }

    /**
     * Flags only the first item that matches the id, is an interaction and is still locked.
     * Nothing changes once that item has been unlocked. unLockCatalogueList later clears the flag
     * again.
     */
    public final void updateExecuteInteract(long interactId) {
        if (PatchProxy.proxy(new Object[]{new Long(interactId)}, this, changeQuickRedirect, false, 33495, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        log.d("updateExecuteInteract", "interactId:" + interactId);
        Iterator<LiveAiRoomInfo.VideoDirectoryItem> it = directoryList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            LiveAiRoomInfo.VideoDirectoryItem next = it.next();
            if (next.interactId == interactId && next.anchorType == LiveAiRoomInfo.VideoDirectoryItem.INTERACT_TYPE && next.isUnlock == LiveAiRoomInfo.VideoDirectoryItem.LOCK_TYPE) {
                next.isExecute = true;
                break;
            }
        }
    }

    public final void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the current reader and drops it so a later init starts a new one.
        SignalsFileReader signalsFileReader = signalsReader;
        if (signalsFileReader != null) {
            signalsFileReader.release();
        }
        signalsReader = null;
        // Both collections are cleared in place, so getSignalsMap and getRealDirectoryList
        // references held elsewhere also become empty.
        internalSignalsMap.clear();
        directoryList.clear();
    }
}
