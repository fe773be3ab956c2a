package cn.galsalor.common.wrapper

import android.annotation.SuppressLint
import android.content.Context

/**
 * The app's preferences.
 */
@SuppressLint("StaticFieldLeak")
object EOPref {

    const val PREF_NAME = "eo_pref"

    const val KEY_SET_LANGUAGE = "key_set_language"

    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /**
     * The language the user set (en, zh-hant, zh, ...), or null before one is set.
     */
    fun getKeySetLanguage(): String? =
        context?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)?.getString(KEY_SET_LANGUAGE, null)
}
