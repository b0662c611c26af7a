package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * this class provides entity for fire bullets
 */
public final class Bullet extends Entity {
    // determines timeout of these bullets
    private long lastStepTime = 0;
    private long now = 0;
    private long spawnTime = 0;
    private boolean finished = false;
    private int direction  = -1;
    private boolean hit = false;

    // class constructor
    public Bullet(Sprite bullet_img, int x, int y, int dir)
    {
        super();
        // initialise the particle
        this.frame = 0;
        // EnemyManager.applyHits passes the negated value, -300, to addHealth of each enemy this
        // bullet collides with.
        this.damage   = 300;
        this.posX       = x;
        this.posY       = y;
        this.direction = dir;
        // This sprite object is shared with every other bullet built from the same FxManager
        // field, so paint sets this bullet's transform again before drawing.
        this.sprite     = bullet_img;
        this.width      = this.sprite.getWidth();
        this.height     = this.sprite.getHeight();
        this.lastFrame  = this.sprite.getRawFrameCount() - 1;
        
        // set timeFlag to prevent from immediate update
        this.lastStepTime = System.currentTimeMillis();
        this.spawnTime = this.lastStepTime;
        // change the translation for right moving sprites
        if (this.direction == 1)
            sprite.setTransform(Sprite.TRANS_MIRROR);
        else
            sprite.setTransform(Sprite.TRANS_NONE);
    }
    
    public final void paint(Graphics graphics)
    {
        this.sprite.setTransform(this.direction == 1 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE);
        super.paint(graphics);
    }

    /**
     * checks if the sprite has completed its course
     */
    public final boolean isFinished()
    {
        return this.finished;
    }
    /**
     * Override on the Entity class, the update removes the
     * element on completeting it's course
     * For Bullet, the update method is overriden
     */
    public final void update()
    {
        // will update after every 30 milliseconds
        this.now = System.currentTimeMillis();
        // The bullet steps at most every 30 ms, moving 12 px sideways and 1 px down each time. Any
        // direction other than -1 moves right, but only 1 mirrors the sprite.
        if ((this.now - this.lastStepTime) < 30) return;
        this.lastStepTime = this.now;
        
        // the attack sprites are moved
        if (this.direction == -1) this.move(-12, 1);
        else this.move(12, 1);
        
        // checks for the collision with the sprite
        if (!hit)
        {
            // Once a check reports a hit, no further checks run, but the bullet keeps flying until
            // its lifetime ends.
            this.hit = AppUtil.game.stage.collideWith(this);
        }
        // Lifetime is 420 ms from construction, about 14 steps or 168 px sideways. This is the
        // only place finished is set.
        if ((now - this.spawnTime) < 420) return;
        this.finished = true;
    }
}
