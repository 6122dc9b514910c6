/*
 * Lists the permanent upgrade products in a vertical list and turns a tap on one into a purchase.
 * Product data comes from a ShopViewModel kept in the parent fragment's store and is observed for
 * as long as this fragment's view exists. The data is filtered before it reaches the adapter. A
 * tap either opens the full-settings purchase dialog or starts the billing flow through a
 * BillingViewModel scoped to the activity. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package app.shop.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.mono4.core.models.SkuDetails
import app.animation.showSafe
import app.binding.StoreItemsBinding
import app.store.ProductIds
import adapter.ProductsAdapter
import billing.BillingViewModel
import kotlin.LazyThreadSafetyMode.NONE
import shop.ShopViewModel
import ui.purchase.fullsettings.PurchaseFullSettingsDialog

class ProductsFragment : Fragment(), ProductsAdapter.ProductListener {
  private var _binding: StoreItemsBinding? = null

  /**
   * Throws IllegalArgumentException if read outside the view lifetime, for example from a callback
   * that arrives after onDestroyView.
   */
  private val binding get() = requireNotNull(_binding)

  // The shop view model is shared with the parent fragment
  private val owner by lazy(NONE) { parentFragment as Fragment }

  /**
   * Uses the parent's factory and extras when the parent provides them, and this fragment's
   * defaults otherwise. The parent cast throws if this fragment is not nested in another fragment.
   */
  private val shopViewModel: ShopViewModel by viewModels(
    ownerProducer = { owner },
    factoryProducer = { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory },
    extrasProducer = { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
  )

  private val purchaseViewModel: BillingViewModel by activityViewModels()
  /**
   * Built once with the fragment, so the same adapter and its items are reattached when the view
   * is recreated.
   */
  private val adapter = ProductsAdapter(this)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(binding.recyclerView) {
      layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
      adapter = this@ProductsFragment.adapter
    }
    // Tied to viewLifecycleOwner, so the observer is removed on onDestroyView and a recreated view
    // does not add a duplicate.
    shopViewModel.skuDetails.observe(viewLifecycleOwner, productsObserver)
  }

  private val productsObserver = Observer<List<SkuDetails>> { updateProducts(it) }

  // Only the permanent upgrades are listed here
  private fun updateProducts(items: List<SkuDetails>?) {
    // A null list is ignored and the current items stay. With three SKUs where only one is in
    // permanentUpgradeSkus, the adapter receives one item.
    items?.let { adapter.setItems(it.filter { skuDetails -> skuDetails.sku in ProductIds.permanentUpgradeSkus }) }
  }

  override fun onSkuSelected(skuDetails: SkuDetails) {
    if (skuDetails.sku == ProductIds.fullSettings) {
      // The tag lookup stops a second dialog from opening on a repeated tap or when a restored
      // dialog is already showing.
      if (childFragmentManager.findFragmentByTag("PurchaseDialog") == null) {
        val dialog = PurchaseFullSettingsDialog()
        dialog.showSafe(childFragmentManager, "PurchaseDialog", this)
      }
    } else {
      // All other products go straight to the billing flow, hosted by the current activity.
      purchaseViewModel.launchBillingFlow(requireActivity(), skuDetails)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    _binding = StoreItemsBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }
}
