package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The step between the menu (or a cleared level) and play. The GameView built here starts the
 * thread that builds the world, or advances the level and resets it, and then pauses it. Once
 * that is done a key shows the GameView and unpauses play.
 */
public final class LevelScreen extends Canvas {
    private GameView gameView = null;

    public LevelScreen() {
        setFullScreenMode(true);
        gameView = new GameView(false);
    }

    /**
     * True once GameView.run has built or reset the world and paused it.
     */
    private boolean worldReady() {
        return AppUtil.game != null && AppUtil.game.ready && !AppUtil.game.transitioning
                && AppUtil.game.paused;
    }

    public final void keyPressed(int keyCode) {
        if (worldReady()) {
            AppUtil.popCanvas();
            AppUtil.pushCanvas(gameView);
            AppUtil.game.paused = false;
        }
    }

    public final void paint(Graphics graphics) {
        if (worldReady()) {
            AppUtil.drawMessage(graphics, "Level " + AppUtil.level + " - press a key");
        } else {
            AppUtil.drawMessage(graphics, "Loading...");
            // Painted again until the world stands.
            repaint();
        }
    }
}
