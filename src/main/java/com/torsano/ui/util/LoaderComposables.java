/*
 * Draws a colored circular progress indicator as a Compose function following the runtime's
 * restart-group and change-bitmask protocol. DefaultLoader skips its body when neither argument
 * changed. Otherwise it picks an indicator overload by inspection mode, then registers
 * LoaderUpdateBlock so the runtime can re-invoke it.
 */
package com.torsano.ui.util;

import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.InspectionModeKt;

public abstract class LoaderComposables {

    public static final void DefaultLoader(Modifier modifier, long color, Composer composer, int changed) {
        int i;
        Composer composer2;
        Composer restartComposer = composer.startRestartGroup(-50518650);
        // Bits 1–3 describe modifier and bits 4–6 color; when the caller left them unset, the
        // composer is asked, recording 4 or 32 for changed, 2 or 16 for same.
        if ((changed & 14) == 0) {
            i = changed | (restartComposer.changed(modifier) ? 4 : 2);
        } else {
            i = changed;
        }
        if ((changed & 112) == 0) {
            i |= restartComposer.changed(color) ? 32 : 16;
        }
        // 18 means both arguments reported same with no force bit, so the body may be skipped.
        if ((i & 91) == 18 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
            composer2 = restartComposer;
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-50518650, i, -1, "com.torsano.ui.util.DefaultLoader (DefaultLoader.kt:14)");
            }
            // In inspection mode the overload taking ProgressMarker as its progress source is used
            // instead of the animated one.
            if (((Boolean) restartComposer.consume(InspectionModeKt.getLocalInspectionMode())).booleanValue()) {
                restartComposer.startReplaceableGroup(-1151627638);
                ProgressMarker progressMarker = ProgressMarker.INSTANCE;
                composer2 = restartComposer;
                // Shifting by three moves modifier and color bits past the callee's leading
                // progress argument, which 6 marks static.
                int i2 = i << 3;
                ProgressIndicatorKt.CircularProgressIndicator_IyT6zlY(progressMarker, modifier, color, 0.0f, 0L, 0, 0.0f, restartComposer, (i2 & 112) | 6 | (i2 & 896), 120);
                composer2.endReplaceableGroup();
            } else {
                composer2 = restartComposer;
                composer2.startReplaceableGroup(-1151627515);
                // i & 126 passes the modifier and color bits as they are, because these are this
                // overload's first two parameters.
                ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(modifier, color, 0.0f, 0L, 0, composer2, i & 126, 28);
                composer2.endReplaceableGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // LoaderUpdateBlock captures the original arguments and changed mask for a restart.
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new LoaderUpdateBlock(modifier, color, changed));
        }
    }
}
