/*
 * Gets the clip share helper from the clips component held in the view model's lazy clip state.
 * The first call creates that state.
 */
package com.torsano.ui.pager

import com.torsano.device.clip.share.ClipShareHelper
import com.torsano.ui.di.ClipsComponent
import com.torsano.ui.di.datasource.DataSourceComponent

internal class ShareManagerGetter(
    private val holder: ClipPagerViewModel4
) : Function0<ClipShareHelper> {
    override fun invoke(): ClipShareHelper {
        // Throws ClassCastException if the lazy value is not both a DataSourceComponent and a
        // ClipsComponent.
        return ((holder.clipStateLazy.value as DataSourceComponent) as ClipsComponent).clipShareHelperProvider.get() as ClipShareHelper
    }
}
