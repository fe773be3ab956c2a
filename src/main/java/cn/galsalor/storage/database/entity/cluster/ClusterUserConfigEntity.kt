/*
 * Holds one user's settings for one conversation and lets them travel through an Android Parcel.
 * The flag getters test single bits of msgFlags. Each setter changes one bit through
 * ProtocolUtils.setBit, then passes the new mask with the conversation's ID and type to the
 * cluster controller. Writing to and reading from a Parcel must keep one field order.
 */
package cn.galsalor.storage.database.entity.cluster

import android.os.Parcel
import android.os.Parcelable
import cn.galsalor.control.ClusterController
import cn.galsalor.control.clusterController
import cn.galsalor.protocol.ProtocolUtils

/**
 * 用户针对会话的设置
 */
data class ClusterUserConfigEntity(
  var id: Long,

    /**
     *   会话唯一ID
     */
  var clusterId: Long,
  /**
   * 会话类型
   */
  var clusterType: Short,

  /**
   * 添加该会话的用户ID
   */
  var unionId: String?,

  /**
   * 用户针对该会话配置所生效的时间戳
   */
  var userConfigTimeTag: Long = -1L,

  /**
   * 用户为会话设置的别名
   */
  var alias:String? = "",

  /**
   * 会话消息的设置
   */
  var msgSetting: Int = -1,

  /**
   * 针对消息的配置字段掩码
   *
   * 0x01: 消息静默
   *
   * 0x02: 消息置顶
   *
   * 0x04: 消息隐藏
   *
   */
  var msgFlags: Int = -1,

  /**
   * 扩展字段，应用层可自行决定其存储格式
   */
  var extInfo: String? = "",

  var readCursorMsgID: Long = -1L

):Parcelable{


    fun isHide():Boolean{
        // Infix and binds tighter than ==, so this tests (msgFlags and 0x04) == 0x04. With the
        // default msgFlags of -1 every bit is set, so this check and the other flag checks all
        // return true.
        return msgFlags and 0x04 == 0x04
    }

    fun setHide(operation: Byte){
        // The second argument is 4, the same value isHide masks; setPinTop and setSilence likewise
        // pass 2 and 1. The field is assigned before the controller call so that the call sends
        // the new mask.
        msgFlags = ProtocolUtils.setBit(
            msgFlags,
            4,
            operation
        )

        // 将新的消息标志交给会话控制器
        clusterController {
            // The this@ClusterUserConfigEntity label makes the code read the entity's own fields,
            // not same-named members of the lambda's receiver.
            update(this@ClusterUserConfigEntity.clusterId,
                this@ClusterUserConfigEntity.clusterType ,
                2.toByte(),
                this@ClusterUserConfigEntity.msgFlags
            )
        }
    }

    fun isTop() = msgFlags and 0x02 == 0x02


    fun isSilence() = msgFlags and 0x01 == 0x01

    fun setPinTop(operation: Byte) {

        msgFlags = ProtocolUtils.setBit(
            msgFlags,
            2,
            operation
        )


        clusterController {
            update(this@ClusterUserConfigEntity.clusterId,
                this@ClusterUserConfigEntity.clusterType,
                2.toByte(),
                this@ClusterUserConfigEntity.msgFlags
            )
        }
    }

    fun setSilence(operation: Byte) {
        msgFlags = ProtocolUtils.setBit(
            msgFlags,
            1,
            operation
        )
        clusterController {
            update(this@ClusterUserConfigEntity.clusterId,
                this@ClusterUserConfigEntity.clusterType,
                2.toByte(),
                this@ClusterUserConfigEntity.msgFlags
            )
        }
    }




    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads the fields back in exactly this order, so both methods must change
     * together. clusterType travels as an Int and is narrowed back to Short.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(clusterId)
        parcel.writeInt(clusterType.toInt())
        parcel.writeString(unionId)
        parcel.writeLong(userConfigTimeTag)
        parcel.writeString(alias)
        parcel.writeInt(msgSetting)
        parcel.writeInt(msgFlags)
        parcel.writeString(extInfo)
        parcel.writeLong(readCursorMsgID)
    }

    class ClusterUserConfigCreator: Parcelable.Creator<ClusterUserConfigEntity>{
        override fun createFromParcel(parcel: Parcel): ClusterUserConfigEntity {
            return ClusterUserConfigEntity(
               parcel.readLong(),parcel.readLong(),parcel.readInt().toShort(),
                    parcel.readString(),parcel.readLong(),parcel.readString(),parcel.readInt(),
                    parcel.readInt(), parcel.readString(), parcel.readLong()

            )

        }

        override fun newArray(size: Int): Array<ClusterUserConfigEntity?> {
            return Array(size){null}
        }


    }

    companion object{

    @JvmField
    val CREATOR = ClusterUserConfigCreator()

}



}
