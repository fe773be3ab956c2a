package cn.galsalor.liveroom.entity

import cn.galsalor.control.LiveRoomController

/**
 * What the room shares with its windows; the room makes the current instance.
 */
class RoomBasicCompat(@JvmField val controller: LiveRoomController) {

    companion object {
        var instance: RoomBasicCompat? = null

        /**
         * Runs block with the room's current instance; does nothing while there is no room.
         */
        fun withInstance(block: (RoomBasicCompat) -> Unit) {
            instance?.let(block)
        }
    }
}
