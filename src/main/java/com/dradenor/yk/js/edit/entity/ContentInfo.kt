package com.dradenor.yk.js.edit.entity

/** The text the user submitted, answered to the page. */
data class ContentInfo(val text: String)
