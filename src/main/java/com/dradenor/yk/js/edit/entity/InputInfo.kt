package com.dradenor.yk.js.edit.entity

/** What the page asks the native input box for: the text to start with and its length limit. */
data class InputInfo(val text: String, val maxLen: Int)
