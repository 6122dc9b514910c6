/*
 * Builds androidx NavDirections for two destinations: the puzzle menu as an argument-free
 * ActionOnlyNavDirections, and classic settings as ActionClassicSettings, which carries a player
 * config array and a playground config. The classic settings action keeps both values in a map
 * filled once by its private constructor and hands them over as a Bundle from getArguments. Its
 * packing and type branching match the NavAction version in NavigationActions, but it implements
 * NavDirections from the androidx navigation library instead.
 */
package com.seldezo.mono4.ui.achievements;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.seldezo.mono4.R;
import com.seldezo.mono4.core.models.PlayerConfig;
import com.seldezo.mono4.core.models.PlaygroundConfig;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class AchievementsActions {
    @NonNull
    public static NavDirections openPuzzleMenu() {
        return new ActionOnlyNavDirections(R.id.action_puzzle_menu);
    }

    @NonNull
    public static AchievementsActions.ActionClassicSettings openClassicSettings(PlayerConfig[] playersConfigs, PlaygroundConfig playgroundConfig) {
        // Public entry point, since the constructor is private; null arguments are accepted and
        // stored as null entries.
        return new AchievementsActions.ActionClassicSettings(playersConfigs, playgroundConfig);
    }

    /**
     * Packs the player and playground configs for the classic settings destination. getArguments
     * writes them under the same keys the getters read.
     */
    public static class ActionClassicSettings implements NavDirections {
        /**
         * Both keys are put by the constructor even for null values, so the containsKey guards in
         * getArguments and equals always pass.
         */
        private final HashMap arguments = new HashMap();

        private ActionClassicSettings(PlayerConfig[] playersConfigs, PlaygroundConfig playgroundConfig) {
            this.arguments.put("playersConfigs", playersConfigs);
            this.arguments.put("playgroundConfig", playgroundConfig);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("playersConfigs")) {
                PlayerConfig[] playersConfigs = (PlayerConfig[])this.arguments.get("playersConfigs");
                bundle.putParcelableArray("playersConfigs", playersConfigs);
            }

            if (this.arguments.containsKey("playgroundConfig")) {
                PlaygroundConfig playgroundConfig = (PlaygroundConfig)this.arguments.get("playgroundConfig");
                // Parcelable is preferred; Serializable is the fallback for non-null values
                if (Parcelable.class.isAssignableFrom(PlaygroundConfig.class) || playgroundConfig == null) {
                    // The check is on the declared class, so all instances take the same branch; a
                    // null playground config is written as a null Parcelable whatever interfaces
                    // the class has.
                    bundle.putParcelable("playgroundConfig", (Parcelable)Parcelable.class.cast(playgroundConfig));
                } else {
                    if (!Serializable.class.isAssignableFrom(PlaygroundConfig.class)) {
                        // Thrown only from getArguments, and only for a non-null value of a
                        // PlaygroundConfig class that is neither Parcelable nor Serializable, so
                        // construction itself never fails here.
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
                AchievementsActions.ActionClassicSettings that = (AchievementsActions.ActionClassicSettings)object;
                if (this.arguments.containsKey("playersConfigs") != that.arguments.containsKey("playersConfigs")) {
                    return false;
                } else if (this.getPlayersConfigs() != null ? this.getPlayersConfigs().equals(that.getPlayersConfigs()) : that.getPlayersConfigs() == null) {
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
            int result = 1;
            // Each step multiplies the running result by 31 before adding the next part; with both
            // configs null it goes 1, 31, 961, then 29791 plus the action id.
            result = 31 * result + Arrays.hashCode(this.getPlayersConfigs());
            result = 31 * result + (this.getPlaygroundConfig() != null ? this.getPlaygroundConfig().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The players array is concatenated as an object, so it prints as type-and-hash text,
            // not its elements.
            return "ActionClassicSettings(actionId=" + this.getActionId() + "){playersConfigs=" + this.getPlayersConfigs() + ", playgroundConfig=" + this.getPlaygroundConfig() + "}";
        }
    }
}
