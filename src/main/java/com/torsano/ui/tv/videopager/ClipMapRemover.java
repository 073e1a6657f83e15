/*
 * Removes a clip from a shared map by its id when a Compose disposable effect ends. Removal goes
 * by key only, so whatever clip is stored under that id is dropped.
 */
package com.torsano.ui.tv.videopager;

import androidx.compose.runtime.DisposableEffectResult;

import com.torsano.domain.clips.entities.Clip;

import java.util.Map;

public final class ClipMapRemover implements DisposableEffectResult {

    public final Map<String, Clip> clipMap;

    public final Clip clip;

    public ClipMapRemover(Map<String, Clip> clipMap, Clip clip) {
        this.clipMap = clipMap;
        this.clip = clip;
    }

    @Override
    public void dispose() {
        clipMap.remove(clip.id);
    }
}
