package cn.galsalor.storage.database.convert

import cn.galsalor.protocol.cluster.MsgType
import io.objectbox.converter.PropertyConverter

/**
 * Stores MsgType by name; a name this build does not know reads back as UNKNOWN.
 */
class MsgTypeConvert : PropertyConverter<MsgType, String> {

    override fun convertToEntityProperty(databaseValue: String?): MsgType =
        MsgType.values().firstOrNull { it.name == databaseValue } ?: MsgType.UNKNOWN

    override fun convertToDatabaseValue(entityProperty: MsgType?): String? = entityProperty?.name
}
