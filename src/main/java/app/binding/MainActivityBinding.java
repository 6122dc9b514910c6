/*
 * Binds the main activity layout: a root ConstraintLayout with two FrameLayout containers and a
 * nested ToolbarBinding. The one-argument inflate delegates with no parent and no attachment. The
 * three-argument inflate and bind look each id up in order and throw a NullPointerException that
 * names the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class MainActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final FrameLayout popUp;

  /**
   * This field holds the binding for the view with id toolbar_default, which the constructor
   * receives under the name toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbarDefault;

  private MainActivityBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bannerAd,
      @NonNull FrameLayout popUp, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.popUp = popUp;
    this.toolbarDefault = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With parent null the inflater has nothing to take layout params from. Because attachToParent
    // is false, addView is never reached on the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that any attaching happens explicitly below, and only when
    // requested.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. For example, if layout_pop_up is missing, bannerAd was found,
    // id equals R.id.layout_pop_up, and that name ends the exception message.
    int id;
    missingId: {
      id = R.id.layout_banner_ad;
      FrameLayout bannerAd = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.layout_pop_up;
      FrameLayout popUp = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (popUp == null) {
        break missingId;
      }

      id = R.id.toolbar_default;
      View toolbarDefault = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDefault == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarDefault);

      return new MainActivityBinding((ConstraintLayout) rootView, bannerAd, popUp, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
