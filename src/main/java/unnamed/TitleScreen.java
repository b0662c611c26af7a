package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The pause screen. GameView pauses the world and pushes it; a soft key or FIRE pops it, which
 * shows the GameView again, and unpauses.
 */
public final class TitleScreen extends Canvas {

    public TitleScreen() {
        setFullScreenMode(true);
    }

    public final void keyPressed(int keyCode) {
        if (KeyChecks.isLeftSoftKey(keyCode) || KeyChecks.isRightSoftKey(keyCode)
                || getGameAction(keyCode) == FIRE) {
            AppUtil.popCanvas();
            AppUtil.game.paused = false;
        }
    }

    public final void paint(Graphics graphics) {
        AppUtil.drawMessage(graphics, "Paused - press a soft key");
    }
}
