/*
 * The pay module's preloader. Billing is not rebuilt here: the home page's chained preload call
 * runs, but commit() fetches nothing from a pay server; it only records which parts were asked for.
 */
package com.syronix.pay;

import java.util.LinkedHashSet;
import java.util.Set;

public class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    private final Set<String> pending = new LinkedHashSet<>();
    private final Set<String> preloaded = new LinkedHashSet<>();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /** Starts a new preload request; force drops what was preloaded before. */
    public PayManager init(boolean force) {
        pending.clear();
        if (force) {
            preloaded.clear();
        }
        return this;
    }

    public PayManager loadConfig() {
        pending.add("config");
        return this;
    }

    public PayManager loadChannels() {
        pending.add("channels");
        return this;
    }

    public PayManager loadOrders() {
        pending.add("orders");
        return this;
    }

    public PayManager loadCoupons() {
        pending.add("coupons");
        return this;
    }

    public void commit() {
        preloaded.addAll(pending);
        pending.clear();
    }
}
