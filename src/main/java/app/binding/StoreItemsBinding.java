/*
 * Binds fragment_store_items, a layout whose root is a RecyclerView, and exposes that one view
 * both as the root and as recyclerView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldezo.mono4.R;

public final class StoreItemsBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private StoreItemsBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the RecyclerView root; when attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.fragment_store_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreItemsBinding bind(@NonNull View rootView) {
    // A null cast would not throw, so this check is what stops a null root from creating a holder
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root directly means a root of another type throws ClassCastException here.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new StoreItemsBinding((RecyclerView) rootView, recyclerView);
  }
}
