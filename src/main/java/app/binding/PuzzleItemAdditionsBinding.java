/*
 * Binds the fragment_puzzle_item_additions layout, made of two LinearLayout containers with their
 * texts and a separator image. inflate() builds the view tree and delegates to bind(). bind()
 * resolves each child by id in order and either returns a full binding or throws a
 * NullPointerException that names the first id it could not resolve.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.seldezo.mono4.R;

public final class PuzzleItemAdditionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both "button" fields are typed LinearLayout, not Button. Only the View and ViewGroup API is
   * available on them without a further cast.
   */
  @NonNull
  public final LinearLayout rewardedAdButton;

  @NonNull
  public final LinearLayout subscribeButton;

  /**
   * The separator is looked up with id separator, the same id StoreBinding uses. Each lookup
   * searches only its own root, so the two do not collide.
   */
  @NonNull
  public final ImageView separatorImage;

  @NonNull
  public final TextView rewardedAdText;

  @NonNull
  public final TextView subscribeText;

  private PuzzleItemAdditionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout rewardedAdButton, @NonNull LinearLayout subscribeButton,
      @NonNull ImageView separatorImage, @NonNull TextView rewardedAdText,
      @NonNull TextView subscribeText) {
    this.rootView = rootView;
    this.rewardedAdButton = rewardedAdButton;
    this.subscribeButton = subscribeButton;
    this.separatorImage = separatorImage;
    this.rewardedAdText = rewardedAdText;
    this.subscribeText = subscribeText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuzzleItemAdditionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation leaves the view detached so that the flag decides attachment below. The parent is
    // still used to build layout params.
    View root = inflater.inflate(R.layout.fragment_puzzle_item_additions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuzzleItemAdditionsBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups decides which id is reported when several are missing, because the
    // first null ends the block.
    missingId: {
      id = R.id.button_rewarded_ad;
      // A view with id button_rewarded_ad that is not a LinearLayout fails this cast with
      // ClassCastException.
      LinearLayout rewardedAdButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rewardedAdButton == null) {
        break missingId;
      }

      id = R.id.button_subscribe;
      LinearLayout subscribeButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.separator;
      ImageView separatorImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (separatorImage == null) {
        break missingId;
      }

      id = R.id.text_rewarded_ad;
      TextView rewardedAdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rewardedAdText == null) {
        break missingId;
      }

      id = R.id.text_subscribe;
      TextView subscribeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subscribeText == null) {
        break missingId;
      }

      // The unchecked cast means bind() accepts only roots that are ConstraintLayouts.
      return new PuzzleItemAdditionsBinding((ConstraintLayout) rootView, rewardedAdButton,
          subscribeButton, separatorImage, rewardedAdText, subscribeText);
    }
    // getResourceName turns the failing id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
