package com.torsano.ui.common;

import androidx.lifecycle.ViewModel;

/**
 * Abstraction for creating a ViewModel
 */
public interface ViewModelCreator {

    /**
     * The raw Class parameter does not tie the result to modelClass, so callers must cast it.
     */
    ViewModel create(Class modelClass);
}
