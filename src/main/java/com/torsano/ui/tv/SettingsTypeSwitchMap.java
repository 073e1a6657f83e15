/*
 * Declares an empty abstract class with no members.
 */
package com.torsano.ui.tv;

public abstract class SettingsTypeSwitchMap {
}
