/*
 * Binds the destination_store layout: a separator image, a TabLayout, a ViewPager2 and a nested
 * toolbar binding under a ConstraintLayout root. inflate() creates the tree and then calls bind().
 * bind() finds each child by id, wraps the toolbar view in a ToolbarBinding, and throws on the
 * first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.seldezo.mono4.R;

public final class StoreBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView separatorImage;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * This field is a nested binding, so the toolbar's own views are reached through it rather than
   * through a View.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private StoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView separatorImage,
      @NonNull TabLayout tabLayout, @NonNull ToolbarBinding toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.separatorImage = separatorImage;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params while the view stays detached. A true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.destination_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup updates id before searching, so a break leaves id naming the view that failed.
    missingId: {
      id = R.id.separator;
      ImageView separatorImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (separatorImage == null) {
        break missingId;
      }

      id = R.id.tab_layout_store;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_default;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built before the view pager is checked. If view_pager_store is then
      // missing, this binding is discarded and the method throws.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.view_pager_store;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout's top element must be a ConstraintLayout.
      return new StoreBinding((ConstraintLayout) rootView, separatorImage, tabLayout,
          binding_toolbar, viewPager);
    }
    // The failing id becomes a resource name such as ":id/tab_layout_store" in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
