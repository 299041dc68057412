/*
 * Shows the study-coin recharge history as a paged pull-to-refresh list. onCreate() builds a
 * RecordListLoader over the ListPullView, then calls setup() and loadData2(false) in that order to
 * fetch the first page. RecordListLoader fills PagedListLoader's hooks for CoinRecordList: 20
 * records per request by offset, items from recordList and paging from hasMore. RecordListAdapter
 * is given the loader's own items list, so each appended page shows up when the loader notifies
 * it. Each row shows the record's date, its time and its fee divided by 100 with a "+ ¥" prefix.
 */
package com.baidu.homework.activity.live.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.base.ViewHolderAdapter;
import com.baidu.homework.common.net.model.v1.CoinRecordList;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.ui.list.ListPullView;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StudyCoinRechargeHistoryActivity extends TitleActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ListPullView listView;
    private RecordListLoader loader;

    public static Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2744, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return new Intent(context, StudyCoinRechargeHistoryActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if( PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2745, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.StudyCoinRechargeHistoryActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_coin_recharge_history);
        setTitleText("充值记录");

        listView = (ListPullView) findViewById(R.id.study_coin_recharge_history_list);
        loader = new RecordListLoader(this, listView);

        // setup() has to come first: loadData2() throws an AssertionError while the adapter is
        // still null.
        loader.setup();
        // false means a fresh load, so the offset is reset to 0 and the first page is requested.
        loader.loadData2(false);
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.StudyCoinRechargeHistoryActivity", "onCreate", false);
    }

    @Override
    public void onRestart() {
        // These lifecycle overrides only add onTrace() markers around the superclass call.
        if( PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.StudyCoinRechargeHistoryActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.StudyCoinRechargeHistoryActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if( PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.StudyCoinRechargeHistoryActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.StudyCoinRechargeHistoryActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if( PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.StudyCoinRechargeHistoryActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.StudyCoinRechargeHistoryActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if( PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2749, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.StudyCoinRechargeHistoryActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Supplies the request, parsing, paging and adapter hooks that PagedListLoader calls, with
     * offset and pageSize inherited from it.
     */
    public static class RecordListLoader extends PagedListLoader<CoinRecordList, CoinRecordList.RecordListItem> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RecordListLoader(Activity activity, ListPullView listView) {
            // Fixes the page size at 20, which both the pull view and each request use.
            super(activity, listView, 20);
        }

        @Override
        public InputBase createInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2757, new Class[0], InputBase.class);
            if (result.isSupported) {
                return (InputBase) result.result;
            }
            // The page requested follows the inherited offset: the first call asks for offset 0
            // and size 20, and after one appended page for offset 20 and size 20.
            return CoinRecordList.Input.buildInput(offset, pageSize);
        }

        @Override
        public List<CoinRecordList.RecordListItem> parseItems(CoinRecordList response) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2759, new Class[]{Object.class}, List.class);
            if (result.isSupported) {
                return (List<CoinRecordList.RecordListItem>) result.result;
            }
            // Called on the AsyncTask worker thread. The list is returned as is, so a null
            // recordList would make the loader's addAll() throw.
            return response.recordList;
        }

        @Override
        public BaseAdapter createAdapter(Activity activity, List<CoinRecordList.RecordListItem> items) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, items}, this, changeQuickRedirect, false, 2758, new Class[]{Activity.class, List.class}, BaseAdapter.class);
            if (result.isSupported) {
                return (BaseAdapter) result.result;
            }
            // setRecords() gets the loader's items list itself rather than a copy, so the loader's
            // clear() and addAll() calls change what the adapter shows.
            RecordListAdapter adapter = new RecordListAdapter(activity);
            adapter.setRecords(items);
            return adapter;
        }

        @Override
        public boolean hasMore(CoinRecordList response) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2760, new Class[]{Object.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // The server's flag alone decides whether the pull view offers another page.
            return response.hasMore;
        }
    }

    public static class RecordListAdapter extends ViewHolderAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Shares its list with the loader's items; it stays null until setRecords() is called.
         */
        private List<CoinRecordList.RecordListItem> records;

        public RecordListAdapter(Context context) {
            super(context, R.layout.study_coin_recharge_history_list_item);
        }

        public void setRecords(List<CoinRecordList.RecordListItem> records) {
            if( PatchProxy.proxy(new Object[]{records}, this, changeQuickRedirect, false, 2750, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.records = records;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2753, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // A null list counts as empty, so the list can be drawn before setRecords().
            return records != null ? records.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2755, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return getRecord(position);
        }

        public CoinRecordList.RecordListItem getRecord(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2754, new Class[]{Integer.TYPE}, CoinRecordList.RecordListItem.class);
            if (result.isSupported) {
                return (CoinRecordList.RecordListItem) result.result;
            }
            // An out-of-range position throws, since the list is read directly.
            return records.get(position);
        }

        @Override
        public void bindView(int position, ViewHolderAdapter.Holder viewHolder, Object dataItem) {
            if( PatchProxy.proxy(new Object[]{position, viewHolder, dataItem}, this, changeQuickRedirect, false, 2756, new Class[]{Integer.TYPE, ViewHolderAdapter.Holder.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The cast assumes dataItem is a RecordListItem, as getItem() returns.
            bindRecord(position, viewHolder, (CoinRecordList.RecordListItem) dataItem);
        }

        public void bindRecord(int position, ViewHolderAdapter.Holder viewHolder, CoinRecordList.RecordListItem record) {
            if( PatchProxy.proxy(new Object[]{position, viewHolder, record}, this, changeQuickRedirect, false, 2751, new Class[]{Integer.TYPE, ViewHolderAdapter.Holder.class, CoinRecordList.RecordListItem.class}, Void.TYPE).isSupported) {
                return;
            }
            ViewHolder holder = (ViewHolder) viewHolder;
            // Date(long) reads recordTime as milliseconds since the epoch.
            Date date = new Date(record.recordTime);
            // Both formatters are created on each bind and use the device's default locale and
            // time zone; a recordTime of 0 in UTC gives "1970/01/01" and "00:00:00".
            String dateDay = new SimpleDateFormat("yyyy/MM/dd").format(date);
            String dateHour = new SimpleDateFormat("HH:mm:ss").format(date);
            // The fee is divided by 100 and shown with two decimals, so a fee of 1050 becomes "+
            // ¥10.50". String.format uses the default locale, which can change the decimal
            // separator.
            String price = "+ ¥" + String.format("%.2f", record.fee / 100f);

            holder.dateDayView.setText(dateDay);
            holder.dateHourView.setText(dateHour);
            holder.priceView.setText(price);
        }

        @Override
        public ViewHolderAdapter.Holder onCreateViewHolder(View view, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, position}, this, changeQuickRedirect, false, 2752, new Class[]{View.class, Integer.TYPE}, ViewHolderAdapter.Holder.class);
            if (result.isSupported) {
                return (ViewHolderAdapter.Holder) result.result;
            }
            // The three row TextViews are looked up once for each created view and then reused
            // through the holder in bindRecord().
            ViewHolder viewHolder = new ViewHolder();

            viewHolder.dateDayView = (TextView) view.findViewById(R.id.study_coin_recharge_history_list_item_date_day);
            viewHolder.dateHourView = (TextView) view.findViewById(R.id.study_coin_recharge_history_list_item_date_hour);
            viewHolder.priceView = (TextView) view.findViewById(R.id.study_coin_recharge_history_list_item_price);

            return viewHolder;
        }

        /**
         * Holds the row's date, time and price views, which bindRecord() reads after casting the
         * holder back to this type.
         */
        public static class ViewHolder implements ViewHolderAdapter.Holder {
            TextView dateDayView;
            TextView dateHourView;
            TextView priceView;

            ViewHolder() {}
        }
    }
}
