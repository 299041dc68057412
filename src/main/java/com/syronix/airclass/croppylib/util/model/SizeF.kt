/*
 * Holds a width and height as floats; data-class equality compares both values.
 */
package com.syronix.airclass.croppylib.util.model

internal data class SizeF(val width: Float, val height: Float)
