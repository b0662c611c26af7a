/*
 * Moves a sprite sideways, 12 every 30 ms, and passes it to enemies.applyHits on each step with no
 * stop after a hit, until it finishes 420 ms after creation.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class ProjectileSprite extends Entity {
	private long lastMoveTime = 0L;
	private long now = 0L;
	private long lastTurnTime = 0L;
	private boolean finished = false;
	private int direction = -1;

	public ProjectileSprite(Sprite sprite, int x, int y, int dir) {
		frame = 0;
		damage = 500;
		posX = x;
		posY = y;
		direction = dir;
		this.sprite = sprite;
		width = sprite.getWidth();
		height = sprite.getHeight();
		hitWidth = 13;
		lastFrame = sprite.getRawFrameCount() - 1;
		lastMoveTime = System.currentTimeMillis();
		lastTurnTime = lastMoveTime;
		// Here -1 is the mirrored case, the reverse of PatrolSprite, and the sprite keeps that
		// transform for its whole flight.
		if (direction == -1) {
			this.sprite.setTransform(2);
			return;
		}
		this.sprite.setTransform(0);
	}

	public final boolean isFinished() {
		return finished;
	}

	public final void update() {
		now = System.currentTimeMillis();
		if (now - lastMoveTime < 30L)
			return;
		lastMoveTime = now;
		if (direction == -1)
			move(-12, 0);
		else
			move(12, 0);
		AppUtil.game.enemies.applyHits(this);
		if (now - lastTurnTime < 420L)
			return;
		finished = true;
	}
}
