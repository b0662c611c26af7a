/*
 * Moves a player bullet sideways, 12 every 30 ms, for 600 ms, passing it to enemies.applyHits
 * until a hit is reported. After a hit it keeps flying on frame 0 instead of finishing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class WalkingSprite extends Entity {
	private long lastMoveTime = 0L;
	private long now = 0L;
	private long lastTurnTime = 0L;
	private boolean finished = false;
	private int direction = -1;
	private boolean hitChecked = false;

	public WalkingSprite(Sprite sprite, int x, int y, int dir) {
		// Starts on frame 1; update switches to frame 0 after a reported hit, so the frame shows
		// whether this shot has struck.
		frame = 1;
		damage = 300;
		posX = x;
		posY = y;
		direction = dir;
		this.sprite = sprite;
		width = sprite.getWidth();
		height = sprite.getHeight();
		lastMoveTime = System.currentTimeMillis();
		lastTurnTime = lastMoveTime;
		// Same rule as paint: -1 is mirrored here.
		if (direction == -1) {
			this.sprite.setTransform(2);
			return;
		}
		this.sprite.setTransform(0);
	}

	/**
	 * The sprite is shared with the other player bullets, so each sets its own transform again.
	 */
	public final void paint(Graphics graphics) {
		sprite.setTransform(direction == -1 ? 2 : 0);
		super.paint(graphics);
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
		// Once applyHits reports a hit, later steps skip it, so the shot strikes at most once but
		// still travels until the 600 ms limit.
		if (!hitChecked)
			hitChecked = AppUtil.game.enemies.applyHits(this);
		else
			frame = 0;
		if (now - lastTurnTime < 600L)
			return;
		finished = true;
	}
}
