/*
 * Plays a sprite's raw frames once, one every 80 ms, then reports finished. With four raw frames,
 * lastFrame is 3, and the fourth tick, about 320 ms in, wraps frame to 0 and sets finished.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class OneShotAnimation extends Entity {
	private long lastTick = 0L;
	private long now = 0L;
	private boolean finished = false;

	public OneShotAnimation(Sprite sprite, int x, int y) {
		frame = 0;
		posX = x;
		posY = y;
		this.sprite = sprite;
		width = sprite.getWidth();
		height = sprite.getHeight();
		lastFrame = sprite.getRawFrameCount() - 1;
		lastTick = System.currentTimeMillis();
	}

	public final boolean isFinished() {
		return finished;
	}

	public final void update() {
		now = System.currentTimeMillis();
		if (now - lastTick < 80L)
			return;
		lastTick = now;
		++frame;
		if (frame > lastFrame) {
			frame = 0;
			finished = true;
		}
	}
}
