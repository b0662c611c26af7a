/*
 * Runs a five-mode enemy state machine. update lets chooseDirection steer every 500 ms, then
 * behind a 50 ms gate turns pendingHits into a mode and runs that mode's step method. paint
 * selects the frame by mode and shows frame 4 in all hit modes. Pauses last 500 ms, the away shift
 * lasts 100 ms, idle is tried every 3 s, and the ending finishes on its first 70 ms tick.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Same scheme as Chaser3 but faster: it chases stage.player, steps every 70 ms, idles on
 * frames 2 and 3, and never spawns.
 */
public final class PursuingSprite extends Entity {
	/**
	 * Holds a heading of -1 or 1, not a position; it is kept during vertical moves, so the facing
	 * stays.
	 */
	private int targetX = -1;
	private int lastTargetX = -1;
	private int targetY = -1;
	/**
	 * Counts consumed hits; the third triggers the mode-3 shift and resets the count.
	 */
	private int hitCount = 0;
	private boolean movingVertically = false;
	private boolean finished = false;
	private boolean moving = false;
	private int mode = 0;
	private long lastUpdateTime = 0L;
	private long now = 0L;
	private long lastSteerTime = 0L;
	private long lastSteerCheck = 0L;
	private long lastTurnCheck = 0L;
	private long lastStepTime = 0L;
	private long lastPauseTime = 0L;

	/**
	 * Ignored while moving is set. dy wins if both values are nonzero. Resetting lastUpdateTime
	 * skips the next mode step in update.
	 */
	private void setDirection(int dx, int dy) {
		if (moving)
			return;
		mode = 0;
		moving = true;
		if (dx != 0) {
			targetX = dx;
			movingVertically = false;
		}
		if (dy != 0) {
			targetY = dy;
			movingVertically = true;
		}
		frame = 0;
		lastUpdateTime = System.currentTimeMillis();
	}

	/**
	 * Starting on frame 2 lets waitStep cycle frames 2 and 3.
	 */
	private void setIdle() {
		if (moving)
			return;
		frame = 2;
		mode = 1;
		moving = true;
		lastUpdateTime = System.currentTimeMillis();
	}

	public PursuingSprite(Sprite sprite, int x, int y, int speedX, int speedY) {
		this.speedX = speedX;
		this.speedY = speedY;
		posX = x;
		posY = y;
		damage = 200;
		health = 2500;
		hitWidth = 70;
		frame = 0;
		width = sprite.getWidth();
		height = sprite.getHeight();
		this.sprite = sprite;
	}

	public final boolean isFinished() {
		return finished;
	}

	/**
	 * Each chosen move gives two shifts 70 ms apart, e.g. speedY 8 and targetY 1 move 16 on y. A
	 * change of targetX only records the turn on that tick.
	 */
	private void stepMove() {
		now = System.currentTimeMillis();
		if (now - lastStepTime < 70L)
			return;
		lastStepTime = now;
		if (targetX != lastTargetX) {
			lastTargetX = targetX;
			moving = false;
		}
		if (moving) {
			++frame;
			if (frame > 1) {
				frame = 0;
				moving = false;
			}
			if (movingVertically)
				move(0, speedY * targetY);
			else
				move(speedX * targetX, 0);
		} else
			frame = 0;
	}

	private void updateTransform() {
		if (targetX == 1) {
			sprite.setTransform(2);
			return;
		}
		if (targetX == -1)
			sprite.setTransform(0);
	}

	/**
	 * Has no timer of its own, so it advances on each 50 ms update. Frame goes 2 to 3, then back
	 * to 2 with moving cleared and a contact check, then on the next call frame 0 and mode 0.
	 */
	private void waitStep() {
		if (moving) {
			++frame;
			if (frame > 3) {
				frame = 2;
				moving = false;
				AppUtil.game.stage.collideWith(this);
			}
		} else {
			frame = 0;
			mode = 0;
		}
	}

