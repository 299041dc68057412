package com.dradenor.yike.mvp.event

/** Names of the record room's container events. */
object RecordEvent {
    /** runtime init started */
    val E8A_022 = "E8A_022"
    /** runtime init succeeded */
    val E8A_023 = "E8A_023"
    /** runtime error or quit: error, lifecycle */
    val E8A_024 = "E8A_024"
    /** package loaded */
    val E8A_025 = "E8A_025"
    /** booted: duration */
    val E8A_026 = "E8A_026"
    /** question update sent */
    val E8A_027 = "E8A_027"
    /** question update done: duration */
    val E8A_028 = "E8A_028"
    /** question reset sent */
    val E8A_029 = "E8A_029"
    /** question reset done: duration */
    val E8A_030 = "E8A_030"
}
