// A stand-in for the particle library's ParticleSystem, written from its callers: starts and stops and shows nothing.
package fe;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import he.AlphaModifier;
import he.ParticleModifier;

public class ParticleSystem {
    public ParticleSystem(Activity activity, int maxParticles, Drawable drawable, long timeToLive) {
    }

    public ParticleSystem(ViewGroup parentView, int maxParticles, Drawable drawable, long timeToLive) {
    }

    public void setSizeRange(float minScale, float maxScale) {
    }

    public void setSpeedRange(float minSpeed, float maxSpeed) {
    }

    public void setRotationRange(float minRotation, float maxRotation) {
    }

    public void setLaunchRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
    }

    public void setDriftRange(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
    }

    public void setGravity(float acceleration, int angle) {
    }

    public void setDuration(long duration, Interpolator interpolator) {
    }

    public void addModifier(ParticleModifier modifier) {
    }

    public void addModifier(AlphaModifier modifier) {
    }

    /** Starts emitting from the view; nothing is drawn. */
    public void attachTo(View emitter, int particlesPerSecond) {
    }

    /**
     * Does nothing here, whereas the library's emit sends particles from the view for emittingTime
     * milliseconds and then stops by itself.
     */
    public void emit(View emitter, int particlesPerSecond, int emittingTime) {
    }

    public void update(View emitter, int particlesPerSecond) {
    }

    public void stop() {
    }
}
