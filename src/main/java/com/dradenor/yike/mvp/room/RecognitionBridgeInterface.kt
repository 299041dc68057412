package com.dradenor.yike.mvp.room

import android.view.SurfaceView
import androidx.fragment.app.FragmentActivity

/** Lent by a live room: its video surface, which recognition then reads in place of the camera. */
interface RecognitionBridgeInterface {
    fun getLiveSurfaceView(activity: FragmentActivity): SurfaceView?
}
