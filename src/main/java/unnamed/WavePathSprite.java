/*
 * Moves a sprite that alternates frames 0 and 1 by 12 every 60 ms along the path given by
 * pathType, checking enemies.applyHits until a hit is reported. Type 0 adds to x, 1 subtracts from
 * x, 2 lowers posY until it is at most 140, and 3 raises it until it is at least 350. Any other
 * type stays in place until the 840 ms limit finishes it.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class WavePathSprite extends Entity {
	private long lastMoveTime = 0L;
	private long now = 0L;
	private long lastTurnTime = 0L;
	private boolean finished = false;
	private boolean hitChecked = false;
	private int pathType = 0;

	public WavePathSprite(Sprite sprite, int x, int y, int pathType) {
		frame = 0;
		damage = 8000;
		posX = x;
		posY = y;
		this.pathType = pathType;
		this.sprite = sprite;
		width = sprite.getWidth();
		height = sprite.getHeight();
		lastFrame = sprite.getRawFrameCount() - 1;
		lastMoveTime = System.currentTimeMillis();
		lastTurnTime = lastMoveTime;
		// Types 1 and 3 are mirrored; 0, 2 and any other value are not.
		if (pathType == 1 || pathType == 3) {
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
		++frame;
		if (frame > 1)
			frame = 0;
		switch (pathType) {
		case 0:
			move(12, 0);
			break;
		case 1:
			move(-12, 0);
			break;
		case 2:
			move(0, -12);
			if (posY <= 140)
				finished = true;
			break;
		case 3:
			move(0, 12);
			if (posY >= 350)
				finished = true;
			break;
		}
		if (!hitChecked)
			hitChecked = AppUtil.game.enemies.applyHits(this);
		// At 12 per 60 ms, the 840 ms limit allows about 14 steps, 168 in total. The posY limits
		// therefore apply only when the start lies within that distance of them.
		if (now - lastTurnTime < 840L)
			return;
		finished = true;
	}
}
