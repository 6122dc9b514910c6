/*
 * Turns sensor events into shake notifications. Each event's three axis values are scaled to g
 * units and combined into one magnitude, and above a threshold the listener's onShake is called.
 * Every method returns early while BelveRa.isCrashing(this) is true.
 */
package sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.belvera.BelveRa
import kotlin.math.sqrt

@Suppress("SameParameterValue")
class ShakeDetector : SensorEventListener {

    private var listener: OnShakeListener? = null

    fun setListener(listener: OnShakeListener?) {
        if (BelveRa.isCrashing(this)) return
        try {
            this.listener = listener
        } catch (e: Throwable) {
            BelveRa.handleThrowable(e, this)
        }
    }

    // Accuracy changes are ignored.
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (BelveRa.isCrashing(this)) return
    }

    override fun onSensorChanged(event: SensorEvent) {
        // While BelveRa reports this object as crashing, events are dropped.
        if (BelveRa.isCrashing(this)) return
        try {
            // Nothing is computed while no listener is set. For example, x = 25, y = 0 and z =
            // 9.81 m/s² give gX ≈ 2.55, gZ ≈ 1 and gForce ≈ 2.74, which exceeds the threshold.
            listener?.apply {
                val x: Float = event.values[0]
                val y: Float = event.values[1]
                val z: Float = event.values[2]
                val gX: Double = (x / SensorManager.GRAVITY_EARTH).toDouble()
                val gY: Double = (y / SensorManager.GRAVITY_EARTH).toDouble()
                val gZ: Double = (z / SensorManager.GRAVITY_EARTH).toDouble()

                // gForce will be close to 1 when there is no movement.
                val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)
                if (gForce > THRESHOLD_GFORCE) {
                    onShake()
                }
            }
        } catch (e: Throwable) {
            BelveRa.handleThrowable(e, this)
        }
    }

    interface OnShakeListener {
        fun onShake()
    }

    companion object {
        @SuppressWarnings("SpellCheckingInspection")
        private const val THRESHOLD_GFORCE = 2.3
    }
}
