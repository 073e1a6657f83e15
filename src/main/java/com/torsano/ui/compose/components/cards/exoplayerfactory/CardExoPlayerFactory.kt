package com.torsano.ui.compose.components.cards.exoplayerfactory

import android.content.Context
import androidx.media3.common.Player

/** Makes the player of a card whose background is a video; null plays no video (the card shows its playcard). */
fun interface CardExoPlayerFactory {
    fun create(context: Context): Player?
}

/** For previews: no player, so video cards show their playcard image. */
class CardExoPlayerFactoryFake : CardExoPlayerFactory {
    override fun create(context: Context): Player? = null
}
