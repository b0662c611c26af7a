/*
 * Drives one enemy that heads for the stage's boat, stops near it to launch a projectile, reacts
 * to hits with a stun or a knockback, and plays a two-frame death before isFinished turns true.
 * Each update call runs chooseDirection on its own 500 ms timer, then on a 50 ms tick consumes
 * pending hits and runs the handler for the current state. Steering and the handlers share the
 * state and moving fields: startMove and startRest act only while moving is false, and walk or
 * spawnProjectile clear it after one step or one shot. paint reads the same state to pick the
 * sprite.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Same state machine as Chaser2, with less health, wider steering thresholds and a faster
 * death.
 */
public final class Brawler extends Entity {
    /**
     * Horizontal heading, set only to -1 or 1 by startMove; it gives the step sign in walk, the
     * sprite mirror and the projectile direction.
     */
    private int direction = -1;
    /**
     * Heading seen by the previous walk step; a change makes walk drop the pending step.
     */
    private int lastDirection = -1;
    private int verticalDir = -1;
    private int attackCount = 0;
    /**
     * True while a step or shot is armed; it stops startMove and startRest from choosing again
     * until walk or spawnProjectile clears it.
     */
    private boolean moveVertical = false;
    private boolean defeated = false;
    private boolean moving = false;
    private int deathFrame = 0;
    // 0 = walking, 1 = attacking, 2 = hit, 3 = knocked back, 4 = dying
    private int state = 0;
    /**
     * Start of the current 50 ms update tick; startMove and startRest also reset it, so the next
     * tick waits a full 50 ms after steering.
     */
    private long lastUpdate = 0L;
    /**
     * Scratch timestamp shared by update and the state handlers, each of which overwrites it
     * before use.
     */
    private long now = 0L;
    private long lastSeek = 0L;
    private long seekNow = 0L;
    private long lastCheck = 0L;
    private long checkNow = 0L;
    private long lastFlip = 0L;
    private long lastMove = 0L;
    private long lastFrame4 = 0L;
    /**
     * Time of the last consumed hit; recover, dash and die all time their phase from it and reset
     * it when they finish a step.
     */
    private long lastAttack = 0L;
    public Sprite deathSprite = null;

    /**
     * A nonzero horizontalDir arms a horizontal step and a nonzero verticalDir a vertical one; if
     * both are given, vertical wins. Nothing changes while a step or shot is still armed.
     */
    private void startMove(final int horizontalDir, final int verticalDir) {
        if (this.moving) {
            return;
        }
        this.state = 0;
        this.moving = true;
        if (horizontalDir != 0) {
            this.direction = horizontalDir;
            this.moveVertical = false;
        }
        if (verticalDir != 0) {
            this.verticalDir = verticalDir;
            this.moveVertical = true;
        }
        this.frame = 0;
        this.lastUpdate = System.currentTimeMillis();
    }

    /**
     * Enters the attack state with one shot armed; spawnProjectile fires it and clears moving.
     */
    private void startRest() {
        if (this.moving) {
            return;
        }
        this.state = 1;
        this.moving = true;
        this.lastUpdate = System.currentTimeMillis();
    }

    public Brawler(final Sprite sprite, final Sprite deathSprite, final int posX, final int posY, final int speedX, final int speedY) {
        this.speedX = speedX;
        this.speedY = speedY;
        this.posX = posX;
        this.posY = posY;
        this.damage = 200;
        // Any positive health turns the third hit into knockback. Zero or less makes every hit
        // fatal.
        this.health = 2500;
        this.frame = 0;
        // Size of the sprite's current frame, used as this entity's bounds.
        this.width = sprite.getWidth();
        this.height = sprite.getHeight();
        this.sprite = sprite;
        this.deathSprite = deathSprite;
    }

    public final boolean isFinished() {
        return this.defeated;
    }

