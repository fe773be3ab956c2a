/*
 * Checks that setHide, setPinTop and setSilence each set or clear one bit of msgFlags. Each change
 * sends the whole flag value to MessagingServer for the config's two ids.
 */
package cn.galsalor.storage

import cn.galsalor.server.MessagingServer
import cn.galsalor.storage.database.entity.cluster.ClusterUserConfigEntity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ClusterUserConfigEntityTest {

    @Test
    fun settersSetAndClearTheirBitAndSendTheFlagsToTheServer() {
        val config = ClusterUserConfigEntity(1L, 42L, 3, "u", msgFlags = 0)
        fun sent() = MessagingServer.instance.settingsOf(42L, 3)[2.toByte()]

        config.setHide(1)
        // Hide is 0x04. Later checks show pin top as 0x02 and silence as 0x01, so all three
        // together give 0x07.
        assertEquals(0x04, config.msgFlags)
        assertTrue(config.isHide())
        assertEquals(0x04, sent())

        config.setPinTop(1)
        config.setSilence(1)
        assertTrue(config.isTop() && config.isSilence())
        assertEquals(0x07, sent())

        config.setHide(0)
        assertFalse(config.isHide())
        assertTrue(config.isTop() && config.isSilence())
        config.setSilence(0)
        assertEquals(0x02, config.msgFlags)
        assertEquals(0x02, sent())
        // Nothing was sent for id 4, which no config uses.
        assertEquals(emptyMap<Byte, Int>(), MessagingServer.instance.settingsOf(42L, 4))
    }
}
