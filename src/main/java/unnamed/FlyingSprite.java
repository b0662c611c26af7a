/*
 * Moves a sprite diagonally, 6 sideways and 6 down every 60 ms, and tests contact with the player
 * or boat on each step until a hit is reported. After a reported hit it finishes on the next step.
 * Otherwise frame becomes 1 after 1200 ms and the following step finishes it.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class FlyingSprite extends Entity {
	private long lastMoveTime = 0L;
	private long now = 0L;
	private long lastTurnTime = 0L;
	private boolean finished = false;
	private int direction = -1;
	private boolean hitChecked = false;

	public FlyingSprite(Sprite sprite, int x, int y, int dir) {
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
		// Only 1 is mirrored, while update moves left only for -1.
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
		if (now - lastMoveTime < 60L)
			return;
		lastMoveTime = now;
		if (frame == 1)
			finished = true;
		if (direction == -1)
			move(-6, 6);
		else
			move(6, 6);
		if (!hitChecked)
			hitChecked = AppUtil.game.stage.collideWith(this);
		else
			finished = true;
		if (now - lastTurnTime < 1200L)
			return;
		frame = 1;
	}
}
