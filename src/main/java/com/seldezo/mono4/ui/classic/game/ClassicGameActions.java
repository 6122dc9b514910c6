/*
 * Builds navigation actions: a store action that carries only an action id, and a hint action that
 * carries a title, a description and an animation id. actionHint delegates to openHint, which
 * calls the private ActionHint constructor. The constructor rejects a null title or description
 * and stores all three values in a map. toBundle copies them to a Bundle under the keys the
 * getters read, while equals and hashCode compare and hash the same three values plus the constant
 * action id.
 */
package com.seldezo.mono4.ui.classic.game;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.seldezo.mono4.R;

import java.util.HashMap;

import navigation.ActionOnly;
import navigation.NavAction;

/**
 * Actions reachable from the classic game screen.
 */
public class ClassicGameActions {
    @NonNull
    public static NavAction actionStoreGlobal() {
        return new ActionOnly(R.id.action_store_global);
    }

    @NonNull
    public static ClassicGameActions.ActionHint actionHint(@NonNull String title, @NonNull String description, int animationId) {
        return openHint(title, description, animationId);
    }

    @NonNull
    public static ClassicGameActions.ActionHint openHint(@NonNull String title, @NonNull String description, int animationId) {
        return new ClassicGameActions.ActionHint(title, description, animationId);
    }

    public static class ActionHint implements NavAction {
        /**
         * Keyed by argument name; holds two Strings and the animation id boxed as an Integer, and
         * all three keys are present after construction.
         */
        private final HashMap arguments = new HashMap();

        private ActionHint(@NonNull String title, @NonNull String description, int animationId) {
            // Title is checked first, so when both strings are null the exception names title and
            // nothing is stored; the @NonNull annotations alone do not stop a null at run time.
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("title", title);
                if (description == null) {
                    throw new IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("description", description);
                    // Autoboxed to Integer; toBundle and getAnimationId unbox it again through an
                    // Integer cast.
                    this.arguments.put("animation_id", animationId);
                }
            }
        }

        @Override
        @NonNull
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            // Always true after construction, so the bundle always holds all three keys.
            if (this.arguments.containsKey("title")) {
                String title = (String)this.arguments.get("title");
                bundle.putString("title", title);
            }

            if (this.arguments.containsKey("description")) {
                String description = (String)this.arguments.get("description");
                bundle.putString("description", description);
            }

            if (this.arguments.containsKey("animation_id")) {
                int animationId = (Integer)this.arguments.get("animation_id");
                bundle.putInt("animation_id", animationId);
            }

            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_hint;
        }

        public int getAnimationId() {
            // Unboxing cannot hit a null here, because the constructor always stores a boxed int
            // under this key.
            return (Integer)this.arguments.get("animation_id");
        }

        @NonNull
        public String getDescription() {
            return (String)this.arguments.get("description");
        }

        @NonNull
        public String getTitle() {
            return (String)this.arguments.get("title");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ClassicGameActions.ActionHint that = (ClassicGameActions.ActionHint)object;
                // Fields are compared in constructor order, returning false at the first mismatch;
                // the null branches never apply, since the constructor refuses null strings.
                if (this.arguments.containsKey("title") != that.arguments.containsKey("title")) {
                    return false;
                } else if (this.getTitle() != null ? !this.getTitle().equals(that.getTitle()) : that.getTitle() != null) {
                    return false;
                } else if (this.arguments.containsKey("description") != that.arguments.containsKey("description")) {
                    return false;
                } else if (this.getDescription() != null ? !this.getDescription().equals(that.getDescription()) : that.getDescription() != null) {
                    return false;
                } else if (this.arguments.containsKey("animation_id") != that.arguments.containsKey("animation_id")) {
                    return false;
                } else if (this.getAnimationId() != that.getAnimationId()) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // For title "a", description "b" and animation id 5, the running result goes 1, 128,
            // 4066, 126051, then 3907581 plus the action id.
            result = 31 * result + (this.getTitle() != null ? this.getTitle().hashCode() : 0);
            result = 31 * result + (this.getDescription() != null ? this.getDescription().hashCode() : 0);
            result = 31 * result + this.getAnimationId();
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionHint(actionId=" + this.getActionId() + "){title=" + this.getTitle() + ", description=" + this.getDescription() + ", animationId=" + this.getAnimationId() + "}";
        }
    }
}
