/*
 * Event carrying a batch of cluster user configs; the list may be null.
 */
package cn.galsalor.event

import cn.galsalor.storage.database.entity.cluster.ClusterUserConfigEntity

data class ClusterUserConfigMultiUpdateEvent(val configs: List<ClusterUserConfigEntity>?)