    /**
     * Runs in state 0 at most once per 500 ms. With a step armed it moves one speed unit on the
     * armed axis, e.g. speedX 4 and direction -1 give move(-4, 0), then clears moving so
     * chooseDirection can arm the next step; otherwise it holds frame 0.
     */
    private void walk() {
        this.now = System.currentTimeMillis();
        if (this.now - this.lastMove < 500L) {
            return;
        }
        this.lastMove = this.now;
        // A new heading costs the armed step, so after a turn the enemy waits one more walk before
        // moving.
        if (this.direction != this.lastDirection) {
            this.lastDirection = this.direction;
            this.moving = false;
        }
        if (this.moving) {
            this.moving = false;
            if (this.moveVertical) {
                this.move(0, this.speedY * this.verticalDir);
                return;
            }
            this.move(this.speedX * this.direction, 0);
        } else {
            this.frame = 0;
        }
    }

    /**
     * Transform 2 is TRANS_MIRROR, used when facing right; 0 is no transform, used when facing
     * left. Any other value leaves the transform unchanged.
     */
    private void flipSprite() {
        if (this.direction == 1) {
            this.sprite.setTransform(2);
        } else if (this.direction == -1) {
            this.sprite.setTransform(0);
        }
    }

    /**
     * Runs in state 1 at most every 150 ms: the first run fires one projectile from a quarter
     * height above center in the facing direction, and the next run returns to walking.
     */
    private void spawnProjectile() {
        this.now = System.currentTimeMillis();
        if (this.now - this.lastFlip < 150L) {
            return;
        }
        this.lastFlip = this.now;
        if (this.moving) {
            if (this.direction == -1) {
                AppUtil.game.projectiles.addWaterEnemy2(this.posX, this.posY - this.sprite.getHeight() / 4, this.direction);
            } else {
                AppUtil.game.projectiles.addWaterEnemy2(this.posX, this.posY - this.sprite.getHeight() / 4, this.direction);
            }
            this.moving = false;
        } else {
            this.state = 0;
        }
    }

    /**
     * Every 500 ms, measures the offset from the boat and arms one step toward it, on an axis only
     * when that axis's gap passes its threshold. Nothing is armed, and no rest is tried, during
     * stun, knockback or dying.
     */
    private void chooseDirection() {
        this.seekNow = System.currentTimeMillis();
        if (this.seekNow - this.lastSeek < 500L) {
            return;
        }
        this.lastSeek = this.seekNow;
        final int dx = this.posX - AppUtil.game.stage.boat.posX;
        final int dy = this.posY - AppUtil.game.stage.boat.posY;
        if (this.state == 2 || this.state == 3 || this.state == 4) {
            return;
        }
        // With both gaps past their thresholds, the parity of nextInt picks the axis. Example: dx
        // -120 and dy 30 with an even draw call startMove(1, 0), moving right toward the boat.
        if (Math.abs(dx) > 70 && Math.abs(dy) > 10) {
            final Random random = new Random();
            if (random.nextInt() % 2 == 0) {
                if (dx < 0) {
                    this.startMove(1, 0);
                } else {
                    this.startMove(-1, 0);
                }
            } else if (dy < 0) {
                this.startMove(0, 1);
            } else {
                this.startMove(0, -1);
            }
        } else if (Math.abs(dx) > 70 && Math.abs(dy) <= 10) {
            if (dx < 0) {
                this.startMove(1, 0);
            } else {
                this.startMove(-1, 0);
            }
        } else if (Math.abs(dx) <= 70 && Math.abs(dy) > 10) {
            if (dy < 0) {
                this.startMove(0, 1);
            } else {
                this.startMove(0, -1);
            }
        }
        // Reached only past the 500 ms gate and the state check, so a rest is tried at most every
        // 2000 ms.
        this.checkNow = System.currentTimeMillis();
        if (this.checkNow - this.lastCheck < 2000L) {
            return;
        }
        this.lastCheck = this.checkNow;
        // Within 150 units horizontally, the armed step is dropped so that startRest can switch to
        // attacking.
        if (Math.abs(dx) <= 150) {
            this.moving = false;
            this.startRest();
        }
    }

    /**
     * Holds the stun until 1000 ms after the hit, then returns to walking.
     */
    private void recover() {
        this.now = System.currentTimeMillis();
        if (this.now - this.lastAttack < 1000L) {
            return;
        }
        this.lastAttack = this.now;
        this.pendingHits = 0;
        this.state = 0;
    }

