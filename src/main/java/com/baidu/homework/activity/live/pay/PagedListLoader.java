/*
 * Loads a list page by page into a pull-to-refresh ListPullView, with a subclass supplying the
 * request input, the parsing, the adapter and the "has more" test. setup() wires the pull view's
 * update callback to loadData2() and attaches an adapter built once over the shared items list, so
 * it must run before loadData2(), which otherwise throws. loadData2() resets offset on a fresh
 * load, cancels any request still in flight and sends a new one. On success the items are parsed
 * on an AsyncTask worker, then appended on the main thread, where the view is refreshed, the
 * Callback is told and offset moves on by pageSize. Errors refresh the view in its error state and
 * go to the Callback.
 */
package com.baidu.homework.activity.live.pay;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.ui.list.ListPullView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装listView的分页加载.
 *
 * @param <RESPONSE> 接口返回数据類型.
 * @param <ITEM>     list中數據類型.
 */
public abstract class PagedListLoader<RESPONSE, ITEM> {
    /**
     * Each guarded method asks PatchProxy first, and when the returned result reports isSupported
     * it returns at once (with result.result where a value is due) instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one list instance the adapter is built over: it is only cleared or appended to, never
     * replaced, so notifyDataSetChanged() on the adapter always reflects it.
     */
    protected List<ITEM> items = new ArrayList<ITEM>();
    protected Activity activity;
    protected BaseAdapter adapter;
    protected int pageSize;
    protected ListPullView listPullView;
    protected RESPONSE response;
    /**
     * Start index for the next page, read by subclasses in createInput(). With pageSize 20, a
     * fresh load asks from 0, the append raises it to 20, and the next "more" load asks from 20.
     */
    protected int offset;
    /**
     * The last request sent, kept only so that a newer load can cancel it.
     */
    protected Request<?> request;
    private Callback<RESPONSE> callback;
    /**
     * The last parsing task started; a newer response cancels it before starting its own.
     */
    AsyncTask<Void, Void, List<ITEM>> task;

    /**
     * Only stores its arguments; nothing is loaded until setup() and then loadData2() are called.
     */
    public PagedListLoader(Activity activity, ListPullView listPullView, int pageSize) {
        this.activity = activity;
        this.listPullView = listPullView;
        this.pageSize = pageSize;
    }

    public void setup() {
        if( PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The page size is passed to the pull view so that it can judge paging against the same
        // count the requests use.
        listPullView.prepareLoad(pageSize);
        listPullView.setOnUpdateListener(new ListPullView.OnUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdate(boolean isMore) {
                if( PatchProxy.proxy(new Object[]{new Byte(isMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2567, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The pull view's flag is passed on unchanged; false makes loadData2() start again
                // from offset 0 and replace the items.
                loadData2(isMore);
            }
        });
        // The adapter is built only on the first call, so calling setup() again reuses it together
        // with the same items list.
        if (adapter == null) {
            adapter = createAdapter(activity, items);
        }
        listPullView.getListView().setAdapter(adapter);
    }

    /**
     * Must return an adapter that reads the given items list, because later updates change that
     * list in place and only call notifyDataSetChanged().
     */
    public abstract BaseAdapter createAdapter(Activity activity, List<ITEM> items);

    /**
     * Called on every load after offset has been reset or kept, so the input can read offset and
     * pageSize for the page it needs.
     */
    public abstract InputBase createInput();

    /**
     * Runs on the AsyncTask worker thread, not the main thread. A null return makes the later
     * addAll() throw.
     */
    public abstract List<ITEM> parseItems(RESPONSE response);

    /**
     * Its result becomes the last argument of listPullView.refresh() after each successful page.
     */
    public abstract boolean hasMore(RESPONSE response);

    public void loadData2(final boolean isMore) {
        if( PatchProxy.proxy(new Object[]{new Byte(isMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2563, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // adapter is set only by setup(), so a null adapter means setup() has not run yet.
        if (adapter == null) {
            throw new AssertionError("must call prepare() before loadData(isMore)!");
        }

        // The offset is reset before createInput() so that a fresh load asks for the first page.
        if (!isMore) {
            offset = 0;
        }

        InputBase input = createInput();

        // 取消之前的请求。
        if (request != null) {
            request.cancel();
        }

        request = NetworkClient.sendRequest(activity, input,
                // 成功回调
                new NetworkClient.SuccessListener<RESPONSE>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(final RESPONSE response) {
                        if( PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2568, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The field keeps the latest response for subclasses. The task below reads
                        // the final onResponse parameter, not this field.
                        PagedListLoader.this.response = response;
                        // Old rows are cleared as soon as a fresh response arrives, before parsing
                        // starts; the adapter must be told because it holds this same list.
                        if (!isMore) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                        }

                        if (task != null) {
                            // cancel(false) lets a running doInBackground() finish, but AsyncTask
                            // then skips onPostExecute(), so an older page is not appended after a
                            // newer response.
                            task.cancel(false);
                        }

                        // This local variable shadows the field of the same name; the field is set
                        // to it only after execute().
                        AsyncTask<Void, Void, List<ITEM>> task = new AsyncTask<Void, Void, List<ITEM>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public List<ITEM> doInBackground(Void... params) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2573, new Class[]{Object[].class}, Object.class);
                                if (result.isSupported) {
                                    return (List<ITEM>) result.result;
                                }
                                return loadItems(params);
                            }

                            public List<ITEM> loadItems(Void[] params) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2570, new Class[]{Void[].class}, List.class);
                                if (result.isSupported) {
                                    return (List<ITEM>) result.result;
                                }
                                return PagedListLoader.this.parseItems(response);
                            }

                            @Override
                            public void onPostExecute(List<ITEM> items) {
                                if( PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 2572, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                addItems(items);
                            }

                            public void addItems(List<ITEM> items) {
                                if( PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 2571, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                PagedListLoader.this.items.addAll(items);
                                adapter.notifyDataSetChanged();
                                // The arguments are whether the list is still empty, no error, and
                                // the subclass's hasMore() for this response.
                                listPullView.refresh(PagedListLoader.this.items.isEmpty(), false, PagedListLoader.this.hasMore(response));
                                PagedListLoader.this.onSuccess(response);
                                // offset moves on only after a page has been appended. Two
                                // successful "more" loads with pageSize 20 take it from 0 to 40.
                                offset += pageSize;
                            }
                        };
                        task.execute();
                        PagedListLoader.this.task = task;
                    }

                    @Override
                    public void onCacheResponse(RESPONSE cacheResponse) {
                        if( PatchProxy.proxy(new Object[]{cacheResponse}, this, changeQuickRedirect, false, 2569, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A cached response gets only the listener's default handling, so no items
                        // are added from the cache.
                        super.onCacheResponse(cacheResponse);
                    }
                },
                // 错误回调
                new NetworkClient.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if( PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2574, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The existing items are kept; the view is refreshed with the error flag
                        // set and with no further pages offered.
                        listPullView.refresh(items.isEmpty(), true, false);
                        PagedListLoader.this.onError(error);
                    }
                }
        );
    }

    /**
     * Overridable hook that forwards the error to the callback, if one is set.
     */
    public void onError(NetError error) {
       if(  PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2564, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onError(error);
        }
    }

    /**
     * Overridable hook, called after each appended page, that forwards the response to the
     * callback, if one is set.
     */
    public void onSuccess(RESPONSE response) {
      if(  PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2565, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

   /**
    * Receives the outcome of each load; the success call comes only after the page's items are
    * already in the list.
    */
   public interface Callback<RESPONSE> {
        void onError(NetError error);

        void onSuccess(RESPONSE response);
    }

}
