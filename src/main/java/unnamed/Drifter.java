/*
 * A short-lived projectile that drifts across the stage on a sprite passed in by the caller. The
 * constructor mirrors that sprite for rightward travel. update moves it on a fixed clock and asks
 * the stage for a collision until one is reported. isFinished turns true once its lifetime runs
 * out.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class Drifter extends Entity {
	private long lastTime;
	private long newTime;
	private long spawnTime;
	private boolean finished;
	private int dir;
	private int upward;
	private boolean hitChecked;

	public Drifter(Sprite sprite, int startX, int startY, int dirX, int isUp) {
		lastTime = 0;
		newTime = 0;
		spawnTime = 0;
		finished = false;
		hitChecked = false;
		frame = 0;
		 damage=200;
		 posX = startX;
		 posY = startY;
		dir = dirX;
		this.sprite = sprite;
		upward = isUp;
		width = sprite.getWidth();
		height = sprite.getHeight();
		// Index of the sprite's last raw frame.
		lastFrame = sprite.getRawFrameCount() - 1;
		lastTime = System.currentTimeMillis();
		spawnTime = lastTime;
		if (dir == 1) {
			// The transform is set on the passed-in Sprite object, so it also affects any other
			// holder of the same sprite.
			this.sprite.setTransform(Sprite.TRANS_MIRROR);
		} else {
			this.sprite.setTransform(Sprite.TRANS_NONE);

		}
	}

	@Override
	public final boolean isFinished() {
		return finished;
	}

	/**
	 * Steps 24 px every 60 ms and retries stage.collideWith until it returns true. It finishes after
	 * 14*60 = 840 ms, about 14 steps or 336 px.
	 */
	@Override
	public final void update() {
		newTime = System.currentTimeMillis();
		if (newTime - lastTime < 60)
			return;
		lastTime = newTime;
		if (dir == -1) {
			// A positive upward value drifts 1 px up per step; zero or negative drifts 1 px down.
			if (upward > 0) {
				this.move(-24, -1);
			} else {
				this.move(-24, 1);
			}
		} else {
			if (upward > 0) {
				this.move(24, -1);
			} else {
				this.move(24, 1);
			}
		}
		if (!hitChecked) {
			hitChecked = AppUtil.game.stage.collideWith(this);
		}
		if (newTime - spawnTime >= 14 * 60) {
			finished = true;
		}

	}
}
