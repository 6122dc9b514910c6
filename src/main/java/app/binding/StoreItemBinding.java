/*
 * Binds fragment_store_item, whose root LinearLayout holds an image and two text views. inflate
 * builds the tree and hands the root to bind. bind looks up the three children by id, throws on
 * the first one missing, and otherwise returns a holder with all four references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class StoreItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageItem;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView textItemName;

  @NonNull
  public final TextView textItemPrice;

  private StoreItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageItem,
      @NonNull LinearLayout itemLayout, @NonNull TextView textItemName,
      @NonNull TextView textItemPrice) {
    this.rootView = rootView;
    this.imageItem = imageItem;
    this.itemLayout = itemLayout;
    this.textItemName = textItemName;
    this.textItemPrice = textItemPrice;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_store_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // With attachToParent true, parent must be non-null, since the root is added to it by hand
    // before binding.
    return bind(root);
  }

  @NonNull
  public static StoreItemBinding bind(@NonNull View rootView) {
    int id;
    // The break carries the last id assigned out of the block, so the error below names exactly
    // the child that was not found.
    missingId: {
      id = R.id.image_item;
      ImageView imageItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageItem == null) {
        break missingId;
      }

      // itemLayout is the root itself, cast rather than looked up, so it can never be missing. It
      // and rootView are the same LinearLayout, and a root of another type throws
      // ClassCastException here.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.text_item_name;
      TextView textItemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textItemName == null) {
        break missingId;
      }

      id = R.id.text_item_price;
      TextView textItemPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textItemPrice == null) {
        break missingId;
      }

      return new StoreItemBinding((LinearLayout) rootView, imageItem, itemLayout, textItemName,
          textItemPrice);
    }
    // Reached only by a break; converts id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
