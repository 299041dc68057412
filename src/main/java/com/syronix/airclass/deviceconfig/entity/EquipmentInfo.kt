/*
 * Holds a scanned device's picture, name, id, status flag and optional BLE ScanResult, and carries
 * them through a Parcel. writeToParcel and createFromParcel must use the same order: three
 * strings, then status as an int, then the ScanResult. Changing one side without the other
 * misreads every later field.
 */
package com.syronix.airclass.deviceconfig.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.baidu.homework.common.utils.INoProguard
import no.nordicsemi.android.support.v18.scanner.ScanResult

/**
 * @Description：设备信息
 */
data class EquipmentInfo(
    var pic: String,
    var name: String,
    var id: String,
    var status: Boolean,
    val device: ScanResult?
) : Parcelable, INoProguard {

    // Last six characters of the id, or the whole id when it is not longer than that
    val id6: String
        get() = if (TextUtils.isEmpty(id) || id.length <= 6) {
            id
        } else {
            // For an id of "AB12345678" (10 characters) this returns "345678".
            id.substring(id.length - 6)
        }

    override fun toString(): String =
        "EquipmentInfo(pic='$pic', name='$name', id='$id', status=$status, device=$device)"

    companion object CREATOR : Parcelable.Creator<EquipmentInfo> {
        override fun createFromParcel(parcel: Parcel): EquipmentInfo = parcel.run {
            // The !! throws if a null string was read, because the constructor's string fields are
            // non-null.
            EquipmentInfo(
                readString()!!,
                readString()!!,
                readString()!!,
                readInt() != 0,
                readParcelable(EquipmentInfo::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<EquipmentInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(pic)
            writeString(name)
            writeString(id)
            // Writes 1 or 0, which createFromParcel turns back into a Boolean with readInt() != 0.
            writeInt(if (status) 1 else 0)
            // The ScanResult may be null, and flags is passed through unchanged.
            writeParcelable(device, flags)
        }
    }
}
