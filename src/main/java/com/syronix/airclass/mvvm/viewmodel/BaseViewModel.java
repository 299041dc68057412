package com.syronix.airclass.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Base of the device pages' view models.
 */
public class BaseViewModel extends ViewModel {
}
