/*
 * Gives typed access to the parts of the manipulator layout: the balk, claw, chip, fixation and
 * wheel images, two nested ConstraintLayouts for claw_layout and manipulator_layout, and five
 * plain View emitters for sparks and smoke. bind requires all sixteen child ids to be present and
 * stops at the first missing one. inflate creates fragment_manipulator and hands it to bind. The
 * root appears twice, as the private root and as the public rootLayout, and both refer to the same
 * ConstraintLayout object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class ManipulatorBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView balkBack;

  @NonNull
  public final ImageView balkFront;

  /**
   * Typed as plain View, like the other four emitter fields, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final View centerSparksEmitter;

  @NonNull
  public final ImageView chipImage;

  /**
   * An ImageView found under claw_binding, not a nested binding object.
   */
  @NonNull
  public final ImageView clawBinding;

  @NonNull
  public final ConstraintLayout clawLayout;

  @NonNull
  public final ImageView clawLeft;

  @NonNull
  public final ImageView clawRight;

  @NonNull
  public final ImageView fixation;

  @NonNull
  public final View leftSmokeEmitter;

  @NonNull
  public final View leftSparksEmitter;

  /**
   * The same object as the private root, because bind assigns rootView to both without a lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A child ConstraintLayout found under manipulator_layout, distinct from rootLayout.
   */
  @NonNull
  public final ConstraintLayout manipulatorLayout;

  @NonNull
  public final View rightSmokeEmitter;

  @NonNull
  public final View rightSparksEmitter;

  @NonNull
  public final ImageView wheelLeft;

  @NonNull
  public final ImageView wheelRight;

  private ManipulatorBinding(@NonNull ConstraintLayout root, @NonNull ImageView balkBack,
      @NonNull ImageView balkFront, @NonNull View centerSparksEmitter,
      @NonNull ImageView chipImage, @NonNull ImageView clawBinding,
      @NonNull ConstraintLayout clawLayout, @NonNull ImageView clawLeft,
      @NonNull ImageView clawRight, @NonNull ImageView fixation, @NonNull View leftSmokeEmitter,
      @NonNull View leftSparksEmitter, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout manipulatorLayout, @NonNull View rightSmokeEmitter,
      @NonNull View rightSparksEmitter, @NonNull ImageView wheelLeft,
      @NonNull ImageView wheelRight) {
    this.root = root;
    this.balkBack = balkBack;
    this.balkFront = balkFront;
    this.centerSparksEmitter = centerSparksEmitter;
    this.chipImage = chipImage;
    this.clawBinding = clawBinding;
    this.clawLayout = clawLayout;
    this.clawLeft = clawLeft;
    this.clawRight = clawRight;
    this.fixation = fixation;
    this.leftSmokeEmitter = leftSmokeEmitter;
    this.leftSparksEmitter = leftSparksEmitter;
    this.rootLayout = rootLayout;
    this.manipulatorLayout = manipulatorLayout;
    this.rightSmokeEmitter = rightSmokeEmitter;
    this.rightSparksEmitter = rightSparksEmitter;
    this.wheelLeft = wheelLeft;
    this.wheelRight = wheelRight;
  }

  /**
   * Runs sixteen lookups, storing each id before its lookup, plus an unchecked cast of rootView
   * itself.
   */
  @NonNull
  public static ManipulatorBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block with its id to report it.
    int id;
    missingId:
    {
      id = R.id.balk_back;
      ImageView balkBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.balk_back);
      if (balkBack == null) {
        break missingId;
      }

      id = R.id.balk_front;
      ImageView balkFront = (ImageView) ViewBindings.findChildViewById(rootView, R.id.balk_front);
      if (balkFront == null) {
        break missingId;
      }

      // Emitter views are not cast, so a view of any type under these ids passes the check.
      id = R.id.center_sparks_emitter;
      View centerSparksEmitter = ViewBindings.findChildViewById(rootView, R.id.center_sparks_emitter);
      if (centerSparksEmitter == null) {
        break missingId;
      }

      id = R.id.chip_image;
      ImageView chipImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.chip_image);
      if (chipImage == null) {
        break missingId;
      }

      id = R.id.claw_binding;
      ImageView clawBinding = (ImageView) ViewBindings.findChildViewById(rootView, R.id.claw_binding);
      if (clawBinding == null) {
        break missingId;
      }

      id = R.id.claw_layout;
      ConstraintLayout clawLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.claw_layout);
      if (clawLayout == null) {
        break missingId;
      }

      id = R.id.claw_left;
      ImageView clawLeft = (ImageView) ViewBindings.findChildViewById(rootView, R.id.claw_left);
      if (clawLeft == null) {
        break missingId;
      }

      id = R.id.claw_right;
      ImageView clawRight = (ImageView) ViewBindings.findChildViewById(rootView, R.id.claw_right);
      if (clawRight == null) {
        break missingId;
      }

      id = R.id.fixation;
      ImageView fixation = (ImageView) ViewBindings.findChildViewById(rootView, R.id.fixation);
      if (fixation == null) {
        break missingId;
      }

      id = R.id.left_smoke_emitter;
      View leftSmokeEmitter = ViewBindings.findChildViewById(rootView, R.id.left_smoke_emitter);
      if (leftSmokeEmitter == null) {
        break missingId;
      }

      id = R.id.left_sparks_emitter;
      View leftSparksEmitter = ViewBindings.findChildViewById(rootView, R.id.left_sparks_emitter);
      if (leftSparksEmitter == null) {
        break missingId;
      }

      // Sets no id and makes no null check because rootView is the argument itself. A root that is
      // not a ConstraintLayout fails here with ClassCastException, and the same cast is repeated
      // when the constructor is called.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // id is reassigned here, so a missing manipulator_layout is reported under its own id and
      // not under left_sparks_emitter.
      id = R.id.manipulator_layout;
      ConstraintLayout manipulatorLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.manipulator_layout);
      if (manipulatorLayout == null) {
        break missingId;
      }

      id = R.id.right_smoke_emitter;
      View rightSmokeEmitter = ViewBindings.findChildViewById(rootView, R.id.right_smoke_emitter);
      if (rightSmokeEmitter == null) {
        break missingId;
      }

      id = R.id.right_sparks_emitter;
      View rightSparksEmitter = ViewBindings.findChildViewById(rootView, R.id.right_sparks_emitter);
      if (rightSparksEmitter == null) {
        break missingId;
      }

      id = R.id.wheel_left;
      ImageView wheelLeft = (ImageView) ViewBindings.findChildViewById(rootView, R.id.wheel_left);
      if (wheelLeft == null) {
        break missingId;
      }

      id = R.id.wheel_right;
      ImageView wheelRight = (ImageView) ViewBindings.findChildViewById(rootView, R.id.wheel_right);
      if (wheelRight == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null views.
      return new ManipulatorBinding((ConstraintLayout) rootView, balkBack, balkFront,
          centerSparksEmitter, chipImage, clawBinding, clawLayout, clawLeft, clawRight, fixation,
          leftSmokeEmitter, leftSparksEmitter, rootLayout, manipulatorLayout, rightSmokeEmitter,
          rightSparksEmitter, wheelLeft, wheelRight);
    }
    // For example, if only wheel_right is missing, fifteen lookups succeed, id ends as
    // R.id.wheel_right, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ManipulatorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The parent is passed only for layout params. Attaching happens by hand when attachToRoot is
    // true, and a null root then makes addView throw.
    View rootView = inflater.inflate(R.layout.fragment_manipulator, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }
}
