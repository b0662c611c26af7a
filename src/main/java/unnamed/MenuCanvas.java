/*
 * Shows the main menu on a full-screen canvas, with one of four labels visible at a time. Left and
 * right cycle the shared AppUtil.menuIndex with wraparound and repaint; fire opens the selected
 * screen by popping this canvas and pushing the new one. Whether the first option opens a title
 * screen or the level screen depends on whether a saved record exists when the menu is built.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas {
    private int screenWidth;
    private int screenHeight;
    private Image background = null;
    private Image menuImage = null;
    private Image arrowImage = null;
    /**
     * Four {x, y, width, height} source rectangles in menu.png, indexed by AppUtil.menuIndex 0 to 3.
     * As bytes, each value must stay within -128..127.
     */
    public byte[][] menuRegions;
    private boolean firstRun;

    public MenuCanvas() {
        this.menuRegions = new byte[][] { { 0, 0, 78, 57 }, { 81, 0, 78, 63 }, { 81, 69, 78, 62 }, { 0, 61, 78, 71 } };
        this.firstRun = true;
        this.setFullScreenMode(true);
        this.screenWidth = AppUtil.screenWidth;
        this.screenHeight = AppUtil.screenHeight;
        this.loadImages();
        // firstRun ends up true only when loadRecords returns null for this record store name.
        if (AppUtil.loadRecords("jihuo000_RMS") == null) {
            this.firstRun = true;
        } else {
            this.firstRun = false;
        }
        System.gc();
    }

    public final void loadImages() {
        try {
            this.background = Image.createImage("/main.png");
            this.menuImage = Image.createImage("/menu.png");
            this.arrowImage = Image.createImage("/arrow.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void paint(final Graphics graphics) {
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        graphics.drawImage(this.background, 0, 0, 20);
        // Anchor 33 is BOTTOM|HCENTER: two parts of arrow.png sit at x 60 and x 180, on either
        // side of the label drawn at x 120.
        graphics.drawRegion(this.arrowImage, 0, 0, 25, 15, 0, 60, 270, 33);
        graphics.drawRegion(this.arrowImage, 25, 0, 24, 15, 0, 180, 270, 33);
        // AppUtil.menuIndex must stay in 0 to 3, or the row lookup throws.
        graphics.drawRegion(this.menuImage, this.menuRegions[AppUtil.menuIndex][0], this.menuRegions[AppUtil.menuIndex][1], this.menuRegions[AppUtil.menuIndex][2], this.menuRegions[AppUtil.menuIndex][3], 0, 120, 290, 33);
    }

    private void activateSelected() {
        switch (AppUtil.menuIndex) {
            case 0: {
                if (this.firstRun) {
                    final TitleScreen2 titleScreen = new TitleScreen2();
                    // Popping before pushing replaces the menu rather than stacking over it.
                    AppUtil.popCanvas();
                    AppUtil.pushCanvas(titleScreen);
                    break;
                }
                AppUtil.level = 1;
                final LevelScreen levelScreen = new LevelScreen();
                AppUtil.popCanvas();
                AppUtil.pushCanvas(levelScreen);
                break;
            }
            case 1: {
                final HelpScreen helpScreen = new HelpScreen();
                AppUtil.popCanvas();
                AppUtil.pushCanvas(helpScreen);
                break;
            }
            case 2: {
                final AboutCanvas aboutCanvas = new AboutCanvas();
                AppUtil.popCanvas();
                AppUtil.pushCanvas(aboutCanvas);
                break;
            }
            case 3: {
                AppUtil.exitApp();
                break;
            }
        }
    }

    public final void keyPressed(final int n) {
        // Game actions 2, 5 and 8 are LEFT, RIGHT and FIRE; other keys are ignored. Example: LEFT
        // at index 0 wraps to 3.
        switch (this.getGameAction(n)) {
            case 2: {
                if (AppUtil.menuIndex == 0) {
                    AppUtil.menuIndex = 3;
                } else {
                    --AppUtil.menuIndex;
                }
                this.repaint();
                break;
            }
            case 5: {
                if (AppUtil.menuIndex == 3) {
                    AppUtil.menuIndex = 0;
                } else {
                    ++AppUtil.menuIndex;
                }
                this.repaint();
                break;
            }
            case 8: {
                this.activateSelected();
                break;
            }
        }
    }
}
