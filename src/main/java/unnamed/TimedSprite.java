/*
 * A short-lived sprite that drifts sideways and down in timed steps and ends after its first
 * collision or after 2 s.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class TimedSprite extends Entity {
    /**
     * Sprite timer
     */
    private long lastTick = 0L, now = 0L, startTime = 0L, lastStep;
    private long stepInterval;
    private boolean finished = false;
    private int direction = -1;
    private boolean collided = false;
    private int type;

    /**
     * Type 0 starts at frame 0 with 80 ms steps, type 1 at frame 2 with 50 ms steps. Direction 1
     * mirrors the image.
     */
    public TimedSprite( Sprite image, int x, int y, int dir, int type) {
        damage = 300;
        posX = x;
        posY = y;
        direction = dir;
        this.type = type;
        sprite = image;
        width = image.getWidth();
        height = image.getHeight();
        lastTick = System.currentTimeMillis();
        lastStep = lastTick;
        startTime = lastTick;
        if (this.type == 0) {
            frame = 0;
            stepInterval = 80L;
        } else if (type == 1) {
            frame = 2;
            stepInterval = 50L;
        }

        if (direction== 1) sprite.setTransform(Sprite.TRANS_MIRROR);
        else sprite.setTransform(Sprite.TRANS_NONE);
    }

    public final boolean isFinished() { return finished; }

    /**
     * Each step moves 5 px along direction and 3 px on y. Frame 0 becomes 1 once 200 ms have
     * passed since construction, since lastStep is never updated. After collideWith returns true,
     * the next step moves once more and then finishes.
     */
    public final void update() {
        now = System.currentTimeMillis();
        if (now - lastTick >= stepInterval) {
            lastTick = now;
            if(now - lastStep >= 200L) {
                if (frame == 0) frame = 1;
            }

            if (direction == -1) move(-5,3);
            else move(5,3);

            if (!collided) collided = AppUtil.game.stage.collideWith(this);
            else finished = true;

            if(now - startTime >= 2000L) finished = true; // 2s projectile lifetime
        }
    }
}
