/*
 * Binds a single TextView with id text_game_timer. inflate adds the layout's views straight into
 * parent and then binds parent itself, so the stored root is the caller's container rather than a
 * newly created view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class GameTimerBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textGameTimer;

  private GameTimerBinding(@NonNull View rootView, @NonNull TextView textGameTimer) {
    this.rootView = rootView;
    this.textGameTimer = textGameTimer;
  }

  @NonNull
  public static GameTimerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_game_timer;
      TextView textGameTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textGameTimer == null) {
        break missingId;
      }

      return new GameTimerBinding(rootView, textGameTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GameTimerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check is needed because @NonNull is not enforced at run time. Without it, a
    // null parent would reach the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.fragment_game_game_timer, parent);
    // Binding parent works because inflating into it attached the new views beneath it, where the
    // id lookup can find them.
    return bind(parent);
  }
}
