/*
 * Snapshot of a cluster's info time tag and status, parceled the same way as the member snapshot.
 * writeToParcel emits the fields in declaration order, and ClusterSnapCreator, exposed through
 * CREATOR, reads them back in that order.
 */
package cn.galsalor.storage.database.entity.snapshot

import android.os.Parcel
import android.os.Parcelable

data class ClusterSnapEntity(
    var id: Long,
    var clusterId: Long,
    var clusterType: Short,
    var clusterInfoTimeTag: Long = -1,
    var clusterStatus: Byte = -1
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeLong(id)
        dest.writeLong(clusterId)
        dest.writeInt(clusterType.toInt())
        dest.writeLong(clusterInfoTimeTag)
        // A single byte is written, so the default status of -1 comes back as -1.
        dest.writeByte(clusterStatus)
    }


    class ClusterSnapCreator : Parcelable.Creator<ClusterSnapEntity> {
        /**
         * The argument order mirrors writeToParcel, readInt is narrowed back to Short, and a null
         * source throws at the !!.
         */
        override fun createFromParcel(source: Parcel?): ClusterSnapEntity = ClusterSnapEntity(
            source!!.readLong(), source.readLong(), source.readInt().toShort(),
            source.readLong(), source.readByte()
        )

        override fun newArray(size: Int): Array<ClusterSnapEntity?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClusterSnapEntity> = ClusterSnapCreator()
    }
}
