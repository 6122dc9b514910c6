/*
 * View contract with a single method that takes a rotation value as a Float.
 */
package app.game.view

interface RotationView {
    fun setRotation(value: Float)
}
