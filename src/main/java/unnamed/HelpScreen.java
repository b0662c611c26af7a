package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The menu's second entry: the help image centred on a white screen. AboutCanvas is its twin.
 */
public final class HelpScreen extends Canvas {
    private Image helpImage = null;

    public HelpScreen() {
        setFullScreenMode(true);
        AppUtil.screenHeight = getHeight();
        AppUtil.screenWidth  = getWidth();
        // A load failure is only printed, and helpImage stays null.
        try {
            helpImage = Image.createImage("/help.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void keyPressed(int keyCode) {
        if (KeyChecks.isRightSoftKey(keyCode)) {
            MenuCanvas menu = new MenuCanvas();
            AppUtil.popCanvas();
            AppUtil.pushCanvas(menu);
        }
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, AppUtil.screenWidth, AppUtil.screenHeight);
        graphics.drawImage(helpImage, AppUtil.screenWidth / 2, AppUtil.screenHeight / 2, 3);
    }
}
