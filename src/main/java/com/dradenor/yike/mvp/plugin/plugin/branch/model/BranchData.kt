/*
 * Serializable holder for a picture URL, an integer operation type and a background color.
 */
package com.dradenor.yike.mvp.plugin.plugin.branch.model

import java.io.Serializable

data class BranchData(
    var picUrl: String,
    var opType: Int,
    var bgcolor: String
) : Serializable
