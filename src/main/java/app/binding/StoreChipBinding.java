/*
 * Binds the fragment_store_chip layout, whose root is a LinearLayout, to typed fields: a chip
 * image, a check image and six texts for name, price, achievement, setup, sign-in and used.
 * inflate creates the tree, optionally attaches it, and delegates to bind. bind resolves the
 * children by ID in a fixed order, with the root taken as container partway through. It then
 * returns a complete holder or throws a NullPointerException naming the first missing ID.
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

public final class StoreChipBinding {
  /**
   * Returned by getRoot as a LinearLayout. It is the same object as container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final ImageView imageChip;

  /**
   * Not found by ID but taken from the root itself, since child lookups never match the root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView textAchievement;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textSetup;

  @NonNull
  public final TextView textSignIn;

  @NonNull
  public final TextView textUsed;

  private StoreChipBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageCheck,
      @NonNull ImageView imageChip, @NonNull LinearLayout container,
      @NonNull TextView textAchievement, @NonNull TextView textName, @NonNull TextView textPrice,
      @NonNull TextView textSetup, @NonNull TextView textSignIn, @NonNull TextView textUsed) {
    this.rootView = rootView;
    this.imageCheck = imageCheck;
    this.imageChip = imageChip;
    this.container = container;
    this.textAchievement = textAchievement;
    this.textName = textName;
    this.textPrice = textPrice;
    this.textSetup = textSetup;
    this.textSignIn = textSignIn;
    this.textUsed = textUsed;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreChipBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false defers attachment to addView so bind receives the layout root. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_store_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreChipBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its ID is then reported below.
    int id;
    missingId: {
      // For example, with image_check and text_price both absent, only image_check is named,
      // because lookups stop at the first null.
      id = R.id.image_check;
      ImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = R.id.image_chip;
      ImageView imageChip = ViewBindings.findChildViewById(rootView, id);
      if (imageChip == null) {
        break missingId;
      }

      // This cast sits between the lookups. A root that is not a LinearLayout passes both image
      // checks first, then throws ClassCastException before any text is looked up. A missing image
      // is still reported by ID.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.text_achievement;
      TextView textAchievement = ViewBindings.findChildViewById(rootView, id);
      if (textAchievement == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_setup;
      TextView textSetup = ViewBindings.findChildViewById(rootView, id);
      if (textSetup == null) {
        break missingId;
      }

      id = R.id.text_sign_in;
      TextView textSignIn = ViewBindings.findChildViewById(rootView, id);
      if (textSignIn == null) {
        break missingId;
      }

      id = R.id.text_used;
      TextView textUsed = ViewBindings.findChildViewById(rootView, id);
      if (textUsed == null) {
        break missingId;
      }

      // rootView and container receive the same LinearLayout, so either field gives the same view.
      return new StoreChipBinding((LinearLayout) rootView, imageCheck, imageChip, container,
          textAchievement, textName, textPrice, textSetup, textSignIn, textUsed);
    }
    // getResourceName converts the numeric ID into a readable package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
