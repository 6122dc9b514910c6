package app.ui.basegame

import ah.o_2
import ai.AiAlgorithm
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.j_2
import androidx.lifecycle.lifecycleScope
import repository.ChipSkinRepositoryApi as ZendeDexRepositoryApi
import repository.StatisticsRepository
import app.game.AdManager
import app.game.AppSettings
import app.game.GameInfoProvider
import app.game.PreferenceSetter
import app.game.RateUsPrompt
import app.game.RemoteConfigProvider
import app.game.ResourceBinder
import app.game.SignInManager
import com.seldezo.mono4.Mono4Application
import com.seldezo.mono4.algorithm.ai.models.AIResponse
import com.seldezo.mono4.algorithm.game.models.StepResponse
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.ui.base.enums.ManipulatorPlace
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class BaseGameFragment : Fragment() {

    private suspend fun computeAiResponse(algorithm: AiAlgorithm, config: PlayerConfig): AIResponse {
        return algorithm.chooseMove(config.computerLevel, config.id)
    }

    // Runs the smoke, the drop and the manipulator return animations in parallel
    private suspend fun animateStep(column: Int, response: StepResponse) {
        // coroutineScope suspends until all three launches finish, so the caller resumes only
        // after every animation ends; a failure in one cancels the others.
        coroutineScope {
            launch {
                // When manipulator is null, each manipulator step is skipped.
                manipulator?.animateSmoke(view as ViewGroup)
                Log.d("BaseGameFragment", "Manipulator smoke animated")
            }
            launch {
                manipulator?.moveTo(column.toFloat())
                fieldView.applyStep(response)
                onStepAnimated(response)
            }
            launch {
                manipulator?.releaseChip()
                // hideChip and the move to NEAR_OUT run together; join waits for both, so the next
                // player's chip is set only once the old chip is hidden and the manipulator is
                // out.
                launch {
                    launch { manipulator?.hideChip() }
                    launch { manipulator?.moveToPlace(ManipulatorPlace.NEAR_OUT) }
                }.join()
                // With no next player, no chip is set and the manipulator still returns to CENTER.
                response.nextPlayerId?.let { nextPlayerId ->
                    val config = getPlayerConfig(nextPlayerId)
                    manipulator?.setChip(config.color, ZendeDex.of(config.zendeDexId))
                }
                manipulator?.moveToPlace(ManipulatorPlace.CENTER)
            }
        }
    }

    private fun onExitGameDialogAccept() {
        // lifecycleScope cancels this work if the fragment's lifecycle is destroyed first.
        lifecycleScope.launch { exitGame(1) }
    }

    private fun onInterstitialAdClosed(code: Int) {
        lifecycleScope.launch { onAdFinished(code) }
    }

    private fun onInterstitialAdShowFailed(code: Int) {
        lifecycleScope.launch { onAdFinished(code) }
    }

    // Starts the label animation once the view has been laid out
    private fun animateLabelAfterLayout(target: View, layout: FrameLayout, label: TextView) {
        target.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed first because global layout fires on every layout pass;
                // this keeps the label animation to a single start.
                target.viewTreeObserver.removeOnGlobalLayoutListener(this)
                lifecycleScope.launch { animateLabel(layout, label) }
            }
        })
    }
}

class ValueSupplier(private val value: Any): () -> Any {
    override fun invoke() = value
}

class ValueSupplierAlt(private val value: Any): () -> Any {
    override fun invoke() = value
}

class TypeRefA : o_2<GameInfoProvider>()
class TypeRefB : o_2<RateUsPrompt>()
class TypeRefC : o_2<AdManager>()
class TypeRefD : o_2<StatisticsRepository>()
class TypeRefE : o_2<ZendeDexRepositoryApi>()
class TypeRefF : o_2<Mono4Application.SoundManagerParams>()
class TypeRefG : o_2<ResourceBinder>()
class TypeRefI : o_2<RemoteConfigProvider>()
class TypeRefJ : o_2<SignInManager>()
class TypeRefK : o_2<AppSettings>()
class TypeRefM : o_2<j_2>()
class TypeRefN : o_2<PreferenceSetter>()
