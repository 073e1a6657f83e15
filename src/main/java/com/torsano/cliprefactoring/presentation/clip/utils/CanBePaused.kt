package com.torsano.cliprefactoring.presentation.clip.utils

/** Who paused a clip: nobody, the player itself (AUTO, resumed by it), the user (YES), or the user resumed it (NO). */
enum class CanBePaused { NONE, AUTO, YES, NO }

/** Why playback was paused from outside the player. */
enum class PauseReason { HEADPHONES_UNPLUGGED }
