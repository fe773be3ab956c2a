package cn.galsalor.control

import cn.galsalor.server.MessagingServer

/**
 * Sends the user's conversation settings to the messaging server.
 */
class ClusterController(private val server: MessagingServer) {

    fun update(clusterId: Long, clusterType: Short, type: Byte, value: Int) {
        server.update(clusterId, clusterType, type, value)
    }

    companion object {
        val instance = ClusterController(MessagingServer.instance)
    }
}

/**
 * Runs block on the app's cluster controller.
 */
fun clusterController(block: ClusterController.() -> Unit) = ClusterController.instance.block()
