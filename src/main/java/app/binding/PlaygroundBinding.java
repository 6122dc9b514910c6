/*
 * Wraps a layout whose root is a RelativeLayout and which has no required children. bind therefore
 * performs no id lookups and cannot fail on a missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.seldezo.mono4.R;

public final class PlaygroundBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout playground;

  private PlaygroundBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout playground) {
    this.rootView = rootView;
    this.playground = playground;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaygroundBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_game_playground, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaygroundBinding bind(@NonNull View rootView) {
    // Guards explicitly because @NonNull is only an annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up referring to the same object, the root itself. A root that is not a
    // RelativeLayout throws a ClassCastException here.
    RelativeLayout playground = (RelativeLayout) rootView;

    return new PlaygroundBinding((RelativeLayout) rootView, playground);
  }
}
