/*
 * Controls an enemy that chases the stage's boat, halts near it to fire a projectile from its
 * front edge, and answers hits with a stun, a knockback or a short death animation. Every update
 * call runs chooseDirection on a 500 ms timer, then on a 50 ms tick consumes pending hits and
 * dispatches on state to walk, spawnProjectile, recover, dash or die. startMove and startRest take
 * effect only while moving is false, and walk or spawnProjectile clear it after one step or one
 * shot, so one action is armed at a time. paint draws according to the same state.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Chaser2 extends Entity {
    /**
     * Facing, -1 or 1 once startMove sets it; it decides the step sign, the sprite mirror and
     * which edge the projectile leaves from.
     */
    private int direction = -1;
    private int lastDirection = -1;
    private int verticalDir = -1;
    private int attackCount = 0;
    private boolean moveVertical = false;
    private boolean defeated = false;
    /**
     * Marks an armed step or shot and blocks new choices until it is consumed.
     */
    private boolean moving = false;
    private int deathFrame = 0;
    // 0 = walking, 1 = attacking, 2 = hit, 3 = knocked back, 4 = dying
    private int state = 0;
    /**
     * Start of the current 50 ms tick; startMove and startRest reset it, pushing back the next
     * tick.
     */
    private long lastUpdate = 0L;
    private long now = 0L;
    private long lastSeek = 0L;
    private long seekNow = 0L;
    private long lastCheck = 0L;
    private long checkNow = 0L;
    private long lastFlip = 0L;
    private long lastMove = 0L;
    private long lastFrame3 = 0L;
    /**
     * Time of the last consumed hit, the start point for recover, dash and die.
     */
    private long lastAttack = 0L;
    public Sprite deathSprite = null;

    /**
     * Arms a single step: a nonzero horizontalDir sets the heading, a nonzero verticalDir sets the
     * vertical sign and takes precedence. It is ignored while something is already armed.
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
     * Switches to attacking with one shot armed for spawnProjectile.
     */
    private void startRest() {
        if (this.moving) {
            return;
        }
        this.state = 1;
        this.moving = true;
        this.lastUpdate = System.currentTimeMillis();
    }

    public Chaser2(final Sprite sprite, final Sprite deathSprite, final int posX, final int posY, final int speedX, final int speedY) {
        this.speedX = speedX;
        this.speedY = speedY;
        this.posX = posX;
        this.posY = posY;
        this.damage = 200;
        // A positive health sends the third hit to knockback. Zero or less sends every hit to
        // dying.
        this.health = 10000;
        this.frame = 0;
        this.width = sprite.getWidth();
        this.height = sprite.getHeight();
        this.sprite = sprite;
        this.deathSprite = deathSprite;
    }

    public final boolean isFinished() {
        return this.defeated;
    }

    /**
     * Every 500 ms in state 0, takes one armed step of speedY times verticalDir or speedX times
     * direction, e.g. speedY 3 and verticalDir 1 give move(0, 3), then clears moving; with nothing
     * armed it shows frame 0.
     */
    private void walk() {
        this.now = System.currentTimeMillis();
        if (this.now - this.lastMove < 500L) {
            return;
        }
        this.lastMove = this.now;
        // Turning drops the armed step, delaying movement by one walk period.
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
     * Direction 1 uses the mirrored sprite, -1 the unmirrored one; other values keep the current
     * transform.
     */
    private void flipSprite() {
        if (this.direction == 1) {
            this.sprite.setTransform(2);
        } else if (this.direction == -1) {
            this.sprite.setTransform(0);
        }
    }

    /**
     * Fires once per rest, at most every 150 ms, then returns to state 0 on the following run.
     */
    private void spawnProjectile() {
        this.now = System.currentTimeMillis();
        if (this.now - this.lastFlip < 150L) {
            return;
        }
        this.lastFlip = this.now;
        if (this.moving) {
            if (this.direction == -1) {
                // The shot starts at the front edge: posX 100 with a 40-wide sprite facing left
                // gives x 80, facing right x 120.
                AppUtil.game.projectiles.addWaterBoss(this.posX - this.sprite.getWidth() / 2, this.posY - this.sprite.getHeight() / 4, this.direction);
            } else {
                AppUtil.game.projectiles.addWaterBoss(this.posX + this.sprite.getWidth() / 2, this.posY - this.sprite.getHeight() / 4, this.direction);
            }
            this.moving = false;
        } else {
            this.state = 0;
        }
    }

    /**
     * Every 500 ms, picks one step toward the boat using 50-unit horizontal and 10-unit vertical
     * thresholds; in states 2 to 4 it stops before steering or resting.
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
        // Both gaps past their thresholds: even nextInt values step horizontally, odd ones
        // vertically. Example: dx 80 and dy -20 with an odd draw call startMove(0, 1).
        if (Math.abs(dx) > 50 && Math.abs(dy) > 10) {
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
        } else if (Math.abs(dx) > 50 && Math.abs(dy) <= 10) {
            if (dx < 0) {
                this.startMove(1, 0);
            } else {
                this.startMove(-1, 0);
            }
        } else if (Math.abs(dx) <= 50 && Math.abs(dy) > 10) {
            if (dy < 0) {
                this.startMove(0, 1);
            } else {
                this.startMove(0, -1);
            }
        }
        // A rest is considered at most every 1500 ms, and only on calls that reached this point.
        this.checkNow = System.currentTimeMillis();
        if (this.checkNow - this.lastCheck < 1500L) {
            return;
        }
        this.lastCheck = this.checkNow;
        // Within 200 units horizontally, dropping the armed step lets startRest switch to
        // attacking.
        if (Math.abs(dx) <= 200) {
            this.moving = false;
            this.startRest();
        }
    }

    /**
     * The stun ends 1000 ms after the hit.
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
     * Moves 15 units per tick away from the boat, leftward when dx is 0, until 300 ms after the
     * hit; each step comes before the time check, so the tick that ends the dash still moves.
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
     * One death frame per 100 ms, so defeated is set about 200 ms after the fatal hit, and state
     * returns to 0.
     */
    private void die() {
        this.now = System.currentTimeMillis();
        if (this.now - this.lastAttack < 100L) {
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
     * Steering is checked on every call; the rest waits for the 50 ms tick.
     */
    public final void update() {
        this.chooseDirection();
        this.now = System.currentTimeMillis();
        if (this.now - this.lastUpdate < 50L) {
            return;
        }
        this.lastUpdate = this.now;
        // Flips frame between 0 and 1 every 500 ms.
        if (this.now - this.lastFrame3 >= 500L) {
            this.lastFrame3 = this.now;
            ++this.frame;
            if (this.frame > 1) {
                this.frame = 0;
            }
        }
        // A positive pendingHits counts as one hit and is consumed here. Every third hit knocks back
        // instead of stunning.
        if (this.pendingHits > 0) {
            // This timestamp starts the stun, dash or death timing.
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
     * Hit and knockback states reuse the last mirror; the death sprite is centered with the main
     * sprite's dimensions.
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
