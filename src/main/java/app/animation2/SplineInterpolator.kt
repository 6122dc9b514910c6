/*
 * Maps animation progress through eleven cubic pieces, giving a curve that starts at 0, overshoots
 * above 1 and settles back to about 1 at the end. getInterpolation picks the piece whose range
 * first matches the input and evaluates that polynomial in Double.
 */
package app.animation2

import android.view.animation.Interpolator
import kotlin.math.pow

class SplineInterpolator: Interpolator {
    // Piecewise cubic curve; inputs outside every segment pass through unchanged.
    override fun getInterpolation(input: Float): Float {
        // Works in Double, but each power term is rounded to Float before it is scaled, so results
        // carry only Float-level precision.
        val x = input.toDouble()
        // Branches are tested in order, so a boundary value such as 0.2 belongs to the lower
        // piece, and NaN matches no branch and reaches else.
        val result = when
        {
            // Also catches negative inputs, which get this cubic instead of passing through. At
            // 0.1 it gives 21.65·0.001 + 9.783·0.1 ≈ 0.99995.
            x <= 0.1 ->
            {
                val num1: Double = x.pow(3.0).toFloat() * 21.65 - (10.0).pow(-55).toFloat() * 4.782 * x.pow(2.0).toFloat()
                val num2: Double = x * 9.783

                num1 + num2
            }
            // Meets the first piece near 1.0 at x = 0.1 and rises to about 1.70 at 0.2, which is
            // the overshoot.
            0.1 < x && x <= 0.2 ->
            {
                val num1: Double = x.pow(3.0).toFloat() * -408.251 + x.pow(2.0)
                    .toFloat() * 128.970 - x * 3.113
                val num2: Double = 0.429

                num1 + num2
            }
            0.2 < x && x <= 0.3 ->
            {
                val num1: Double = x.pow(3.0).toFloat() * 511.357 - x.pow(2.0).toFloat() * 422.794 + x * 107.239
                val num2: Double = 6.926

                num1 - num2
            }
            0.3 < x && x < 0.4 ->
            {
                val num1: Double = x.pow(3.0).toFloat() * 62.821 - x.pow(2.0).toFloat() * 19.113 - x * 13.865
                val num2: Double = 5.183

                num1 + num2
            }
            0.4 < x && x <= 0.5 ->
            {
                val num1: Double = x.pow(3.0).toFloat() * -262.645 + x.pow(2.0).toFloat() * 371.447 - x * 170.089
                val num2: Double = 26.013

                num1 + num2
            }
            0.5 < x && x <= 0.6 ->
            {
                val num1: Double = x.pow(3.0).toFloat() * -12.24 - x.pow(2.0).toFloat() * 4.159 + x * 17.714
                val num2: Double = 5.287

                num1 - num2
            }
            0.6 < x && x <= 0.7 ->
            {
                val num1: Double = x.pow(3.0).toFloat() * 111.606 - x.pow(2.0).toFloat() * 227.084 + x * 151.469
                val num2: Double = 32.038

                num1 - num2
            }
            0.7 < x && x <= 0.775 ->
            {
                val num1: Double = x.pow(3.0).toFloat() * 90.14 - x.pow(2.0).toFloat() * 182.004 + x * 119.913
                val num2: Double = 24.675

                num1 - num2
            }
            0.775 < x && x <= 0.850 ->
            {
                val num1: Double = x.pow(3.0).toFloat() * -171.018 + x
                    .pow(2.0).toFloat() * 425.188 - x * 350.661

                val num2: Double = 96.889

                num1 + num2
            }
            0.850 < x && x <= 0.925 ->
            {
                val num1: Double = x.pow(3.0).toFloat() * 1.340 - x
                    .pow(2.0).toFloat() * 14.325 + x * 22.925

                val num2: Double = 8.959

                num1 - num2
            }
            // Compares the original Float input, which equals x here. At 1.0 the terms give 47.139
            // − 141.418 + 140.486 − 45.207 = 1.0, so the animation ends on its target.
            0.925 < x && input <= 1 ->
            {
                val num1: Double = x.pow(3.0).toFloat() * 47.139 - x.pow(2.0).toFloat() * 141.418 + x * 140.486
                val num2: Double = 45.207

                num1 - num2
            }
            else ->
            {
                val num1: Double = x * 1.0

                num1
            }
        }
        return result.toFloat()
    }
}
