package cn.galsalor.liveroom.base

import androidx.fragment.app.Fragment

/**
 * Base of the room's windows that are shown as fragments.
 */
open class BaseFragment : Fragment()
