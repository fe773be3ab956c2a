/*
 * Holds a per-cluster snapshot of the latest message and the latest displayable message, and moves
 * it through Android Parcels. writeToParcel and ClusterLastMsgSnapshotCreator.createFromParcel
 * must handle the fields in the same order, because Parcel values carry no names. The companion
 * CREATOR is the static field the framework looks up to rebuild instances.
 */
package cn.galsalor.storage.database.entity.snapshot

import android.os.Parcel
import android.os.Parcelable

import cn.galsalor.protocol.cluster.MsgType

data class ClusterLastMsgSnapshotEntity(
    var id: Long,
    var clusterId: Long,
    var clusterType: Short,
    var lastMsgID: Long = -1,
    var displayableMsgNum: Int = -1,
    var atMsgId: Long = -1,
    var lastDisplayableMsgID: Long = -1,
    var lastDisplayableMsgSourceUID: Long = -1,
    var lastMsgType: MsgType = MsgType.UNKNOWN,
    var lastDisplayableMsg: String = "",
    var lastDisplayableMsgTimestamp: Long = -1
) : Parcelable {
    /**
     * It is declared outside the constructor, so it is left out of equals, hashCode, copy and the
     * parcel. It is null on any instance rebuilt by createFromParcel.
     */
    var members: LongArray? = null
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(clusterId)
        // The Short is widened to an Int here and narrowed back with toShort on read, so both
        // sides must change together.
        dest.writeInt(clusterType.toInt())
        dest.writeLong(lastMsgID)
        dest.writeInt(displayableMsgNum)
        dest.writeLong(atMsgId)
        dest.writeLong(lastDisplayableMsgID)
        dest.writeLong(lastDisplayableMsgSourceUID)
        // The enum travels by its constant name, so the reading side's MsgType must contain that
        // name or valueOf throws IllegalArgumentException.
        dest.writeString(lastMsgType.name)
        dest.writeString(lastDisplayableMsg)
        dest.writeLong(lastDisplayableMsgTimestamp)

    }


    class ClusterLastMsgSnapshotCreator : Parcelable.Creator<ClusterLastMsgSnapshotEntity> {
        /**
         * Reads happen in exactly the write order, and the !! on both strings throws if a null
         * string is read back.
         */
        override fun createFromParcel(source: Parcel): ClusterLastMsgSnapshotEntity =
            ClusterLastMsgSnapshotEntity(
                source.readLong(), source.readLong(), source.readInt().toShort(),
                source.readLong(),
                source.readInt(),
                source.readLong(),
                source.readLong(),
                source.readLong(),
                MsgType.valueOf(source.readString()!!),
                source.readString()!!,
                source.readLong()
            )

        override fun newArray(size: Int): Array<ClusterLastMsgSnapshotEntity?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClusterLastMsgSnapshotEntity> =
            ClusterLastMsgSnapshotCreator()

    }

}
