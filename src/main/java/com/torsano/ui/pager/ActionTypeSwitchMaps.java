/*
 * Builds, once at class initialization, an int table that a switch over ActionTypeDto indexes by
 * ordinal to get a dense case label from one to seven. Each write sits in its own try block that
 * swallows NoSuchFieldError, so an error in one block does not stop the remaining entries.
 */
package com.torsano.ui.pager;

import com.torsano.domain.settings.entities.ShareMethod;
import com.torsano.remote.dtos.ActionTypeDto;

// Ordinal lookup tables for switch statements over enums.
public abstract class ActionTypeSwitchMaps {
  /**
   * Indexed by ActionTypeDto ordinal. Any slot that is never written stays 0, which matches no
   * case label and so falls to the default branch.
   */
  public static final int[] $SwitchMap$com$storyteller$remote$dtos$ActionTypeDto;

  static {
    // Sized from values().length. An index at or beyond that length would throw
    // ArrayIndexOutOfBoundsException, which these catch blocks do not handle.
    int[] actionTypeMap = new int[ActionTypeDto.values().length];
    try {
      // Example: ordinal 3 gets case 1, ordinal 4 gets case 2, ordinal 0 gets case 3, and ordinal
      // 10 gets case 7.
      actionTypeMap[3] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ActionTypeDto.Companion companion = ActionTypeDto.Companion;
      actionTypeMap[4] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      ActionTypeDto.Companion companion = ActionTypeDto.Companion;
      actionTypeMap[0] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      ActionTypeDto.Companion companion = ActionTypeDto.Companion;
      actionTypeMap[1] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      ActionTypeDto.Companion companion = ActionTypeDto.Companion;
      actionTypeMap[2] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      ActionTypeDto.Companion companion = ActionTypeDto.Companion;
      actionTypeMap[5] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      ActionTypeDto.Companion companion = ActionTypeDto.Companion;
      actionTypeMap[10] = 7;
    } catch (NoSuchFieldError e) {}
    int[] shareMethodMap = new int[ShareMethod.values().length];
    try {
      shareMethodMap[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ShareMethod.Companion companion = ShareMethod.Companion;
      shareMethodMap[1] = 2;
    } catch (NoSuchFieldError e) {}
    // Assigned after every write. Class initialization finishes before other code can read the
    // field, so readers see the complete table.
    $SwitchMap$com$storyteller$remote$dtos$ActionTypeDto = actionTypeMap;
  }
}
