/*
 * Shows a dialog with one chip skin's image and lets the user apply it. The skin id comes from the
 * arguments set by newInstance, and both showing the dialog and pressing the use button log an
 * analytics event. The button starts sign-in through SignInManager, whose result comes back
 * through its callback or through onActivityResult, and both paths end in onSignInResult, which
 * saves the skin id and dismisses the dialog.
 */
package app.zendedex

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.DialogFragment
import app.animation.toZendeDexDrawableRes
import app.binding.ZendeDexDialogBinding
import app.game.AnalyticsTracker
import com.bumptech.glide.Glide
import com.seldezo.mono4.R
import com.seldezo.mono4.analytics.enums.Event
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.ui.base.enums.Screen
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

class ZendeDexDialog : DialogFragment(), DIAware {

	override val di by closestDI()
	private val auth: app.game.SignInManager by instance()
	private val preferences: app.game.AppSettings by instance()
	private val analytics: AnalyticsTracker by instance()

	private var _binding: ZendeDexDialogBinding? = null
	private var onDismissAction: () -> Unit = {}
	private lateinit var zendeDex: ZendeDex

	/**
	 * Non-null only between onCreateView and onDestroyView; reading it outside that span throws.
	 */
	private val binding: ZendeDexDialogBinding
		get() = _binding!!

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.dialog_animated)
		// A missing argument throws here, so the dialog must be created through newInstance.
		val zendeDexId = arguments?.getString(CHIP_SKIN_ID_ARG)
			?: throw Exception("Chip skin id must be set as argument")
		zendeDex = ZendeDex.of(zendeDexId)
		logSkinEvent(zendeDex, SkinAction.SHOW)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		dialog.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
		dialog.window?.attributes?.windowAnimations = R.style.dialog_animated
		return dialog
	}

	override fun onDismiss(dialog: DialogInterface) {
		onDismissAction()
		super.onDismiss(dialog)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = ZendeDexDialogBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.setupButton.setOnClickListener(::onUseClicked)
		Glide.with(this)
			.load(zendeDex.toZendeDexDrawableRes())
			.into(binding.zendeDexImage)
	}

	@Suppress("DEPRECATION")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// When the sign-in manager calls back, a non-null user counts as signed in; either way
		// onSignInResult saves the skin.
		auth.onActivityResult(requestCode, resultCode, data) { _, user -> onSignInResult(user != null) }
		super.onActivityResult(requestCode, resultCode, data)
	}

	private fun onUseClicked(view: View) {
		logSkinEvent(zendeDex, SkinAction.USE)
		// This callback always reports a signed-in result.
		auth.signIn(this) { onSignInResult(true) }
	}

	private fun onSignInResult(isLoggedIn: Boolean) {
		if (isLoggedIn) {
			logSkinEvent(zendeDex, SkinAction.SIGNED_IN)
		}
		// Saved even when sign-in failed, so the chosen skin is applied once any sign-in result
		// arrives.
		preferences.setSkinId(zendeDex.id)
		dismiss()
	}

	private fun logSkinEvent(skin: ZendeDex, action: SkinAction) {
		// Screen parameters are merged with the action type and skin key; on a duplicate key
		// Map.plus keeps the right-hand value.
		analytics.trackEvent(Event.NewZendeDex.NEW, Event.screenParams(Screen.NEW_CHIP_SKIN) + mapOf(
			"Type" to action.key,
			"Discs Skin" to skin.key
		))
	}

	private enum class SkinAction(val key: String) {
		SHOW("Show"), SIGNED_IN("Log in"), USE("Use")
	}

	companion object Factory {
		private const val CHIP_SKIN_ID_ARG = "CHIP_SKIN_ID"

		/**
		 * Fragment arguments are kept across recreation, so onCreate can read the id back after
		 * the fragment is rebuilt.
		 */
		fun newInstance(zendeDexId: String) = ZendeDexDialog().apply {
			arguments = Bundle().also {
				it.putString(CHIP_SKIN_ID_ARG, zendeDexId)
			}
		}
	}
}