	/**
	 * Every 500 ms, measures the offset from the player and moves only on an axis farther than 45
	 * horizontally or 30 vertically, e.g. dx = 10, dy = 50 gives setDirection(0, -1).
	 */
	private void chooseDirection() {
		lastSteerCheck = System.currentTimeMillis();
		if (lastSteerCheck - lastSteerTime < 500L)
			return;
		lastSteerTime = lastSteerCheck;
		int dx = posX - AppUtil.game.stage.player.posX;
		int dy = posY - AppUtil.game.stage.player.posY;
		if (mode != 2 && mode != 3 && mode != 4) {
			if (Math.abs(dx) > 45 && Math.abs(dy) > 30) {
				Random random;
				// Negative values give -1, so only even values pick the horizontal axis, about
				// half of them.
				if ((random = new Random()).nextInt() % 2 == 0) {
					if (dx < 0)
						setDirection(1, 0);
					else
						setDirection(-1, 0);
				} else if (dy < 0)
					setDirection(0, 1);
				else
					setDirection(0, -1);
			} else if (Math.abs(dx) > 45 && Math.abs(dy) <= 30) {
				if (dx < 0)
					setDirection(1, 0);
				else
					setDirection(-1, 0);
			} else if (Math.abs(dx) <= 45 && Math.abs(dy) > 30) {
				if (dy < 0)
					setDirection(0, 1);
				else
					setDirection(0, -1);
			}
			// Idle is tried at most every 3 s and only within the box.
			if (lastSteerCheck - lastTurnCheck < 3000L)
				return;
			lastTurnCheck = lastSteerCheck;
			if (Math.abs(dx) <= 45 && Math.abs(dy) <= 30)
				setIdle();
		}
	}

	/**
	 * Holds mode 2 for 500 ms from the hit, then clears pendingHits and resumes moving.
	 */
	private void resetState() {
		now = System.currentTimeMillis();
		if (now - lastPauseTime < 500L)
			return;
		lastPauseTime = now;
		pendingHits = 0;
		mode = 0;
	}

	/**
	 * Moves 15 away from the player on each update, with dx of 0 giving -15, until 100 ms after
	 * the hit: about three shifts.
	 */
	private void turnTowardPlayer() {
		int dx;
		if ((dx = posX - AppUtil.game.stage.player.posX) > 0)
			move(15, 0);
		else
			move(-15, 0);
		now = System.currentTimeMillis();
		if (now - lastPauseTime < 100L)
			return;
		lastPauseTime = now;
		mode = 0;
	}

	/**
	 * Finishes on the first tick 70 ms after the hit, with no count.
	 */
	private void countdownFinish() {
		now = System.currentTimeMillis();
		if (now - lastPauseTime < 70L)
			return;
		lastPauseTime = now;
		finished = true;
		mode = 0;
	}

	public final void update() {
		chooseDirection();
		now = System.currentTimeMillis();
		if (now - lastUpdateTime < 50L)
			return;
		lastUpdateTime = now;
		// Every third pending hit leads to a push; the others pause for 500 ms. health <= 0
		// always leads to the countdown.
		if (pendingHits > 0) {
			// Restarting this timer makes the holds in modes 2, 3 and 4 count from this hit.
			lastPauseTime = now;
			++hitCount;
			pendingHits = 0;
			if (hitCount >= 3) {
				hitCount = 0;
				if (health > 0)
					mode = 3;
				else
					mode = 4;
			} else if (health > 0)
				mode = 2;
			else
				mode = 4;
		}
		switch (mode) {
		case 0:
			stepMove();
			return;
		case 1:
			waitStep();
			return;
		case 2:
			resetState();
			return;
		case 3:
			turnTowardPlayer();
			return;
		case 4:
			countdownFinish();
		default:
			return;
		}
	}

	/**
	 * Every mode reapplies the facing from targetX. Modes 0 and 1 show the move or idle frame, and
	 * modes 2 to 4 freeze on frame 4.
	 */
	public final void paint(Graphics graphics) {
		switch (mode) {
		case 0:
			updateTransform();
			sprite.setFrame(frame);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(graphics);
			return;
		case 1:
			updateTransform();
			sprite.setFrame(frame);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(graphics);
			return;
		case 2:
			updateTransform();
			sprite.setFrame(4);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(graphics);
			return;
		case 3:
			updateTransform();
			sprite.setFrame(4);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(graphics);
			return;
		case 4:
			updateTransform();
			sprite.setFrame(4);
			sprite.setPosition(getScreenX() - sprite.getWidth() / 2, posY
					- sprite.getHeight() / 2);
			sprite.paint(graphics);
			break;
		default:
			return;
		}
	}
}