    /**
     * Pushes 15 units per tick away from the boat, leftward when dx is 0. Because the move comes
     * before the time check, ticks exactly 50 ms apart give steps at 0, 50, ..., 300 ms: seven
     * steps, 105 units.
     */
    private void dash() {
        final int dx = this.posX - AppUtil.game.stage.boat.posX;
        if (dx > 0) {
            this.move(15, 0);
        } else {
            this.move(-15, 0);
        }
        this.now = System.currentTimeMillis();
        if (this.now - this.lastAttack < 300L) {
            return;
        }
        this.lastAttack = this.now;
        this.state = 0;
    }

    /**
     * Advances deathFrame every 70 ms from the hit, so it reaches 2 about 140 ms later; the enemy
     * is then marked defeated and drops back to state 0.
     */
    private void die() {
        this.now = System.currentTimeMillis();
        if (this.now - this.lastAttack < 70L) {
            return;
        }
        this.lastAttack = this.now;
        ++this.deathFrame;
        if (this.deathFrame == 2) {
            this.defeated = true;
            this.state = 0;
        }
    }

    /**
     * chooseDirection runs on every call, ahead of the 50 ms gate, so steering keeps its own 500
     * ms pace.
     */
    public final void update() {
        this.chooseDirection();
        this.now = System.currentTimeMillis();
        if (this.now - this.lastUpdate < 50L) {
            return;
        }
        this.lastUpdate = this.now;
        // Toggles frame between 0 and 1 every 500 ms; startMove and walk can reset it to 0 in
        // between.
        if (this.now - this.lastFrame4 >= 500L) {
            this.lastFrame4 = this.now;
            ++this.frame;
            if (this.frame > 1) {
                this.frame = 0;
            }
        }
        // Consumes one hit. The third hit resets attackCount and knocks back. Other hits pass this
        // enemy's position to addBlast and stun for 1000 ms.
        if (this.pendingHits > 0) {
            // Resetting lastAttack here starts the 1000 ms stun, the 300 ms dash or the death
            // timing from this tick.
            this.lastAttack = this.now;
            ++this.attackCount;
            this.pendingHits = 0;
            if (this.attackCount >= 3) {
                this.attackCount = 0;
                if (this.health > 0) {
                    this.state = 3;
                } else {
                    this.state = 4;
                }
            } else if (this.health > 0) {
                AppUtil.game.projectiles.addBlast(this.posX, this.posY);
                this.state = 2;
            } else {
                this.state = 4;
            }
        }
        // The handler runs in the same tick as a consumed hit, so the first dash step comes at
        // once.
        switch (this.state) {
            case 0: {
                this.walk();
                break;
            }
            case 1: {
                this.spawnProjectile();
                break;
            }
            case 2: {
                this.recover();
                break;
            }
            case 3: {
                this.dash();
                break;
            }
            case 4: {
                this.die();
                break;
            }
        }
    }

    /**
     * States 0 and 1 refresh the mirror from direction; states 2 and 3 keep the last mirror set.
     * Dying draws the death sprite, centered using the main sprite's size.
     */
    public final void paint(final Graphics graphics) {
        switch (this.state) {
            case 0:
            case 1: {
                this.flipSprite();
                this.sprite.setFrame(this.frame);
                this.sprite.setPosition(this.getScreenX() - this.sprite.getWidth() / 2, this.posY - this.sprite.getHeight() / 2);
                this.sprite.paint(graphics);
                break;
            }
            case 2:
            case 3: {
                this.sprite.setFrame(this.frame);
                this.sprite.setPosition(this.getScreenX() - this.sprite.getWidth() / 2, this.posY - this.sprite.getHeight() / 2);
                this.sprite.paint(graphics);
                break;
            }
            case 4: {
                this.deathSprite.setFrame(this.deathFrame);
                this.deathSprite.setPosition(this.getScreenX() - this.sprite.getWidth() / 2, this.posY - this.sprite.getHeight() / 2);
                this.deathSprite.paint(graphics);
                break;
            }
            default: {}
        }
    }
}
