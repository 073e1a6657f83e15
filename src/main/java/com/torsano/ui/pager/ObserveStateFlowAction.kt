/*
 * Collects the selected category from the fragment's clip view model and copies each new value
 * into currentSelectedCategoryState, skipping values equal to the current one. The call suspends
 * for as long as collection runs.
 */
package com.torsano.ui.pager

import kotlinx.coroutines.CoroutineScope

class ObserveStateFlowAction(private val viewModel : ClipPagerFragment) {

    @JvmName("invoke")
    suspend operator fun CoroutineScope.invoke() {

       ClipPagerFragment.getClipViewModel(viewModel).selectedCategory.collect {

           if(it != viewModel.currentSelectedCategoryState.value) {

               viewModel.currentSelectedCategoryState.value = it
           }


       }
    }
}
