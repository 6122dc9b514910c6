/*
 * Binds four TextViews under a root ConstraintLayout. It offers only bind and getRoot, so the
 * caller must supply an already inflated view. bind looks up text_4, text_m, text_ono and
 * text_status in that order and throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class StatusTextsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView textM;

  @NonNull
  public final TextView textOno;

  /**
   * Holds the view with id text_status, which the constructor receives as textStatus, so this
   * field name does not follow the id.
   */
  @NonNull
  public final TextView tvGameName;

  private StatusTextsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text4,
      @NonNull TextView textM, @NonNull TextView textOno, @NonNull TextView textStatus) {
    this.rootView = rootView;
    this.text4 = text4;
    this.textM = textM;
    this.textOno = textOno;
    this.tvGameName = textStatus;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusTextsBinding bind(@NonNull View rootView) {
    // id holds the id being searched; for example, a missing text_ono leaves id equal to
    // R.id.text_ono when the block is left.
    int id;
    missingId: {
      id = R.id.text_4;
      TextView text4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text_m;
      TextView textM = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textM == null) {
        break missingId;
      }

      id = R.id.text_ono;
      TextView textOno = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOno == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new StatusTextsBinding((ConstraintLayout) rootView, text4, textM, textOno, textStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
