package com.baidu.homework.activity.index.home;

import androidx.lifecycle.ViewModel;

/**
 * The view model of the home page (IndexActivity); the page keeps no state in it yet.
 */
public class IndexViewModel extends ViewModel {
}
