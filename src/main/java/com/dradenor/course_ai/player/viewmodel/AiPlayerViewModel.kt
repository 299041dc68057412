package com.dradenor.course_ai.player.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The AI room player's state: true in interactQuestionUnLock once a question group is answered. */
class AiPlayerViewModel : ViewModel() {
    val interactQuestionUnLock = MutableLiveData<Boolean>()

    companion object {
        fun get(activity: FragmentActivity): AiPlayerViewModel =
            ViewModelProvider(activity).get(AiPlayerViewModel::class.java)
    }
}
