/*
 * Binds fragment_store_chips, whose root view is itself the RecyclerView, so bind needs no child
 * lookup and cannot report a missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldezo.mono4.R;

public final class StoreChipsBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private StoreChipsBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreChipsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the RecyclerView root; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_store_chips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreChipsBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would produce a holder
    // with null fields instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object ends up in both rootView and recyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new StoreChipsBinding((RecyclerView) rootView, recyclerView);
  }
}
