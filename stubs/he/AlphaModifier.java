// A stand-in for the particle library's AlphaModifier, written from its callers: changes nothing, as no particle is drawn.
package he;

import android.view.animation.Interpolator;

public class AlphaModifier {
    public AlphaModifier(int initialValue, int finalValue, long startMillis, long endMillis, Interpolator interpolator) {
    }
}
