package app.animation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Navigates on the main dispatcher to the given action, looked up on the current destination
 * or else on the graph. Nothing happens when the action is unknown, and the navigation is skipped
 * when the current destination already is the action's target, unless [force] is set.
 */
fun NavController.navigateSafe(
    @IdRes resId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null,
    force: Boolean = false
) {
    // Launches a fresh Main scope each call, so navigation is posted rather than run inline and is
    // not tied to any lifecycle.
    CoroutineScope(Dispatchers.Main).launch {
        val action = currentDestination?.getAction(resId) ?: graph.getAction(resId) ?: return@launch
        // Blocks a repeated call once the first has already reached the target, which would
        // otherwise stack a duplicate destination.
        if (currentDestination?.id != action.destinationId || force) {
            navigate(resId, args, navOptions, navigatorExtras)
        }
    }
}

/**
 * The directions' own options and extras are not passed, and force stays false.
 */
fun NavController.navigateSafeDirections(directions: NavDirections) {
    navigateSafe(directions.actionId, directions.arguments)
}

/** [navigateSafeDirections] under the name the menus call. */
fun NavController.navigateSafe(directions: NavDirections) = navigateSafeDirections(directions)

/**
 * Like [navigateSafe] with force set, as a restart targets the current destination. With
 * [clearBackStack] the current destination is popped first, so the new one replaces it.
 */
fun NavController.navigateSafeWithDefaults(@IdRes resId: Int, args: Bundle? = null, clearBackStack: Boolean = false) {
    val navOptions = currentDestination?.takeIf { clearBackStack }?.let {
        NavOptions.Builder().setPopUpTo(it.id, true).build()
    }
    navigateSafe(resId, args, navOptions, force = true)
}
