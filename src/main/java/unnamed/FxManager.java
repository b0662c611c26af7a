package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * this class handles the player projectiles rendering and update
 */
public final class FxManager {
    // all available projectile sprites
    private Sprite killSprite         = null;
    private Sprite windSprite         = null;
    private Sprite fireSprite         = null;
    private Sprite laserSprite        = null;
    private Sprite blastSprite        = null;
    private Sprite playerBulletSprite = null;
    private Sprite waterEnemy2Sprite  = null;
    private Sprite waterBossSprite    = null;
    private Sprite waveSprite         = null;
    private Sprite rippleSprite        = null;
    private Sprite groundSprite       = null;
    
    // all active projectiles
    private Vector shots = new Vector();
    
    // all ground items as eye candy
    private Vector groundItems = new Vector();

    // class constructors
    public FxManager()
    {
        // load for the correct stage
        this.loadForStage();
    }
    /**
     * loads the sprites based on the current stage level
     * stage 1, 2: Blast, ground items
     * stage 3, 4: Blast, ground items, Fire
     * stage 5, 6: ground items, Blast, Player Bullet, Water Enemy 2, Water Boss
     * stage 7, 8: Blast, ground items, Fire, Laser, Wave
     */
    private void loadForStage()
    {
        // Levels outside 1 to 8 match no case and load nothing, leaving every sprite null. Each
        // even stage loads the same set as the odd stage before it, which is why reloadIfNeeded
        // can skip the even levels.
        switch(AppUtil.level) 
        {
            case 1: // stage 1
                // we add the blast sprites
                this.loadBlastSprites();
                
                // add the ground items
                this.loadGroundItems1();
                break;
            case 2: // stage 2
                // we add the blast sprites
                this.loadBlastSprites();
                
                // add the ground items
                this.loadGroundItems1();
                break;
            case 3: // stage 3
                // we add the blast sprites
                this.loadBlastSprites();
                
                // add the ground items
                this.loadGroundItems2();
                
                // add the fire and ripple sprites
                this.loadFireSprites();
                break;
            case 4: // stage 4
                // we add the blast sprites
                this.loadBlastSprites();
                
                // add the ground items
                this.loadGroundItems2();
                
                // add the fire and ripple sprites
                this.loadFireSprites();
                break;
            // Stages 5 and 6 skip loadBlastSprites. Blast comes from loadStage3Sprites, and kill
            // and wind are not loaded for these stages.
            case 5: // stage 5
                // add the ground items
                this.loadGroundItems3();
                
                // add blast, player bullet, water enemy2, water boss sprites
                this.loadStage3Sprites();
                break;
            case 6: // stage 6
                // add the ground items
                this.loadGroundItems3();
                
                // add blast, player bullet, water enemy2, water boss sprites
                this.loadStage3Sprites();
                break;
            case 7: // stage 7
                // we add the blast sprites
                this.loadBlastSprites();
                
                // add the ground items
                this.loadGroundItems4();
                
                // add the fire, laser and wave sprites
                loadStage7Sprites();
                break;
            case 8: // stage 8
                // we add the blast sprites
                this.loadBlastSprites();
                
                // add the ground items
                this.loadGroundItems4();
                
                // add the fire, laser and wave sprites
                loadStage7Sprites();
                break;
        }
    }
    private void loadBlastSprites()
    {
        // If createImage fails or a frame width does not divide the image width, an exception is
        // thrown. The catch only prints it, so this field and every later field in the block keep
        // their previous value, which is null on first load.
        try {
            Image temp = null;
            // all weapon sprites
            temp = Image.createImage("/kill.png");
            // Full width makes kill a single frame.
            this.killSprite = new Sprite(temp, temp.getWidth(), temp.getHeight());
            temp = Image.createImage("/wind.png");
            // Half the width gives two frames, so a 64 px wide image yields two 32 px frames.
            this.windSprite  = new Sprite(temp, (temp.getWidth()/2), temp.getHeight());
            temp = Image.createImage("/blast.png");
            this.blastSprite = new Sprite(temp, (temp.getWidth()/2), temp.getHeight());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void loadFireSprites()
    {
        try {
            Image temp = null;
            // all weapon sprites
            temp = Image.createImage("/e3j.png");
            // Fire is one frame and ripple is two.
            this.fireSprite  = new Sprite(temp, (temp.getWidth()), temp.getHeight());
            temp = Image.createImage("/b2b.png");
            this.rippleSprite = new Sprite(temp, (temp.getWidth()/2), temp.getHeight());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void loadStage3Sprites()
    {
        try {
            Image temp = null;
            // all weapon sprites
            temp = Image.createImage("/blast.png");
            this.blastSprite = new Sprite(temp, (temp.getWidth()/2), temp.getHeight());
            temp = Image.createImage("/palyerBullet.png");
            this.playerBulletSprite  = new Sprite(temp, (temp.getWidth()/2), temp.getHeight());
            temp = Image.createImage("/waterenemy2b.png");
            this.waterEnemy2Sprite  = new Sprite(temp, temp.getWidth(), temp.getHeight());
            temp = Image.createImage("/waterbossb.png");
            this.waterBossSprite  = new Sprite(temp, temp.getWidth(), temp.getHeight());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void loadStage7Sprites()
    {
        try {
            Image temp = null;
            // all weapon sprites
            temp = Image.createImage("/e3j.png");
            this.fireSprite  = new Sprite(temp, (temp.getWidth()), temp.getHeight());
            temp = Image.createImage("/e4j.png");
            this.laserSprite  = new Sprite(temp, (temp.getWidth()), temp.getHeight());
            temp = Image.createImage("/b4b.png");
            // A third of the width gives three frames, so a 96 px wide b4b.png yields 32 px
            // frames.
            this.waveSprite = new Sprite(temp, (temp.getWidth()/3), temp.getHeight());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The ground loaders append to groundItems without clearing it. Only release on an even level
     * empties it.
     */
    private void loadGroundItems1()
    {
        Image temp = null;
        try {
            temp = Image.createImage("/fg_11.png");
            // All three Props receive this same Sprite object.
            this.groundSprite = new Sprite(temp, (temp.getWidth()), temp.getHeight());
            // 3 items should be loaded
            for (int i=0; i < 3; i++) {
                // x centres one item in each of three consecutive screen-width spans, giving 120,
                // 360 and 600 on a 240 px screen. y is half the sprite height above the screen
                // bottom.
                Prop item_left = new Prop(this.groundSprite, ((i * AppUtil.screenWidth) + (AppUtil.screenWidth/2)), (AppUtil.screenHeight - (this.groundSprite.getHeight()/2)));
                this.groundItems.addElement(item_left);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void loadGroundItems2()
    {
        Image temp = null;
        try {
            temp = Image.createImage("/fg_21.png");
            this.groundSprite = new Sprite(temp, (temp.getWidth()), temp.getHeight());
            // 3 items should be loaded
            for (int i=0; i < 3; i++) {
                Prop item_left = new Prop(this.groundSprite, ((i * AppUtil.screenWidth) + (AppUtil.screenWidth/2)), (AppUtil.screenHeight - (this.groundSprite.getHeight()/2)));
                this.groundItems.addElement(item_left);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void loadGroundItems3()
    {
        Image temp = null;
        try {
            temp = Image.createImage("/fg_3.png");
            this.groundSprite = new Sprite(temp, (temp.getWidth()), temp.getHeight());
            // 3 items should be loaded
            for (int i=0; i < 3; i++) {
                // Same layout shifted 5 px right, giving 125, 365 and 605 on a 240 px screen.
                Prop item_left = new Prop(this.groundSprite, (5 + (i * AppUtil.screenWidth) + (AppUtil.screenWidth/2)), (AppUtil.screenHeight - (this.groundSprite.getHeight()/2)));
                this.groundItems.addElement(item_left);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void loadGroundItems4()
    {
        Image temp = null;
        try {
            temp = Image.createImage("/fg_41.png");
            this.groundSprite = new Sprite(temp, (temp.getWidth()), temp.getHeight());
            // 3 items should be loaded
            for (int i=0; i < 3; i++) {
                Prop item_left = new Prop(this.groundSprite, (5 + (i * AppUtil.screenWidth) + (AppUtil.screenWidth/2)), (AppUtil.screenHeight - (this.groundSprite.getHeight()/2)));
                this.groundItems.addElement(item_left);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Adders: each adder creates its attack entity and queues it
     * for update and rendering
     */
    public final void addBlast(int x, int y)
    {
        // Each adder passes its sprite field as it is. The current stage's loader must have set
        // that field before the adder is called.
        OneShotAnimation blast = new OneShotAnimation(this.blastSprite, x, y);
        this.shots.addElement(blast);
    }
    public final void addKill(int x, int y, int dir)
    {
        ProjectileSprite blood = new ProjectileSprite(this.killSprite, x, y, dir);
        this.shots.addElement(blood);
    }
    public final void addWind(int x, int y, int dir)
    {
        WavePathSprite breeze = new WavePathSprite(this.windSprite, x, y, dir);
        this.shots.addElement(breeze);
    }
    public final void addFire(int x, int y, int dir)
    {
        Bullet shot = new Bullet(this.fireSprite, x, y, dir);
        this.shots.addElement(shot);
    }
    public final void addLaser(int x, int y, int dir_x, int dir_y)
    {
        Drifter ray = new Drifter(this.laserSprite, x, y, dir_x, dir_y);
        this.shots.addElement(ray);
    }
    public final void addPlayerBullet(int x, int y, int dir)
    {
        WalkingSprite bullet = new WalkingSprite(this.playerBulletSprite, x, y, dir);
        this.shots.addElement(bullet);
    }
    public final void addWaterEnemy2(int x, int y, int dir)
    {
        PatrolSprite enemy = new PatrolSprite(this.waterEnemy2Sprite, x, y, dir);
        this.shots.addElement(enemy);
    }
    public final void addWaterBoss(int x, int y, int dir)
    {
        PatrolSprite boss = new PatrolSprite(this.waterBossSprite, x, y, dir);
        this.shots.addElement(boss);
    }
    public final void addWave(int x, int y, int dir, int delay)
    {
        TimedSprite surge = new TimedSprite(this.waveSprite, x, y, dir, delay);
        this.shots.addElement(surge);
    }
    public final void addRipple(int x, int y, int dir)
    {
        FlyingSprite wave = new FlyingSprite(this.rippleSprite, x, y, dir);
        this.shots.addElement(wave);
    }
    
    /**
     * render: renders all the projectiles
     */
    public final void render(Graphics g)
    {
        int i;
        Entity bullet;
        // we render ground items just like projectiles
        // ground items are drawn before (beneath) the projectiles
        
        // all available ground items are rendered
        for (i=0; i < this.groundItems.size(); i++) {
            bullet = ((Entity) this.groundItems.elementAt(i));
            bullet.paint(g);
        }
        
        // all available projectiles are rendered
        for (i=0; i < this.shots.size(); i++) {
            bullet = ((Entity) this.shots.elementAt(i));
            bullet.paint(g);
        }
    }
    /**
     * update: updates all the active projectiles
     */
    public final void update()
    {
        int i;
        Entity bullet;
        
        // all available projectiles are updated
        for (i = 0; i < this.shots.size(); i++) {
            bullet = ((Entity) this.shots.elementAt(i));
            bullet.update();
            // if the projectile is hit/finished, it's removed
            if (bullet.isFinished()) {
                // removeElement drops the first matching entry and shifts later ones down one
                // index, so i is stepped back. size() is re-read on every pass because of these
                // removals.
                this.shots.removeElement(bullet);
                i--;
            }
        }
    }
    /**
     * checks for the stage 3, 5, 7 on level change
     */
    public final void reloadIfNeeded()
    {
        // Levels 1, 2, 4, 6 and 8 do not reload. The constructor handles level 1, and each even
        // level reuses the sprites of the odd level before it.
        if (AppUtil.level == 3 || AppUtil.level == 5 || AppUtil.level == 7) {
            // we reload the class with new sprites
            this.loadForStage();
        }
    }
    
    /**
     * Release method
     */
    public final void release()
    {
        // Only even levels release, at the end of each pair of stages that share sprites. Odd
        // levels and any other value release nothing, but System.gc is still requested.
        switch (AppUtil.level) {
            case 2: // stage 2
                // Wind and Kill
                this.killSprite = null;
                this.windSprite  = null;
                
                // blast sprite
                this.blastSprite = null;
                
                // all ground items
                this.groundItems.removeAllElements();
                // Emptying groundItems here keeps the next stage's loader from adding a second row
                // of items after the old ones.
                this.groundSprite = null;
                break;
            case 4: // stage 4
                // Wind and Kill
                this.killSprite   = null;
                this.windSprite   = null;
                
                // blast sprite
                this.blastSprite = null;
                
                // all ground items
                this.groundItems.removeAllElements();
                this.groundSprite = null;
                
                // fire and ripple sprites
                this.fireSprite = null;
                this.rippleSprite  = null;
                break;
            // Kill and wind are not cleared here because stages 5 and 6 do not load them.
            case 6: // stage 6
                // release the blast sprite
                this.blastSprite = null;
                
                // release the enemy and player bullet sprites
                this.playerBulletSprite = null;
                this.waterEnemy2Sprite = null;
                this.waterBossSprite = null;
                
                // all ground items
                this.groundItems.removeAllElements();
                this.groundSprite = null;
                break;
            case 8: // stage 8
                // Wind and Kill
                this.killSprite = null;
                this.windSprite  = null;
                
                // blast sprite
                this.blastSprite = null;
                
                // all ground items
                this.groundItems.removeAllElements();
                this.groundSprite = null;
                
                // fire, laser and wave sprites
                this.fireSprite = null;
                this.laserSprite  = null;
                this.waveSprite  = null;
                break;
        }
        // This only hints that the dropped images be collected; collection is not guaranteed.
        System.gc();
    }
}
