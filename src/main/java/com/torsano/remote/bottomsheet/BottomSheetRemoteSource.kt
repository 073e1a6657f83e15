package com.torsano.remote.bottomsheet

import com.torsano.data.bottomsheet.ports.BottomSheetPort
import com.torsano.remote.api.ApiService
import dagger.internal.Factory
import javax.inject.Provider

/**
 * The sheets of the SDK's API as the bottom sheet presenter's port; the sheet component hands it on as
 * the port's provider.
 */
class BottomSheetRemoteSource(private val api: Provider<ApiService>) : BottomSheetPort, Factory<BottomSheetPort> {
    override fun get(): BottomSheetPort = this

    override suspend fun getSheet(sheetId: String) = api.get().getSheet(sheetId)
}
