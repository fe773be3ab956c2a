/*
 * Parcelable camera description: writeToParcel stores the id, the type name, the facing name and
 * the orientation in that order. Creator reads these back in the same order and rebuilds the enums
 * by name.
 */
package cn.galsalor.livemedia.widget

import android.os.Parcel
import android.os.Parcelable

data class CameraEntity(var cameraId: String, var cameraType: CameraType, var facing: CameraFacing, var orientation: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cameraId)
        parcel.writeString(cameraType.name)
        parcel.writeString(facing.name)
        parcel.writeInt(orientation)
    }

    class Creator : Parcelable.Creator<CameraEntity> {
        override fun createFromParcel(parcel: Parcel): CameraEntity {
            // The read order must match writeToParcel. A null string throws, and an unknown enum
            // name makes valueOf throw IllegalArgumentException.
            return CameraEntity(parcel.readString()!!, CameraType.valueOf(parcel.readString()!!), CameraFacing.valueOf(parcel.readString()!!), parcel.readInt())
        }

        override fun newArray(size: Int): Array<CameraEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraEntity> = Creator()
    }
}
