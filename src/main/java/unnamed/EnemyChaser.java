/*
 * Runs a melee enemy on two clocks. chooseDirection, at most every 500 ms, sets a heading toward
 * stage.player, or every 2 s, when within 45 px horizontally and 30 px vertically, starts the wait
 * that ends in one collideWith call. update, on a 50 ms tick, turns pendingHits into recoil,
 * pushback or dying and dispatches the state handler. busy marks an action in progress and blocks
 * a new heading or wait.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Enemy that walks toward stage.player one step at a time. States: 0 walk, 1 wait, 2 recoil
 * after a hit, 3 pushback after the third hit, 4 dying.
 */
public final class EnemyChaser extends Entity {

    /**
     * stuckCount counts update ticks that found pendingHits positive. The third such tick resets it
     * and ends in state 3 or 4.
     */
    private int dirX = -1, prevDirX = -1, dirY = -1, stuckCount = 0;
    private boolean vertical = false, finished = false, busy = false;
    private int state = 0;
    private long stateStart = 0L, now = 0L, lastScan = 0L, scanNow = 0L;
    private long lastReposition = 0L, lastStep = 0L, lastFrameTime = 0L;

    /**
     * Refused while busy; vertical wins if both deltas are non-zero. Resetting stateStart delays
     * the next update tick by 50 ms.
     */
    private void setHeading(int dx, int dy) {
        if (busy) return;
        state = 0;
        busy = true;
        if (dx != 0) {
            this.dirX = dx;
            vertical = false;
        }
        if (dy != 0) {
            this.dirY = dy;
            vertical = true;
        }
        frame = 0;
        stateStart = System.currentTimeMillis();
    }

    /**
     * Leaves frame as it is; waitTick counts up from it.
     */
    private void startWait() {
        if (busy) return;
        state = 1;
        busy = true;
        stateStart = System.currentTimeMillis();
    }


    public EnemyChaser( Sprite image, int x, int y, int sx, int sy) {
        speedX = sx;
        speedY = sy;
        posX = x;
        posY = y;
        damage = 200;
        health = 2500;
        hitWidth = 70;
        hitHeight = 56;
        hitOffsetY = 10;
        frame = 0;
        width = image.getWidth();
        height = image.getHeight();
        sprite = image;
    }

    public final boolean isFinished(){
        return finished;
    }

    /**
     * Runs every 500 ms. A heading gives two steps: frame 0 to 1 with a step, then past 1 back to
     * 0 with a step and busy cleared. A heading that reverses dirX is spent on its first tick
     * without moving, because prevDirX differs.
     */
    private void animateWalk() {
        now = System.currentTimeMillis();
        if (now - lastStep < 500L) return;
        lastStep = now;
        if (dirX != prevDirX) {
            prevDirX = dirX;
            busy = false;
        }
        if (busy) {
            frame++;
            if (frame > 1) { frame = 0; busy = false; }
            if (vertical) move(0, speedY * dirY);
            else move(speedX * dirX, 0);
        } else {
            frame = 0;
        }
    }

    private void updateTransform() {
        if (dirX == 1) sprite.setTransform(2);
        else if (dirX == -1) sprite.setTransform(0);
    }

    /**
     * Frames run 1, 2, 3, one per update tick. When frame passes 3 it rests on 2 and collideWith runs
     * once. The following tick returns to walking.
     */
    private void waitTick() {
        if (busy) {
            frame++;
            if (frame > 3) {
                frame = 2;
                busy = false;
                AppUtil.game.stage.collideWith(this);
            }
        } else {
            frame = 0;
            state = 0;
        }
    }

