/*
 * Gives app.game.view.ScorePanelView the name TurnProgressView in the views package.
 */
package views

typealias TurnProgressView = app.game.view.ScorePanelView
