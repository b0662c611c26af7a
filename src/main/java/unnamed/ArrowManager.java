/*
 * Owns the current level's backdrop stage and a row of blinking arrow markers. The constructor
 * loads the arrowhead image and picks the stage; spawnArrows adds markers, and updateArrows and
 * paint drive them. clear empties everything until refreshStage picks a stage again.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ArrowManager {

    public int offsetX = 0;
    public Actor stage = null;
    public Sprite arrowhead = null;
    private Vector arrows = new Vector();

    /**
     * If loading fails, the trace is printed and arrowhead stays null.
     */
    public ArrowManager(){
        try {
            Image image = Image.createImage("/arrowhead.png");
            arrowhead = new Sprite(image, image.getWidth(), image.getHeight());
        }catch (Exception e){
            e.printStackTrace();
        }
        selectStage();
    }

    /**
     * Levels pair up on four stages. Any other level leaves stage unchanged: null after
     * construction or clear.
     */
    public final void selectStage() {
        switch (AppUtil.level) {
            case 1 ->  createStageOne();
            case 2 ->  createStageOne();
            case 3 ->  createStageTwo();
            case 4 ->  createStageTwo();
            case 5 ->  createStageThree();
            case 6 ->  createStageThree();
            case 7 ->  createStageFour();
            case 8 ->  createStageFour();
        }
    }

    private void createStageOne(){
        stage = new Stage2();
    }
    private void createStageTwo(){
        stage = new Backdrop();
    }
    private void createStageThree(){
        stage = new BlinkBackdrop();
    }
    private void createStageFour(){
        stage = new Stage();
    }

    /**
     * Places six markers at x 50, 170, ..., 650 and y 200; each call adds six more.
     */
    public final void spawnArrows() {

        for (int i = 0; i < 6; i++) {
            BlinkingSprite arrow = new BlinkingSprite(arrowhead, 50 + i * 120, 200);
            arrows.addElement(arrow);
        }
    }

    /**
     * The stage is drawn first so the markers appear over it.
     */
    public final void paint(Graphics g) {
        stage.paint(g);
        for (int i = 0; i < arrows.size(); i++) {
            Entity arrow;
            (arrow = (Entity) arrows.elementAt(i)).paint(g);
        }
    }

    public final void updateArrows() {
        for (int i = 0; i < arrows.size(); i++) {
            Entity arrow;
            (arrow = (Entity) arrows.elementAt(i)).update();
        }
    }

    /**
     * Example on a 240 px screen: x must lie strictly between 120 and 600, and x 300 gives offsetX
     * -180.
     */
    public final void dragTo(int x) {
        if (x <= AppUtil.screenWidth / 2) return;
        if (x >= AppUtil.screenWidth * 2 + AppUtil.screenWidth / 2) return;
        offsetX = -(x - AppUtil.screenWidth / 2);
    }

    public final void refreshStage() {
        selectStage();
    }

    public final void clear() {
        offsetX = 0;
        arrows.removeAllElements();
        stage = null;
        System.gc();
    }
}
