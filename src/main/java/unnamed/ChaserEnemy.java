/*
 * Runs an enemy that chases the player through five states: 0 walks, 1 stops and fires, 2 pauses
 * after a hit, 3 is pushed back and 4 catches. update steers toward AppUtil.game.stage.player.
 * Then, on a 50 ms tick, it turns pending hits into a new state and runs that state's step, and
 * paint draws to match the state. Millisecond timers gate each step, and lastWaitTime, restarted
 * on every hit, times all three hit states.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class ChaserEnemy extends Entity {
    /**
     * -1 is left and 1 is right, and the value is multiplied into speedX; lastFacing lets walkStep
     * notice a turn.
     */
    private int facing = -1;
    private int lastFacing = -1;
    private int verticalDir = -1;
    private int hitCount = 0;
    private boolean moveVertical = false;
    private boolean caught = false;
    private boolean moving = false;
    private int stepIndex = 0;
    private int state = 0;
    /**
     * These pairs gate, in order, the 50 ms update tick, the 500 ms steering scan, the 3500 ms
     * look check and the 500 ms walk step.
     */
    private long lastMoveTime = 0;
    private long nowTime = 0;
    private long lastScanTime = 0;
    private long scanNow = 0;
    private long lastChaseTime = 0;
    private long chaseNow = 0;
    private long lastStepTime = 0;
    private long lastWaitTime = 0;
    public Sprite catchSprite = null;

    /**
     * Queues one step and returns to state 0, unless a step or look is already pending. Resetting
     * lastMoveTime holds back update's 50 ms tick, so a step never runs in the same call that
     * chose it.
     */
    private void startMove(int dirX, int dirY) {
        if (moving) {
            return;
        }
        state = 0;
        moving = true;
        if (dirX != 0) {
            facing = dirX;
            moveVertical = false;
        }
        if (dirY != 0) {
            verticalDir = dirY;
            moveVertical = true;
        }
        frame = 0;
        lastMoveTime = System.currentTimeMillis();
    }

    public ChaserEnemy(Sprite walkSprite, Sprite captureSprite, int startX, int startY, int speedX, int speedY) {
        this.speedX = speedX;
        this.speedY = speedY;
        this.posX = startX;
        this.posY = startY;
        // The starting health of 2500 decides whether later hits push the enemy back or lead to a
        // catch.
        damage = 200;
        health = 2500;
        frame = 0;
        width = walkSprite.getWidth();
        height = walkSprite.getHeight();
        sprite = walkSprite;
        catchSprite = captureSprite;
    }

    public final boolean isFinished() {
        return caught;
    }

    /**
     * Acts every 500 ms: it moves the pending step by speedX or speedY on one axis, then clears
     * moving so chooseDirection can queue the next.
     */
    private void walkStep() {
        nowTime = System.currentTimeMillis();
        if (nowTime - lastStepTime < 500L) {
            return;
        }
        lastStepTime = nowTime;
        // A change of facing uses up the pending step, so the enemy turns on this step and moves
        // on a later one.
        if (facing != lastFacing) {
            lastFacing = facing;
            moving = false;
        }
        if (moving) {
            moving = false;
            if (moveVertical) {
                move(0, speedY * verticalDir);
            } else {
                move(speedX * facing, 0);
            }
        } else {
            frame = 0;
        }
    }

    /**
     * Transform 2 is Sprite.TRANS_MIRROR, so the image is drawn as is when facing left and
     * mirrored when facing right.
     */
    private void updateFacing() {
        if (facing == 1) {
            sprite.setTransform(2);
        } else if (facing == -1) {
            sprite.setTransform(0);
        }
    }

    private void startLook() {
        if (moving) {
            return;
        }
        state = 1;
        moving = true;
        lastMoveTime = System.currentTimeMillis();
    }

    /**
     * Frame counts 50 ms ticks. When it passes 1, a projectile is fired 20 px ahead in the facing
     * direction and 20 px up, and the next tick returns to state 0.
     */
    private void lookAround() {
        if (moving) {
            frame += 1;
            if (frame > 1) {
                frame = 0;
                moving = false;
                if (facing == -1) {
                    AppUtil.game.projectiles.addFire(posX - 20, posY - 20, facing);
                } else {
                    AppUtil.game.projectiles.addFire(posX + 20, posY - 20, facing);
                }
            }
        } else {
            frame = 0;
            state = 0;
        }
    }

    private void chooseDirection() {
        scanNow = System.currentTimeMillis();
        if (scanNow - lastScanTime < 500L) {
            return;
        }
        lastScanTime = scanNow;
        int diffX = posX - AppUtil.game.stage.player.posX;
        int diffY = posY - AppUtil.game.stage.player.posY;
        if (state != 2 && state != 3 && state != 4) {
            // Example: a player 80 px to the left and 30 px above gives diffX 80 and diffY 30,
            // both past their limits, so a random axis is chosen.
            if (Math.abs(diffX) > 50 && Math.abs(diffY) > 10) {
                Random random = new Random();
                int choice = random.nextInt();
                // A negative odd nextInt gives -1 here, so every odd value takes the vertical
                // branch.
                if (choice % 2 == 0) {
                    if (diffX < 0) {
                        startMove(1, 0);
                    } else {
                        startMove(-1, 0);
                    }
                } else if (diffY < 0) {
                    startMove(0, 1);
                } else {
                    startMove(0, -1);
                }
            } else if (Math.abs(diffX) > 50 && Math.abs(diffY) <= 10) {
                if (diffX < 0) {
                    startMove(1, 0);
                } else {
                    startMove(-1, 0);
                }
            } else if (Math.abs(diffX) <= 50 && Math.abs(diffY) > 10) {
                if (diffY < 0) {
                    startMove(0, 1);
                } else {
                    startMove(0, -1);
                }
            }
            chaseNow = System.currentTimeMillis();
            // lastChaseTime restarts even when the player is more than 100 px away, so the next
            // look check waits a full 3500 ms.
            if (chaseNow - lastChaseTime < 3500L) {
                return;
            }
            lastChaseTime = chaseNow;
            if (Math.abs(diffX) <= 100) {
                // Clearing moving drops a step that was just queued, so startLook is not ignored.
                moving = false;
                startLook();
            }
        }
    }

    /**
     * Ends the hit pause 1000 ms after the hit and goes back to walking.
     */
    private void resetState() {
        nowTime = System.currentTimeMillis();
        if (nowTime - lastWaitTime < 1000L) {
            return;
        }
        lastWaitTime = nowTime;
        pendingHits = 0;
        frame = 0;
        state = 0;
    }

    /**
     * Pushes the enemy 15 px away from the player on each tick until 300 ms after the hit; with
     * exact 50 ms ticks that is seven pushes, or 105 px.
     */
    private void swipe() {
        int diffX = posX - AppUtil.game.stage.player.posX;
        if (diffX > 0) {
            move(15, 0);
        } else {
            move(-15, 0);
        }
        nowTime = System.currentTimeMillis();
        if (nowTime - lastWaitTime < 300L) {
            return;
        }
        lastWaitTime = nowTime;
        frame = 0;
        state = 0;
    }

    /**
     * 70 ms after the hit, stepIndex reaches 1, which marks the enemy finished and returns it to
     * state 0.
     */
    private void catchPlayer() {
        nowTime = System.currentTimeMillis();
        if (nowTime - lastWaitTime < 70L) {
            return;
        }
        lastWaitTime = nowTime;
        stepIndex += 1;
        if (stepIndex == 1) {
            caught = true;
            state = 0;
        }
    }

    /**
     * chooseDirection runs on every call; the rest runs at most every 50 ms. A positive pendingHits
     * registers a hit and restarts the wait timer. Every third hit pushes the enemy back, other
     * hits move the player and wait, and once health is 0 any hit leads to a catch.
     */
    public final void update() {
        chooseDirection();
        nowTime = System.currentTimeMillis();
        if (nowTime - lastMoveTime < 50L) {
            return;
        }
        lastMoveTime = nowTime;
        // Example with health left: hits one and two add a blast at the enemy and pause in state
        // 2, and hit three resets hitCount and pushes back in state 3.
        if (pendingHits > 0) {
            lastWaitTime = nowTime;
            hitCount += 1;
            pendingHits = 0;
            if (hitCount >= 3) {
                hitCount = 0;
                if (health > 0) {
                    state = 3;
                } else {
                    state = 4;
                }
            } else if (health > 0) {
                AppUtil.game.projectiles.addBlast(posX, posY);
                state = 2;
            } else {
                state = 4;
            }
        }
        switch (state) {
        case 0:
            walkStep();
            break;
        case 1:
            lookAround();
            break;
        case 2:
            resetState();
            break;
        case 3:
            swipe();
            break;
        case 4:
            catchPlayer();
            break;
        }
    }

    /**
     * x goes through getScreenX for the terrain offset while y is used as is, which centres the
     * sprite on its position; states 2 and 3 keep the last transform that was set.
     */
    public final void paint(Graphics graphics) {
        switch (state) {
        case 0:
            updateFacing();
            sprite.setFrame(frame);
            sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY - sprite.getHeight() / 2);
            sprite.paint(graphics);
            break;
        case 1:
            updateFacing();
            sprite.setFrame(frame);
            sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY - sprite.getHeight() / 2);
            sprite.paint(graphics);
            break;
        case 2:
            sprite.setFrame(0);
            sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY - sprite.getHeight() / 2);
            sprite.paint(graphics);
            break;
        case 3:
            sprite.setFrame(0);
            sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY - sprite.getHeight() / 2);
            sprite.paint(graphics);
            break;
        case 4:
            catchSprite.setFrame(stepIndex);
            catchSprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY - sprite.getHeight() / 2);
            catchSprite.paint(graphics);
            break;
        }
    }
}
