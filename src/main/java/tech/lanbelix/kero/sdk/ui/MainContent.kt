/*
 * Builds the main screen in Compose. MainContent takes its view model from the activity's store,
 * so every recomposition gets the same instance for the activity's life. It registers that view
 * model as a lifecycle observer, logs the player in, and renders the view model's state.
 * MainScreen lays everything out in one scrolling column. Taps on an unclaimed bonus go back out
 * through onUseBonus.
 */
package tech.lanbelix.kero.sdk.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.KeroApp
import tech.lanbelix.kero.sdk.ui.main.KeroMainScreenViewModel
import tech.lanbelix.kero.sdk.ui.main.MainScreenState
import tech.lanbelix.rushsport.R

/**
 * The game's main screen: the view model follows the activity's lifecycle (it drives the live
 * connection) and the player is signed in with the launch's ids.
 */
@Composable
fun MainContent(params: KeroLauncher.Params, activity: ComponentActivity) {
    // Scoped to the activity, not the composition, so leaving and re-entering composition keeps
    // the same view model.
    val viewModel: KeroMainScreenViewModel = viewModel(
        viewModelStoreOwner = activity,
        factory = KeroApp.mainScreenViewModelFactory
    )
    // Keyed on the view model. The observer is added once per instance and removed when the
    // composable leaves or the key changes, so the lifecycle never keeps a stale observer.
    DisposableEffect(viewModel) {
        activity.lifecycle.addObserver(viewModel)
        onDispose { activity.lifecycle.removeObserver(viewModel) }
    }
    // Keys compare by equals, so a recomposition with equal params does not log in again; new
    // params cancel and restart it.
    LaunchedEffect(params) {
        KeroApp.login(params)
    }
    // A tapped bonus row passes its id to KeroApp.useBonus.
    MainScreen(viewModel.getState(), onUseBonus = KeroApp::useBonus)
}

@Composable
private fun MainScreen(state: MainScreenState, onUseBonus: (Int) -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // With no wallet the balance line is left out entirely.
        state.wallet?.let { Text(stringResource(R.string.kero_balance, it.balance), style = MaterialTheme.typography.titleMedium) }
        Section(stringResource(R.string.kero_events))
        state.events.forEach { event ->
            Text(if (event.teamA != null && event.teamB != null) "${event.teamA} - ${event.teamB}" else event.name)
        }
        Section(stringResource(R.string.kero_markets))
        state.markets.forEach { market -> Text(market.title) }
        Section(stringResource(R.string.kero_jackpots))
        state.jackpots.forEach { jackpot -> Text("${jackpot.title} (${jackpot.odds})") }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Section(stringResource(R.string.kero_bonuses))
            // The badge appears only while bottomNavBarBonusVisible is true.
            if (state.bottomNavBarBonusVisible) {
                Badge { Text(stringResource(R.string.kero_bonus_badge)) }
            }
        }
        state.bonuses.forEach { bonus ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(bonus.title)
                // Claimed bonuses show their title without a button.
                if (!bonus.isClaimed) {
                    TextButton(onClick = { onUseBonus(bonus.id) }) { Text(bonus.buttonText) }
                }
            }
        }
    }
}

@Composable
private fun Section(title: String) {
    Text(title, style = MaterialTheme.typography.titleLarge)
}