    /**
     * diffX < 0 means the player is to the right, so the heading is +1. When both gaps exceed the
     * limits, nextInt() % 2 is 0 for even values (horizontal) and ±1 for odd ones (vertical).
     * Within both limits no heading is set.
     */
    private void chooseDirection() {
        scanNow = System.currentTimeMillis();
        if (scanNow - lastScan < 500L) return;
        lastScan = scanNow;

        int diffX = posX - AppUtil.game.stage.player.posX;
        int diffY = posY - AppUtil.game.stage.player.posY;
        if (state == 2 || state == 3 || state == 4) return;
        if (Math.abs(diffX) > 45 && Math.abs(diffY) > 30) {
            Random rng = new Random();
            if (rng.nextInt() % 2 == 0) {
                if (diffX < 0) setHeading(1, 0);
                else setHeading(-1, 0);
            } else {
                if (diffY < 0) setHeading(0, 1);
                else setHeading(0, -1);
            }
        } else if (Math.abs(diffX) > 45 && Math.abs(diffY) <= 30) {
            if (diffX < 0) setHeading(1, 0);
            else setHeading(-1, 0);
        } else if (Math.abs(diffX) <= 45 && Math.abs(diffY) > 30) {
            if (diffY < 0) setHeading(0, 1);
            else setHeading(0, -1);
        }

        // Uses the scan time, so this check runs only on scan ticks and a wait starts at most
        // every 2 s; startWait is refused while a heading is still busy.
        if (scanNow - lastReposition < 2000L) return;
        lastReposition = scanNow;

        if (Math.abs(diffX) <= 45 && Math.abs(diffY) <= 30) {
            startWait();
        }
    }

    /**
     * Recoil lasts 1000 ms from the hit time update stored; hits that arrived meanwhile are then
     * discarded.
     */
    private void resetState() {
        now = System.currentTimeMillis();
        if (now - lastFrameTime < 1000L) return;
        lastFrameTime = now;
        pendingHits = 0;
        state = 0;
    }

    /**
     * Moves 15 px away from the player each tick for 300 ms; with ticks 50 ms apart that is 7
     * moves, 105 px.
     */
    private void faceAndTurn() {
        int diffX = posX - AppUtil.game.stage.player.posX;
        if (diffX > 0) move(15, 0);
        else move(-15, 0);
        now = System.currentTimeMillis();
        if (now - lastFrameTime < 300L) return;
        lastFrameTime = now;
        state = 0;
    }

    /**
     * Starts at frame 4, so one 70 ms step reaches 5 and sets finished.
     */
    private void dieAnimation() {
        now = System.currentTimeMillis();
        if (now - lastFrameTime < 70L) return;
        lastFrameTime = now;
        frame++;
        if (frame == 5) {
            finished = true;
            state = 0;
        }
    }

    /**
     * Several hits pending at one tick count once; health is read here but not changed.
     */
    public final void update() {
        chooseDirection();
        now = System.currentTimeMillis();
        if (now - stateStart < 50L) return;
        stateStart = now;

        if (pendingHits > 0) {
            lastFrameTime = now;
            stuckCount++;
            pendingHits = 0;
            if (stuckCount >= 3) {
                stuckCount = 0;
                // Pushback happens only while health is still positive; otherwise the third hit
                // starts dying.
                if (health > 0) {
                    state = 3;
                } else {
                    frame = 4;
                    state = 4;
                }
            } else if (health > 0) {
                // Hits one and two with health left add a blast at the enemy and start a recoil.
                AppUtil.game.projectiles.addBlast(posX, posY);
                state = 2;
            } else {
                frame = 4;
                state = 4;
            }
        }

        switch (state) {
            case 0 -> animateWalk();
            case 1 -> waitTick();
            case 2 -> resetState();
            case 3 -> faceAndTurn();
            case 4 -> dieAnimation();
        }
    }
    
    /**
     * Recoil and pushback show frame 0; walk, wait and dying use the current frame. Every state
     * sets the facing transform and centres the sprite on getScreenX() and posY.
     */
    public final void paint(Graphics g) {
        switch (state) {
            case 0:
                updateTransform();
                ((Sprite) sprite).setFrame(frame);
                sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY - sprite.getHeight() / 2);
                ((Sprite) sprite).paint(g);
                break;
            case 1:
                updateTransform();
                ((Sprite) sprite).setFrame(frame);
                sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY - sprite.getHeight() / 2);
                ((Sprite) sprite).paint(g);
                break;
            case 2:
                updateTransform();
                ((Sprite) sprite).setFrame(0);
                sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY - sprite.getHeight() / 2);
                ((Sprite) sprite).paint(g);
                break;
            case 3:
                updateTransform();
                ((Sprite) sprite).setFrame(0);
                sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY - sprite.getHeight() / 2);
                ((Sprite) sprite).paint(g);
                break;
            case 4:
                updateTransform();
                ((Sprite) sprite).setFrame(frame);
                sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY - sprite.getHeight() / 2);
                ((Sprite) sprite).paint(g);
                break;
        }
    }
}
