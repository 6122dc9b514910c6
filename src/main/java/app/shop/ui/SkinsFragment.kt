/*
 * Shows the user's skins in a two-column grid, where the user can buy a skin, record one in
 * settings, or sign in. Skin data comes from the ShopViewModel in the parent fragment's store and
 * is observed for the lifetime of the view. Purchases go through the activity-scoped
 * BillingViewModel. AppSettings and SignInManager are resolved from the closest Kodein container.
 * The sign-in result comes back through onActivityResult and is passed to SignInManager, and a
 * toast reports a failed sign-in.
 */
package app.shop.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.game.AppSettings
import app.game.SignInManager
import com.seldezo.mono4.R
import com.seldezo.mono4.core.models.UserZendeDex
import app.binding.StoreChipsBinding
import adapter.SkinsAdapter
import billing.BillingViewModel
import kotlin.LazyThreadSafetyMode.NONE
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import shop.ShopViewModel

class SkinsFragment : Fragment(), SkinsAdapter.SkinListener, DIAware {

  /**
   * The closest container is found through the fragment's hierarchy. The instance() properties
   * below are resolved from it on first access.
   */
  override val di: DI by closestDI()
  private val preferences: AppSettings by instance()
  private val auth: SignInManager by instance()

  private var _binding: StoreChipsBinding? = null

  private val binding get() = requireNotNull(_binding)

  // The shop view model is shared with the parent fragment
  private val owner by lazy(NONE) { parentFragment as Fragment }

  private val shopViewModel: ShopViewModel by viewModels(
    ownerProducer = { owner },
    factoryProducer = { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory },
    extrasProducer = { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
  )

  private val purchaseViewModel: BillingViewModel by activityViewModels()
  /**
   * Lazy because requireContext throws before the fragment is attached.
   */
  private val adapter by lazy { SkinsAdapter(requireContext(), this) }

  override fun signIn() {
    auth.signIn(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(binding.recyclerView) {
      layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
      adapter = this@SkinsFragment.adapter
    }

    // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
    shopViewModel.userSkins.observe(viewLifecycleOwner, skinsObserver)
  }

  private val skinsObserver = Observer<List<UserZendeDex>> { updateSkins(it) }

  @SuppressLint("NotifyDataSetChanged")
  private fun updateSkins(skins: List<UserZendeDex>?) {
    // A null list is skipped, leaving the last submitted skins on screen.
    skins?.let { adapter.submitList(it) }
  }

  override fun onSkinSelected(skin: UserZendeDex) {
    // Skins without skuDetails start no billing flow.
    skin.skuDetails?.let {
      purchaseViewModel.launchBillingFlow(requireActivity(), it)
    }
  }

  override fun onSkinPurchaseRequested(skin: UserZendeDex) {
    // Only writes the skin's id to AppSettings and starts no billing flow.
    preferences.setSkinId(skin.skin.id)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // A null account in the callback means sign-in failed, so the user sees a short error toast.
    auth.onActivityResult(requestCode, resultCode, data) { _, account ->
      if (account == null) {
        Toast.makeText(requireContext(), R.string.sign_in_error, Toast.LENGTH_SHORT).show()
      }
    }
    // Called after the sign-in handling so that the base class still processes the result.
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    _binding = StoreChipsBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }
}
