/*
 * Carries one member's snapshot within a cluster (uid, info time tag and status) and flattens it
 * into an Android Parcel. The field order in writeToParcel must match the argument order read in
 * ClusterMemberSnapsCreator.createFromParcel. CREATOR exposes that creator as the static field the
 * framework looks up.
 */
package cn.galsalor.storage.database.entity.snapshot

import android.os.Parcel
import android.os.Parcelable

data class ClusterMemberSnapsEntity(
    var id: Long, var memberUid: Long,
    var clusterId: Long, var clusterType: Short,
    var memberInfoTimeTag: Long = -1,
    var memberStatus: Byte = -1
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Accepts a nullable Parcel but dereferences it with !!, so a null destination throws
     * NullPointerException.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeLong(id)
        dest.writeLong(memberUid)
        dest.writeLong(clusterId)
        // The Short goes out as an Int, and the reader narrows it back with toShort.
        dest.writeInt(clusterType.toInt())
        dest.writeLong(memberInfoTimeTag)
        dest.writeByte(memberStatus)
    }

    class ClusterMemberSnapsCreator : Parcelable.Creator<ClusterMemberSnapsEntity> {

        override fun createFromParcel(source: Parcel?): ClusterMemberSnapsEntity {
            return ClusterMemberSnapsEntity(
                source!!.readLong(), source.readLong(), source.readLong(),
                source.readInt().toShort(), source.readLong(), source.readByte()
            )
        }

        override fun newArray(size: Int): Array<ClusterMemberSnapsEntity?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClusterMemberSnapsEntity> = ClusterMemberSnapsCreator()
    }

}
