package navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * An action with no arguments (Navigation's ActionOnlyNavDirections under the actions' name).
 */
public final class ActionOnly implements NavAction {
    private final int actionId;

    public ActionOnly(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @NonNull
    @Override
    public Bundle toBundle() {
        return new Bundle();
    }
}
