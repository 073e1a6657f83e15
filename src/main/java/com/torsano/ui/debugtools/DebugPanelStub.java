/*
 * Final class that declares no fields, constructors or methods.
 */
package com.torsano.ui.debugtools;

public final class DebugPanelStub {}
