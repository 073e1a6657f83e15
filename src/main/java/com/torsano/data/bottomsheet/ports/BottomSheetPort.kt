package com.torsano.data.bottomsheet.ports

import com.torsano.remote.common.result.OperationResult
import com.torsano.remote.dtos.SheetDto

/**
 * Where the bottom sheet presenter gets a sheet by its id.
 */
interface BottomSheetPort {
    suspend fun getSheet(sheetId: String): OperationResult<SheetDto>
}
