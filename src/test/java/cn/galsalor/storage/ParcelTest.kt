/*
 * Writes each Parcelable entity to a Parcel, rewinds, rebuilds it through its CREATOR and checks
 * that the copy equals the original. That only holds when every field is written and read in the
 * same order.
 */
package cn.galsalor.storage

import android.os.Parcel
import android.os.Parcelable

import cn.galsalor.livemedia.widget.CameraEntity
import cn.galsalor.livemedia.widget.CameraFacing
import cn.galsalor.livemedia.widget.CameraType
import cn.galsalor.protocol.cluster.MsgType
import cn.galsalor.storage.database.entity.cluster.ClusterUserConfigEntity
import cn.galsalor.storage.database.entity.snapshot.ClusterConfigSnapshotEntity
import cn.galsalor.storage.database.entity.snapshot.ClusterLastMsgSnapshotEntity
import cn.galsalor.storage.database.entity.snapshot.ClusterMemberSnapsEntity
import cn.galsalor.storage.database.entity.snapshot.ClusterSnapEntity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelTest {

    /**
     * Generic over T so that each value is rebuilt through the creator of its own type.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            // Without resetting the position to 0, reading would start where the writing ended.
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            // The parcel goes back to the pool in finally, even when rebuilding throws.
            parcel.recycle()
        }
    }

    @Test
    fun entitiesSurviveAParcelRoundTrip() {
        // Each field gets a distinct small number, so swapping two fields of the same type in the
        // write or read order would break equality.
        val values = listOf(
            CameraEntity("1", CameraType.EXTERNAL, CameraFacing.BACK, 90) to CameraEntity.CREATOR,
            ClusterUserConfigEntity(1, 2, 3, "u", 4, "alias", 5, 6, "ext", 7) to ClusterUserConfigEntity.CREATOR,
            ClusterConfigSnapshotEntity(1, 2, 3, 4, 5, 6) to ClusterConfigSnapshotEntity.CREATOR,
            ClusterLastMsgSnapshotEntity(1, 2, 3, 4, 5, 6, 7, 8, MsgType.IMAGE, "hi", 9)
                to ClusterLastMsgSnapshotEntity.CREATOR,
            ClusterMemberSnapsEntity(1, 2, 3, 4, 5, 6) to ClusterMemberSnapsEntity.CREATOR,
            ClusterSnapEntity(1, 2, 3, 4, 5) to ClusterSnapEntity.CREATOR
        )
        for ((value, creator) in values) {
            // The list mixes creator types, so the cast lets one roundTrip call take any of them.
            @Suppress("UNCHECKED_CAST")
            assertEquals(value, roundTrip(value, creator as Parcelable.Creator<Parcelable>))
        }
    }
}
