/*
 * Shows a full-screen about page with /about.png centred on white, and replaces itself with a new
 * MenuCanvas through AppUtil when the right soft key is pressed. The constructor records the
 * full-screen size in AppUtil, which paint then uses.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AboutCanvas extends Canvas {
    private Image aboutImage = null;

    /**
     * Full-screen mode is set first so that the sizes stored in AppUtil are the full-screen ones.
     */
    public AboutCanvas() {
        setFullScreenMode(true);
        AppUtil.screenHeight = getHeight();
        AppUtil.screenWidth  = getWidth();
        try {
            aboutImage = Image.createImage("/about.png");
        } catch (Exception ex) {
            // A load failure is only logged, and aboutImage then stays null.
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
        // Anchor 3 is HCENTER|VCENTER, so the image's centre lands on the screen's centre.
        graphics.drawImage(aboutImage, AppUtil.screenWidth / 2, AppUtil.screenHeight / 2, 3);
    }
}
