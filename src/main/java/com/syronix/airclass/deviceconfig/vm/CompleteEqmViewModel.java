/*
 * View model adding nothing beyond BaseViewModel's own behaviour.
 */
package com.syronix.airclass.deviceconfig.vm;

import com.syronix.airclass.mvvm.viewmodel.BaseViewModel;

public final class CompleteEqmViewModel extends BaseViewModel {

    public CompleteEqmViewModel() {
        super();
    }
}
