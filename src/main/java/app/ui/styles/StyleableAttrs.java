/*
 * Re-exports entries of the generated R.styleable so that the custom views read their attributes
 * through one class. The int arrays are passed to obtainStyledAttributes. The int fields are
 * indices into those arrays.
 */
package app.ui.styles;

import com.seldezo.mono4.R;

/**
 * The custom views' attribute sets, as the generated R.styleable holds them (res/values/attrs.xml).
 */
public final class StyleableAttrs {
    public static final int[] ScoreBoardView = R.styleable.ScoreBoardView;
    public static final int[] TextBoardView = R.styleable.TextBoardView;
    public static final int TextBoardView_text = R.styleable.TextBoardView_text;
    public static final int[] RunningLineView = R.styleable.RunningLineView;
    public static final int RunningLineView_text = R.styleable.RunningLineView_text;
    public static final int[] ManipulatorView = R.styleable.ManipulatorView;
    /** ScoreBoardPlayerView: 0 playerColor, 1 playerId. */
    public static final int[] attrIds156 = R.styleable.ScoreBoardPlayerView;

    /**
     * Private, so this holder of constants is never instantiated.
     */
    private StyleableAttrs() {
    }
}
