/*
 * Sends a sprite sideways, 12 every 30 ms, for at most 600 ms, testing contact with the player or
 * boat on each step through StageController.collideWith.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class PatrolSprite extends Entity {
	private long lastMoveTime = 0L;
	private long now = 0L;
	private long lastTurnTime = 0L;
	private boolean finished = false;
	// -1 = 左, 1 = 右
	private int direction = -1;
	private boolean hitChecked = false;

	public PatrolSprite(Sprite sprite, int x, int y, int dir) {
		frame = 0;
		damage = 300;
		posX = x;
		posY = y;
		direction = dir;
		this.sprite = sprite;
		width = sprite.getWidth();
		height = sprite.getHeight();
		lastMoveTime = System.currentTimeMillis();
		lastTurnTime = lastMoveTime;
		// Only 1 is mirrored; update moves left for -1 and right for any other value.
		if (direction == 1) {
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
		// collideWith has already applied the damage, so after one reported hit the sprite
		// finishes on the next step instead of hitting twice.
		if (!hitChecked)
			hitChecked = AppUtil.game.stage.collideWith(this);
		else
			finished = true;
		if (now - lastTurnTime < 600L)
			return;
		finished = true;
	}
}
