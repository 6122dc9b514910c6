package navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

/**
 * The action classes' name for Navigation's NavDirections: their arguments come from toBundle.
 */
public interface NavAction extends NavDirections {
    @NonNull
    Bundle toBundle();

    @NonNull
    @Override
    default Bundle getArguments() {
        return toBundle();
    }
}
