/*
 * Keeps a smaller copy of a conversation's settings (IDs, time tag, read cursor and msgFlags) and
 * carries it through an Android Parcel. isHide tests the same 0x04 bit that the full user config
 * uses.
 */
package cn.galsalor.storage.database.entity.snapshot

import android.os.Parcel
import android.os.Parcelable

data class ClusterConfigSnapshotEntity(
    var id:Long,

    var clusterId:Long,

    var clusterType:Short,

    var userConfigTimeTag:Long = -1,

    var readCursorMsgID:Long = -1L,
    /**
     * 0x01: 消息静默
     *
     * 0x02: 消息置顶
     *
     * 0x04: 消息隐藏
     */
    var msgFlags: Int = -1

):Parcelable{

    fun isHide():Boolean{
        return msgFlags and 0x04 == 0x04
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must match the order of constructor arguments in createFromParcel. The default
     * msgFlags of -1 sets every bit, so a default snapshot reports itself as hidden.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(clusterId)
        parcel.writeInt(clusterType.toInt())
        parcel.writeLong(userConfigTimeTag)
        parcel.writeLong(readCursorMsgID)
        parcel.writeInt(msgFlags)

    }

    class ClusterConfigSnapshotCreator : Parcelable.Creator<ClusterConfigSnapshotEntity> {
        override fun createFromParcel(parcel: Parcel): ClusterConfigSnapshotEntity {
            return ClusterConfigSnapshotEntity(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt().toShort(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ClusterConfigSnapshotEntity?> {
            return Array(size){null}
        }

    }

    companion object {

        @JvmField
        val CREATOR = ClusterConfigSnapshotCreator()
    }




}
