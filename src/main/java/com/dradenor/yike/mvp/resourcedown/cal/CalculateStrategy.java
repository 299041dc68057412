/*
 * Tracks start and end timestamps for each task name in a concurrent map and sums their
 * differences into one total duration. addStart and addEnd may arrive in either order for a name,
 * since each reuses or creates the shared CalculateHelper and sets only its own field. calculate
 * then reads every entry, and clear empties the map for the next round.
 */
package com.dradenor.yike.mvp.resourcedown.cal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @memo 此类用于计算解压时长
 */
public class CalculateStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Logger L = new Logger("CalculateStrategy", true);
    private Map<String, CalculateHelper> map = new ConcurrentHashMap();

    /**
     * @memo 加入开始时间
     * @param type  任务名称
     * @param start 开始时间
     */
    public void addStart(String type, long start) {
        if (PatchProxy.proxy(new Object[]{type, new Long(start)}, this, changeQuickRedirect, false, 49205, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reusing an existing helper keeps the end time already recorded for this name; a second
        // addStart for the same name overwrites the earlier start.
        CalculateHelper calculateHelper = this.map.containsKey(type) ? this.map.get(type) : null;
        if (calculateHelper == null) {
            calculateHelper = new CalculateHelper();
        }
        calculateHelper.start = start;
        // For a reused helper this put stores the same object again; for a new one it is what
        // makes the entry visible to calculate.
        this.map.put(type, calculateHelper);
    }

    /**
     * @memo 加入结束时间
     * @param type 任务名称
     * @param end  结束时间
     */
    public void addEnd(String type, long end) {
        if (PatchProxy.proxy(new Object[]{type, new Long(end)}, this, changeQuickRedirect, false, 49206, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CalculateHelper calculateHelper = this.map.containsKey(type) ? this.map.get(type) : null;
        if (calculateHelper == null) {
            calculateHelper = new CalculateHelper();
        }
        calculateHelper.end = end;
        this.map.put(type, calculateHelper);
    }

    /**
     * @return result
     * @memo 此处统计结果
     */
    public long calculate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49207, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long total = 0;
        for (Map.Entry<String, CalculateHelper> entry : this.map.entrySet()) {
            CalculateHelper value = entry.getValue();
            // A timestamp of 0 counts as not set, so a task with only a start or only an end adds
            // nothing. Example: entries {start 1000, end 1500} and {start 2000, end 1800} give a
            // total of 500, with the second logged and skipped.
            if (value != null && value.start != 0 && value.end != 0) {
                if (value.end < value.start) {
                    this.L.e("error", "计算解压有问题：： value.start=" + value.start + " value.end=" + value.end);
                } else {
                    total += value.end - value.start;
                }
            }
        }
        // The total is logged at error level under the "error" tag even when no entry counted and
        // it is 0.
        this.L.e("error", "计算解压总时长：tot = " + total);
        return total;
    }

    /**
     * @memo 清除
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.map.clear();
    }

    /**
     * Both fields default to 0, which calculate reads as missing.
     */
    public static class CalculateHelper {
        public long start = 0;
        public long end = 0;
    }
}
