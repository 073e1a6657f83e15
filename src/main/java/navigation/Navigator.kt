package navigation

/**
 * The game's navigation between its screens; the main screen's view model holds it.
 */
class Navigator
