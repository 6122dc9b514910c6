/*
 * Builds navigation actions as NavAction values: the four argument-free ones wrap a single R.id
 * action id in ActionOnly, while the classic settings action carries a player config array and a
 * playground config. Each action* method delegates to its open* counterpart, so both names give
 * equal results. ActionClassicSettings keeps its arguments in a map filled once by its private
 * constructor. toBundle copies them into a Bundle under the same string keys the getters read, and
 * equals, hashCode and toString all read through those getters.
 */
package com.seldezo.mono4.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.seldezo.mono4.R;
import com.seldezo.mono4.core.models.PlayerConfig;
import com.seldezo.mono4.core.models.PlaygroundConfig;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import navigation.NavAction;
import navigation.ActionOnly;

public class NavigationActions {
    @NonNull
    public static NavAction openStore() {
        return new ActionOnly(R.id.action_store);
    }

    @NonNull
    public static NavAction openSettings() {
        return new ActionOnly(R.id.action_settings);
    }

    @NonNull
    public static NavAction openPuzzleMenu() {
        return new ActionOnly(R.id.action_puzzle_menu);
    }

    @NonNull
    public static NavAction openOnboarding() {
        return new ActionOnly(R.id.action_onboarding);
    }

    // The names MainMenuFragment calls.
    public static NavAction actionStore() { return openStore(); }
    public static NavAction actionSettings() { return openSettings(); }
    public static NavAction actionPuzzleMenu() { return openPuzzleMenu(); }
    public static NavAction actionOnboarding() { return openOnboarding(); }
    public static ActionClassicSettings actionClassicSettings(PlayerConfig[] playersConfigs, PlaygroundConfig playgroundConfig) {
        return openClassicSettings(playersConfigs, playgroundConfig);
    }

    @NonNull
    public static NavigationActions.ActionClassicSettings openClassicSettings(PlayerConfig[] playersConfigs, PlaygroundConfig playgroundConfig) {
        // The only way to get an ActionClassicSettings, since its constructor is private; neither
        // argument is checked for null, and a null is stored as a null entry.
        return new NavigationActions.ActionClassicSettings(playersConfigs, playgroundConfig);
    }

    public static class ActionClassicSettings implements NavAction {
        /**
         * Keyed by argument name; the constructor puts both keys even for null values, so every
         * containsKey check below is true for any instance.
         */
        private final HashMap arguments = new HashMap();

        private ActionClassicSettings(PlayerConfig[] playersConfigs, PlaygroundConfig playgroundConfig) {
            this.arguments.put("playersConfigs", playersConfigs);
            this.arguments.put("playgroundConfig", playgroundConfig);
        }

        @Override
        @NonNull
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("playersConfigs")) {
                PlayerConfig[] playersConfigs = (PlayerConfig[])this.arguments.get("playersConfigs");
                bundle.putParcelableArray("playersConfigs", playersConfigs);
            }

            if (this.arguments.containsKey("playgroundConfig")) {
                PlaygroundConfig playgroundConfig = (PlaygroundConfig)this.arguments.get("playgroundConfig");
                // Parcelable is preferred; Serializable is the fallback for non-null values
                if (Parcelable.class.isAssignableFrom(PlaygroundConfig.class) || playgroundConfig == null) {
                    // The test is on the declared class, not the value, so every instance takes
                    // the same branch; a null config always lands here and is written as a null
                    // Parcelable.
                    bundle.putParcelable("playgroundConfig", (Parcelable)Parcelable.class.cast(playgroundConfig));
                } else {
                    if (!Serializable.class.isAssignableFrom(PlaygroundConfig.class)) {
                        // Reached only when PlaygroundConfig is neither Parcelable nor
                        // Serializable and the value is non-null, so the failure shows up when the
                        // bundle is built, not when the action is created.
                        throw new UnsupportedOperationException(PlaygroundConfig.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    bundle.putSerializable("playgroundConfig", (Serializable)Serializable.class.cast(playgroundConfig));
                }
            }

            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_classic_settings;
        }

        public PlayerConfig[] getPlayersConfigs() {
            return (PlayerConfig[])this.arguments.get("playersConfigs");
        }

        public PlaygroundConfig getPlaygroundConfig() {
            return (PlaygroundConfig)this.arguments.get("playgroundConfig");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                NavigationActions.ActionClassicSettings that = (NavigationActions.ActionClassicSettings)object;
                if (this.arguments.containsKey("playersConfigs") != that.arguments.containsKey("playersConfigs")) {
                    return false;
                } else if (Arrays.equals(this.getPlayersConfigs(), that.getPlayersConfigs())) {
                    if (this.arguments.containsKey("playgroundConfig") != that.arguments.containsKey("playgroundConfig")) {
                        return false;
                    } else if (this.getPlaygroundConfig() != null ? !this.getPlaygroundConfig().equals(that.getPlaygroundConfig()) : that.getPlaygroundConfig() != null) {
                        return false;
                    } else {
                        return this.getActionId() == that.getActionId();
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Arrays.hashCode hashes by content, matching Arrays.equals in equals. With both
            // configs null the running result goes 1, 31, 961, then 29791 plus the action id.
            int result = 1;
            result = 31 * result + Arrays.hashCode(this.getPlayersConfigs());
            result = 31 * result + (this.getPlaygroundConfig() != null ? this.getPlaygroundConfig().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The players array is concatenated as an object, so it prints as the default
            // type-and-hash text rather than its elements.
            return "ActionClassicSettings(actionId=" + this.getActionId() + "){playersConfigs=" + this.getPlayersConfigs() + ", playgroundConfig=" + this.getPlaygroundConfig() + "}";
        }
    }
}
