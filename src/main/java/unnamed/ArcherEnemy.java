/*
 * Drives a shooting enemy as a state machine: 0 walk, 1 horizontal shot, 2 downward shot, 3
 * recoil, 4 pushback, 5 dying. chooseDirection, on its own 500 ms clock, steers toward
 * stage.player and starts shooting when within 100 px horizontally. update, on a 50 ms tick, turns
 * pendingHits into recoil, pushback or dying and calls the current state's handler. busy marks an
 * action that still owes its step or shot, and every starter refuses to run while it is set.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class ArcherEnemy extends Entity {
    /**
     * Enemy that shoots arrows
     */

    private int dirX = -1, prevDirX = -1, dirY = -1, shotCount = 0;
    private boolean vertical = false, finished = false, busy = false;
    private int state = 0;
    private long stateStart = 0L, now = 0L, lastScan = 0L, scanNow = 0L;
    private long lastReposition = 0L, repositionNow = 0L, lastAim = 0L, aimNow = 0L;
    private long lastFire = 0L, lastFrame2 = 0L, lastShoot = 0L, lastHit = 0L;

    /**
     * Vertical wins if both deltas are non-zero. Resetting stateStart delays the next update tick
     * by 50 ms.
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


    public ArcherEnemy( Sprite image, int x, int y, int sx, int sy) {
        speedX = sx;
        speedY = sy;
        posX = x;
        posY = y;
        damage = 200;
        health = 12000;
        hitHeight = 50;
        hitWidth = 50;
        frame = 0;
        width = image.getWidth();
        height = image.getHeight();
        sprite = image;
    }

    public final boolean isFinished(){
        return finished;
    }

    /**
     * Runs every 70 ms. A busy tick takes one step and clears busy, so a heading yields at most
     * one step. A heading that reverses dirX is spent without moving, since the prevDirX check
     * clears busy first.
     */
    private void updateIdle() {
        now = System.currentTimeMillis();
        if (now - lastFire < 70L) return;
        lastFire = now;
        if (dirX != prevDirX) {
            prevDirX = dirX;
            busy = false;
        }
        if (busy) {
            busy = false;
            if (vertical) move(0, speedY * dirY);
            else move(speedX * dirX, 0);
        } else {
            frame = 0;
        }
    }

    /**
     * Transform 2 is Sprite.TRANS_MIRROR, used when dirX is 1.
     */
    private void applyTransform() {
        if (dirX == 1) sprite.setTransform(2);
        else if (dirX == -1) sprite.setTransform(0);
    }

    /**
     * The first call after startAiming fires one wave from half the sprite height above posY; the
     * next call finds busy clear and returns to walking.
     */
    private void fireArrow() {
        now = System.currentTimeMillis();
        if (now - lastShoot < 150L) return;
        lastShoot = now;
        if (busy) {
            busy = false;
            AppUtil.game.projectiles.addWave(posX, posY - ((Sprite) sprite).getHeight() / 2, dirX, 0);
        } else {
            frame = 0;
            state = 0;
        }
    }

    /**
     * Unthrottled, so it fires on the first tick after startAttack, from a full sprite height
     * above posY, and returns to walking on the next tick.
     */
    private void fireArrowDown() {
        if (busy) {
            busy = false;
            AppUtil.game.projectiles.addWave(posX, posY - ((Sprite) sprite).getHeight(), dirX, 1);
        } else {
            frame = 0;
            state = 0;
        }
    }

    /**
     * Example: archer at x 100 and player at x 200 give diffX -100, so the heading is +1 when the
     * vertical gap is 30 or less. When both gaps exceed the limits, nextInt() % 2 is 0 for even
     * values (horizontal) and ±1 for odd ones (vertical).
     */
    private void chooseDirection() {
        scanNow = System.currentTimeMillis();
        if (scanNow - lastScan < 500L) return;
        lastScan = scanNow;

        int diffX = posX - AppUtil.game.stage.player.posX;
        int diffY = posY - AppUtil.game.stage.player.posY;
        // No steering or shooting while recoiling, pushed back or dying.
        if (state == 3 || state == 4 || state == 5) return;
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

        // This is reached only on scan ticks, so aiming starts at most about once a second. busy
        // is cleared so that startAiming overrides a pending step.
        repositionNow = System.currentTimeMillis();
        if (repositionNow - lastReposition < 1000L) return;
        lastReposition = scanNow;

        if (Math.abs(diffX) <= 100) {
            busy = false;
            startAiming();
        }

        // Every 3 s the downward shot replaces the aim just started, again by clearing busy.
        aimNow = System.currentTimeMillis();
        if (aimNow - lastAim < 3000L) return;
        lastAim = aimNow;

        if (Math.abs(diffX) <= 100) {
            busy = false;
            startAttack();
        }
    }

    private void startAiming() {
        if (busy) return;
        frame = 0;
        state = 1;
        busy = true;
        stateStart = System.currentTimeMillis();
    }

    private void startAttack() {
        if (busy) return;
        frame = 0;
        state = 2;
        busy = true;
        stateStart = System.currentTimeMillis();
    }

    /**
     * Resumes walking 500 ms after the hit time update stored, discarding hits that arrived
     * meanwhile.
     */
    private void recover() {
        now = System.currentTimeMillis();
        if (now - lastHit < 500L) return;
        lastHit = now;
        pendingHits = 0;
        state = 0;
    }

    /**
     * diffX > 0 (archer right of the player) moves it 15 px further right. With ticks 50 ms apart
     * it moves at 0, 50 and 100 ms after the hit, 45 px in all.
     */
    private void turnToward() {
        int diffX = posX - AppUtil.game.stage.player.posX;
        if (diffX > 0) move(15, 0);
        else move(-15, 0);
        now = System.currentTimeMillis();
        if (now - lastHit < 100L) return;
        lastHit = now;
        state = 0;
    }

    private void dieAnimation() {
        now = System.currentTimeMillis();
        if (now - lastHit < 70L) return;
        lastHit = now;
        frame++;
        if (frame == 5) {
            finished = true;
            state = 0;
        }
    }

    /**
     * chooseDirection runs on every call, before the 50 ms gate, because it keeps its own clocks.
     */
    public final void update() {
        chooseDirection();
        now = System.currentTimeMillis();
        if (now - stateStart < 50L) return;
        stateStart = now;

        // Dying is excluded so that this 0/1 toggle cannot reset its frame count.
        if(now - lastFrame2 >= 500L && state != 5) {
            lastFrame2 = now;
            frame++;
            if(frame > 1) frame = 0;
        }

        // Any number of pending hits counts as one per tick; health is read here but not changed.
        if (pendingHits > 0) {
            lastHit = now;
            shotCount++;
            pendingHits = 0;
            // Third hit: pushback while health is positive, else dying from frame 3, which takes
            // two 70 ms steps.
            if (shotCount >= 3) {
                shotCount = 0;
                if (health > 0) {
                    state = 4;
                } else {
                    frame = 3;
                    state = 5;
                }
            } else if (health > 0) {
                // Hits one and two with health left cause a recoil and add a blast at the archer.
                state = 3;
                AppUtil.game.projectiles.addBlast(posX, posY);
            } else {
                frame = 3;
                state = 5;
            }
        }

        switch (state) {
            case 0 -> updateIdle();
            case 1 -> fireArrow();
            case 2 -> fireArrowDown();
            case 3 -> recover();
            case 4 -> turnToward();
            case 5 -> dieAnimation();
        }
    }
    
    /**
     * Recoil and dying keep the last transform set; recoil and pushback show fixed frame 2. Every
     * state centres the sprite on getScreenX() and posY.
     */
    public final void paint(Graphics g) {
        switch (state) {
            case 0:
                applyTransform();
                ((Sprite) sprite).setFrame(frame);
                sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY - sprite.getHeight() / 2);
                ((Sprite) sprite).paint(g);
                break;
            case 1:
                applyTransform();
                ((Sprite) sprite).setFrame(frame);
                sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY - sprite.getHeight() / 2);
                ((Sprite) sprite).paint(g);
                break;
            case 2:

                applyTransform();
                ((Sprite) sprite).setFrame(frame);
                sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY - sprite.getHeight() / 2);
                ((Sprite) sprite).paint(g);
                break;
            case 3:
                ((Sprite) sprite).setFrame(2);
                sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY - sprite.getHeight() / 2);
                ((Sprite) sprite).paint(g);
                break;
            case 4:
                applyTransform();
                ((Sprite) sprite).setFrame(2);
                sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY - sprite.getHeight() / 2);
                ((Sprite) sprite).paint(g);
                break;
            case 5:
                ((Sprite) sprite).setFrame(frame);
                sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY - sprite.getHeight() / 2);
                ((Sprite) sprite).paint(g);
        }
    }
}
