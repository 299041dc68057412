package com.dradenor.yike.mvp.plugin.plugin.branch;

/** The branch (口播) card's current operation type: 1 open, 5 closed, 0 before any. */
public class BranchStatusManage {
    private static final BranchStatusManage INSTANCE = new BranchStatusManage();
    private volatile int optype;

    public static BranchStatusManage getInstance() {
        return INSTANCE;
    }

    public void updateOptype(int optype) {
        this.optype = optype;
    }

    public int provideOptype() {
        return optype;
    }
}
