package cn.galsalor.server

import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the maker's messaging server, which can't be had: it receives each conversation
 * setting that ClusterController sends and keeps every conversation's settings in memory.
 */
class MessagingServer {

    private val settings = ConcurrentHashMap<Pair<Long, Short>, MutableMap<Byte, Int>>()

    fun update(clusterId: Long, clusterType: Short, type: Byte, value: Int) {
        settings.getOrPut(clusterId to clusterType) { ConcurrentHashMap() }[type] = value
    }

    /**
     * The settings received for one conversation, by setting type.
     */
    fun settingsOf(clusterId: Long, clusterType: Short): Map<Byte, Int> =
        settings[clusterId to clusterType]?.toMap() ?: emptyMap()

    companion object {
        val instance = MessagingServer()
    }
}
