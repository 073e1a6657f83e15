/*
 * Declares operations over DataSourceComponent containers tied to ClipScope keys and ScopeHandle
 * holders: linking a child scope to a parent, looking up containers, listing all of them,
 * releasing handles, and running a block for a handle and scope.
 */
package com.torsano.data;

import java.util.List;

import kotlin.jvm.functions.Function1;

import com.torsano.ui.di.DataSourceComponent;

public interface ComponentRegistry {

    void childScope(ClipScope parentScope, ClipScope scope, ScopeHandle handle);

    DataSourceComponent containerOf(ClipScope scope, ScopeHandle handle);

    List allComponents();

    DataSourceComponent existingContainerOf(ClipScope scope);

    boolean release(ScopeHandle... handles);

    void releaseWithWarning(ScopeHandle handle);

    void use(ScopeHandle holder, ClipScope scope, Function1 block);
}
