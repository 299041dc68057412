package com.dradenor.coding.unity

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/** What the 3D (Unity) lessons ask of the AI room: its menu and a question's feedback setting. */
interface IAi3dService : IProvider {
    override fun init(context: Context)

    fun showMenu(show: Boolean)

    fun isShowFeedback(interactId: Long): Boolean
}
