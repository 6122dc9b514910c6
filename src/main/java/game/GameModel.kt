/*
 * Gives app.game.view.GameController the name GameModel in the game package.
 */
package game

typealias GameModel = app.game.view.GameController
