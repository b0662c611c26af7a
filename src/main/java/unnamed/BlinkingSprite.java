/*
 * Makes a sprite blink by flipping its visibility on a timer: update flips the flag and paint
 * draws through Entity only while the flag is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class BlinkingSprite extends Entity {
	private long lastToggleTime = 0L;
	private long now = 0L;
	private boolean finished = false;
	/**
	 * Starts false, so the sprite stays blank for the first half second after construction.
	 */
	private boolean visible = false;

	public BlinkingSprite(Sprite sprite, int x, int y) {
		frame = 0;
		posX = x;
		posY = y;
		this.sprite = sprite;
		width = sprite.getWidth();
		height = sprite.getHeight();
		lastFrame = sprite.getRawFrameCount() - 1;
		lastToggleTime = System.currentTimeMillis();
	}

	public final boolean isFinished() {
		return finished;
	}

	public final void update() {
		now = System.currentTimeMillis();
		// A call less than 500 ms after the last flip does nothing, so the blink rate stays fixed
		// however often update runs.
		if (now - lastToggleTime < 500L)
			return;
		lastToggleTime = now;
		visible = !visible;
	}

	public final void paint(Graphics graphics) {
		if (visible)
			super.paint(graphics);
	}
}
