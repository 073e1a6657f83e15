package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context
import android.os.Bundle

import com.vallavel.alliance.sys.debug.base.data.SdkInformation

/**
 * An SDK feature that the host can open and list on its debug screen.
 */
interface LaunchableSdkProvider {
    fun launch(context: Context?, args: Bundle?)

    fun getSdkInformation(): List<SdkInformation>
}
