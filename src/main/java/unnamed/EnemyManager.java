package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The enemy sprites are handled by this class. Based on the level each enemy
 * pattern is spawned
 */
public final class EnemyManager {
    // all active enemies
    private Vector enemies = new Vector();
    /**
     * Because this starts at zero, the first spawn check after construction or release passes at
     * once, since the clock is far past 2000 ms.
     */
    private long lastSpawnTime = 0;
    private long now = 0;
    // remaining spawns in this stage
    private int waveCounter = 0;
    /**
     * Each sprite is shared by every enemy built from it during the stage.
     */
    public Sprite enemy1Sprite     = null;
    public Sprite enemy2Sprite     = null;
    public Sprite enemy3Sprite     = null;
    public Sprite enemy3DieSprite  = null;
    public Sprite boss1Sprite      = null;
    public Sprite boss2Sprite      = null;
    public Sprite boss4Sprite      = null;
    public Sprite enemy4Sprite     = null;
    public Sprite water1Sprite     = null;
    public Sprite water2Sprite     = null;
    public Sprite boss3Sprite      = null;
    public Sprite boatBreakSprite   = null;

    // class constructor
    public EnemyManager()
    {
        this.loadStageSprites();
    }
    private void loadStageSprites()
    {
        // Unlike FxManager, every level from 1 to 8 loads its own full set and resets waveCounter.
        // Any other value loads nothing and leaves waveCounter unchanged.
        switch(AppUtil.level)
        {
            case 1: // stage 1
                this.loadStage1Sprites();
                break;
            case 2: // stage 2
                this.loadStage2Sprites();
                break;
            case 3: // stage 3
                this.loadStage3Sprites();
                break;
            case 4: // stage 4
                this.loadStage4Sprites();
                break;
            case 5: // stage 5
                this.loadStage5Sprites();
                break;
            case 6: // stage 6
                this.loadStage6Sprites();
                break;
            case 7: // stage 7
                this.loadStage7Sprites();
                break;
            case 8: // stage 8
                this.loadStage8Sprites();
                break;
        }
    }
    private void spawnForStage()
    {
        // Each pair of stages shares one spawn routine. The routine places the boss only when the
        // level is the even one of its pair.
        switch(AppUtil.level)
        {
            case 1: // stage 1
                this.spawnStage1Enemy();
                break;
            case 2: // stage 2
                this.spawnStage1Enemy();
                break;
            case 3: // stage 3
                this.spawnStage3Enemy();
                break;
            case 4: // stage 4
                this.spawnStage3Enemy();
                break;
            case 5: // stage 5
                this.spawnStage5Enemy();
                break;
            case 6: // stage 6
                this.spawnStage5Enemy();
                break;
            case 7: // stage 7
                this.spawnStage7Enemy();
                break;
            case 8: // stage 8
                this.spawnStage7Enemy();
                break;
        }
    }
    private void loadStage1Sprites()
    {
        this.loadEnemy1Sprite();
        this.loadEnemy2Sprite();
        // waveCounter counts the spawns left. On stages 2, 4, 6 and 8 the last spawn is the boss,
        // so stage 2's 11 means 10 regular enemies and then the boss.
        this.waveCounter = 10;
    }
    private void loadStage2Sprites()
    {
        this.loadEnemy1Sprite();
        this.loadEnemy2Sprite();
        this.loadBoss1Sprite();
        this.waveCounter = 11;
        
    }
    private void loadStage3Sprites()
    {
        this.loadEnemy2Sprite();
        this.loadEnemy3Sprites();
        this.waveCounter = 12;
    }
    private void loadStage4Sprites()
    {
        this.loadEnemy2Sprite();
        this.loadEnemy3Sprites();
        this.loadBoss2Sprite();
        this.waveCounter = 13;
    }
    private void loadStage5Sprites()
    {
        this.loadWater1Sprite();
        this.loadWater2Sprite();
        this.loadBoatBreakSprite();
        // Stage 5 loads the boat break sprite but no boss sprite.
        this.waveCounter = 14;
    }
    private void loadStage6Sprites()
    {
        this.loadWater1Sprite();
        this.loadWater2Sprite();
        this.loadBoss3Sprite();
        this.loadBoatBreakSprite();
        this.waveCounter = 15;
    }
    private void loadStage7Sprites()
    {
        this.loadEnemy2Sprite();
        this.loadEnemy3Sprites();
        this.loadEnemy4Sprite();
        this.waveCounter = 16;
    }
    private void loadStage8Sprites()
    {
        this.loadEnemy2Sprite();
        this.loadEnemy3Sprites();
        this.loadEnemy4Sprite();
        this.loadBoss4Sprite();
        this.waveCounter = 20;
    }
    private void loadEnemy1Sprite()
    {
        try {
            Image temp = Image.createImage("/enemy1.png");
            // Frames are width/5, so enemy1.png must be a multiple of 5 px wide; a 200 px image
            // gives five 40 px frames. A failed load is only printed and leaves the field
            // unchanged.
            this.enemy1Sprite = new Sprite(temp, (temp.getWidth()/5), temp.getHeight());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void loadEnemy2Sprite()
    {
        try {
            Image temp = Image.createImage("/enemy2.png");
            this.enemy2Sprite = new Sprite(temp, (temp.getWidth()/6), temp.getHeight());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void loadEnemy3Sprites()
    {
        try {
            Image temp = null;
            temp = Image.createImage("/enemy3.png");
            this.enemy3Sprite = new Sprite(temp, (temp.getWidth()/2), temp.getHeight());
            temp = Image.createImage("/e3die.png");
            this.enemy3DieSprite = new Sprite(temp, (temp.getWidth()/2), temp.getHeight());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void loadEnemy4Sprite()
    {
        try {
            Image temp = Image.createImage("/enemy4.png");
            this.enemy4Sprite = new Sprite(temp, (temp.getWidth()/8), temp.getHeight());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void loadWater1Sprite()
    {
        try {
            Image temp = Image.createImage("/water1.png");
            this.water1Sprite = new Sprite(temp, (temp.getWidth()/2), temp.getHeight());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void loadWater2Sprite()
    {
        try {
            Image temp =Image.createImage("/water2.png");
            this.water2Sprite = new Sprite(temp, (temp.getWidth()/2), temp.getHeight());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void loadBoss3Sprite()
    {
        try {
            Image temp = Image.createImage("/boss3.png");
            this.boss3Sprite = new Sprite(temp, (temp.getWidth()/2), temp.getHeight());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void loadBoatBreakSprite()
    {
        try {
            Image temp = Image.createImage("/boatbreak.png");
            this.boatBreakSprite = new Sprite(temp, (temp.getWidth()/3), temp.getHeight());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void loadBoss1Sprite()
    {
        try {
            Image temp = Image.createImage("/boss1.png");
            // Ten frames, so a 400 px wide boss1.png gives 40 px frames.
            this.boss1Sprite = new Sprite(temp, (temp.getWidth()/10), temp.getHeight());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void loadBoss2Sprite()
    {
        try {
            Image temp = Image.createImage("/boss2.png");
            this.boss2Sprite = new Sprite(temp, (temp.getWidth()/5), temp.getHeight());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void loadBoss4Sprite()
    {
        try {
            Image temp = Image.createImage("/boss4.png");
            this.boss4Sprite = new Sprite(temp, (temp.getWidth()/6), temp.getHeight());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * render: renders all the enemies
     */
    public final void render(Graphics g)
    {
        // loop variables
        int i;
        Entity enemy;

        // all available enemies are rendered
        for (i=0; i < this.enemies.size(); i++)
        {
            enemy = ((Entity) this.enemies.elementAt(i));
            enemy.paint(g);
        }
    }
    /**
     * spawns a random PursuingSprite or EnemyChaser every 2 seconds,
     * the last spawn of stage 2 is the Hunter boss
     */
    private void spawnStage1Enemy()
    {
        // decides to spawn the enemy
        int startX = 0;
        
        // randomizes pattern
        Random r = new Random();
        
        this.now = System.currentTimeMillis();
        // The 2000 ms gate runs before the capacity and end checks. lastSpawnTime is reset even
        // when those checks then return, so a tick blocked by two live enemies waits a further two
        // seconds. At most two enemies are ever spawned into the list.
        if ((this.now - this.lastSpawnTime) < 2000) return;
        this.lastSpawnTime = this.now;
        
        // cannot handle too many sprites
        if (this.enemies.size() >= 2) {
            return;
        }
        
        // no more spawn state
        if (this.waveCounter <= 0) {
            // no more enemies, wave complete
            if (this.enemies.size() <= 0) {
                // This branch runs on every tick after the last enemy is gone, and the flag makes
                // the end signal fire only once. On stage 2 the flag is set but spawnArrows is not
                // called from here.
                if (!AppUtil.game.waveCleared) {
                    // set the finished flag
                    AppUtil.game.waveCleared = true;
                    // spawnArrows shows the way to the next level 
                    if (AppUtil.level != 2)
                        AppUtil.game.terrain.spawnArrows();
                }
            }
            return;
        }
        
        // Boss spawn at stage 2
        if (AppUtil.level == 2 && this.waveCounter == 1) {
            // The boss takes the final count, so it appears only after every regular spawn. It
            // starts at x 600 whatever the screen width.
            this.waveCounter--;
            Hunter boss = new Hunter(this.boss1Sprite, 600, 200, 9, 7);
            this.enemies.addElement(boss);
            return;
        }
        
        // decide the length
        this.waveCounter--;
        
        // gets the random start even or odd
        if (r.nextInt() % 2 == 0)
            startX = r.nextInt(AppUtil.screenWidth*3);
        else startX = r.nextInt(AppUtil.screenWidth*3);
        
        // startX runs from 0 to three screen widths minus one, so 0 to 719 on a 240 px screen.
        // nextInt() can be negative, but a negative even value still gives 0 modulo 2, so each
        // branch is taken about half the time. The y term keeps spawns in the lower half, 160 to
        // 319 on a 320 px screen. nextInt(n) throws if n is not positive, so screenHeight must be
        // at least 2.
        if (r.nextInt() % 2 == 0) {
            // Start from right side across the screen and change the y position
            PursuingSprite enemy = new PursuingSprite(this.enemy1Sprite, startX, ((AppUtil.screenHeight/2) + r.nextInt((AppUtil.screenHeight/2))), 9, 7);
            this.enemies.addElement(enemy);
        }
        else {
            // enemy chaser is added
            EnemyChaser enemy = new EnemyChaser(this.enemy2Sprite, startX, ((AppUtil.screenHeight/2) + r.nextInt((AppUtil.screenHeight/2))), 15, 6);
            this.enemies.addElement(enemy);
        }
        
    }
    /**
     * spawns a random ChaserEnemy or EnemyChaser every 2 seconds,
     * the last spawn of stage 4 is the Chaser boss
     */
    private void spawnStage3Enemy()
    {
        // decides to spawn the enemy
        int startX = 0;
        
        // randomizes pattern
        Random r = new Random();
        
        this.now = System.currentTimeMillis();
        if ((this.now - this.lastSpawnTime) < 2000) return;
        this.lastSpawnTime = this.now;
        
        // cannot handle too many sprites
        if (this.enemies.size() >= 2) {
            return;
        }
        
        // no more spawn state
        if (this.waveCounter <= 0) {
            // no more enemies, wave complete
            if (this.enemies.size() <= 0) {
                if (!AppUtil.game.waveCleared) {
                    // set the finished flag
                    AppUtil.game.waveCleared = true;
                    // spawnArrows shows the way to the next level 
                    if (AppUtil.level != 4)
                        AppUtil.game.terrain.spawnArrows();
                }
            }
            return;
        }
        
        // Boss spawn at stage 4
        if (AppUtil.level == 4 && this.waveCounter == 1) {
            this.waveCounter--;
            Chaser boss = new Chaser(this.boss2Sprite, 600, 100, 10, 10);
            this.enemies.addElement(boss);
            return;
        }
        
        // decide the length
        this.waveCounter--;
        
        // gets the random start even or odd
        if (r.nextInt() % 2 == 0)
            startX = r.nextInt(AppUtil.screenWidth*3);
        else startX = r.nextInt(AppUtil.screenWidth*3);
        
        if (r.nextInt() % 2 == 0) {
            // Start from right side across the screen and change the y position
            ChaserEnemy enemy = new ChaserEnemy(this.enemy3Sprite, this.enemy3DieSprite, startX, ((AppUtil.screenHeight/2) + r.nextInt((AppUtil.screenHeight/2))), 9, 7);
            this.enemies.addElement(enemy);
        }
        else {
            // enemy chaser is added
            EnemyChaser enemy = new EnemyChaser(this.enemy2Sprite, startX, ((AppUtil.screenHeight/2) + r.nextInt((AppUtil.screenHeight/2))), 15, 6);
            this.enemies.addElement(enemy);
        }
        
    }
    /**
     * spawns a random Chaser3 or Brawler every 2 seconds,
     * the last spawn of stage 6 is the Chaser2 boss
     */
    private void spawnStage5Enemy()
    {
        // decides to spawn the enemy
        int startX = 0;
        
        // randomizes pattern
        Random r = new Random();
        
        this.now = System.currentTimeMillis();
        if ((this.now - this.lastSpawnTime) < 2000) return;
        this.lastSpawnTime = this.now;
        
        // cannot handle too many sprites
        if (this.enemies.size() >= 2) {
            return;
        }
        
        // no more spawn state
        if (this.waveCounter <= 0) {
            // no more enemies, wave complete
            if (this.enemies.size() <= 0) {
                if (!AppUtil.game.waveCleared) {
                    // set the finished flag
                    AppUtil.game.waveCleared = true;
                    // spawnArrows shows the way to the next level 
                    if (AppUtil.level != 6)
                        AppUtil.game.terrain.spawnArrows();
                }
            }
            return;
        }
        
        // Boss spawn at stage 6
        if (AppUtil.level == 6 && this.waveCounter == 1) {
            this.waveCounter--;
            // The boss and both regular water enemies all take boatBreakSprite as their second
            // sprite.
            Chaser2 boss = new Chaser2(this.boss3Sprite, this.boatBreakSprite, 600, 200, 9, 7);
            this.enemies.addElement(boss);
            return;
        }
        
        // decide the length
        this.waveCounter--;
        
        // gets the random start even or odd
        if (r.nextInt() % 2 == 0)
            startX = r.nextInt(AppUtil.screenWidth*3);
        else startX = r.nextInt(AppUtil.screenWidth*3);
        
        // A remainder of 0 comes about a third of the time, so Chaser3 spawns about one time in
        // three and Brawler otherwise.
        if (r.nextInt() % 3 == 0) {
            // Start from right side across the screen and change the y position
            Chaser3 enemy = new Chaser3(this.water1Sprite, this.boatBreakSprite, startX, ((AppUtil.screenHeight/2) + r.nextInt((AppUtil.screenHeight/2))), 15, 7);
            this.enemies.addElement(enemy);
        }
        else {
            // brawler is added
            Brawler enemy = new Brawler(this.water2Sprite, this.boatBreakSprite, startX, ((AppUtil.screenHeight/2) + r.nextInt((AppUtil.screenHeight/2))), 9, 7);
            this.enemies.addElement(enemy);
        }
        
    }
    /**
     * spawns a random Seeker, ChaserEnemy or EnemyChaser every 2 seconds,
     * the last spawn of stage 8 is the ArcherEnemy boss
     */
    private void spawnStage7Enemy()
    {
        // decides to spawn the enemy
        int startX = 0;
        
        // randomizes pattern
        Random r = new Random();
        
        this.now = System.currentTimeMillis();
        if ((this.now - this.lastSpawnTime) < 2000) return;
        this.lastSpawnTime = this.now;
        
        // cannot handle too many sprites
        if (this.enemies.size() >= 2) {
            return;
        }
        
        // no more spawn state
        if (this.waveCounter <= 0) {
            // no more enemies, wave complete
            if (this.enemies.size() <= 0) {
                if (!AppUtil.game.waveCleared) {
                    // set the finished flag
                    AppUtil.game.waveCleared = true;
                    // spawnArrows shows the way to the next level
                    if (AppUtil.level != 8)
                        AppUtil.game.terrain.spawnArrows();
                }
            }
            return;
        }
        
        // Boss spawn at stage 8
        if (AppUtil.level == 8 && this.waveCounter == 1) {
            this.waveCounter--;
            ArcherEnemy boss = new ArcherEnemy(this.boss4Sprite, 600, 200, 9, 7);
            this.enemies.addElement(boss);
            return;
        }
        
        // decide the length
        this.waveCounter--;
        
        // gets the random start even or odd
        if (r.nextInt() % 2 == 0)
            startX = r.nextInt(AppUtil.screenWidth*3);
        else startX = r.nextInt(AppUtil.screenWidth*3);
        
        // Seeker spawns about half the time; ChaserEnemy and EnemyChaser take about a quarter
        // each.
        if (r.nextInt() % 2 == 0) {
            // Start from right side across the screen and change the y position
            Seeker enemy = new Seeker(this.enemy4Sprite, startX, ((AppUtil.screenHeight/2) + r.nextInt((AppUtil.screenHeight/2))), 15, 7);
            this.enemies.addElement(enemy);
        }
        else {
            if (r.nextInt() % 2 == 0) {
                // chaser enemy is added
                ChaserEnemy enemy = new ChaserEnemy(this.enemy3Sprite, this.enemy3DieSprite, startX, ((AppUtil.screenHeight/2) + r.nextInt((AppUtil.screenHeight/2))), 9, 7);
                this.enemies.addElement(enemy);
            }
            else {
                // enemy chaser is added
                EnemyChaser enemy = new EnemyChaser(this.enemy2Sprite, startX, ((AppUtil.screenHeight/2) + r.nextInt((AppUtil.screenHeight/2))), 15, 6);
                this.enemies.addElement(enemy);
            }
        }
        
    }
    /**
     * update: updates all the active enemies
     */
    public final void update()
    {
        // Spawning runs first, so a newly added enemy is also updated in this same call.
        int i;
        Entity enemy;
        
        // decides to spawn the enemy
        this.spawnForStage();
        
        // all available enemy are updated
        for (i = 0; i < this.enemies.size(); i++)
        {
            enemy = ((Entity) this.enemies.elementAt(i));
            enemy.update();
            // if the enemy is finished, it's removed
            if (enemy.isFinished())
            {
                // removeElement shifts later entries down one index, so i is stepped back. size()
                // is re-read on every pass.
                this.enemies.removeElement(enemy);
                i--;
            }
        }
    }
    /**
     * collision tester: applies the given entity's hit to every
     * enemy it collides with
     */
    public final boolean applyHits(Entity bullet)
    {
        boolean gotOne = false;
        int i = 0;
        Entity enemy = null;
        
        // loops through each enemy sprite
        for (i = 0; i < this.enemies.size(); i++)
        {
            // each enemy and the bullet are tested
            enemy = (Entity)this.enemies.elementAt(i);
            // Every colliding enemy takes the hit, not just the first, and gotOne reports whether
            // any did.
            if (bullet.collidesWith(enemy))
            {
                // at-least one is hit
                gotOne = true;
                enemy.registerHit();
                // For a Bullet this passes -300, the damage set in its constructor.
                enemy.addHealth(-bullet.damage);
            }
        }
        return gotOne;
    }
    /**
     * reloads the sprites for the current stage
     */
    public final void reloadIfNeeded()
    {
        // we reload the class with new sprites
        this.loadStageSprites();
    }
    /**
     * Release method
     */
    public final void release()
    {
        // Zeroing the timestamps makes the first spawn check of the next stage pass immediately.
        this.lastSpawnTime = 0;
        this.now = 0;
        // Only the current level's sprites are dropped, and any other value drops nothing. The
        // enemies list is left as it is.
        switch (AppUtil.level) {
            case 1: // stage 1
                // all enemies
                this.enemy1Sprite = null;
                this.enemy2Sprite = null;
                break;
            case 2: // stage 2
                // all enemies
                this.enemy1Sprite = null;
                this.enemy2Sprite = null;
                // boss
                this.boss1Sprite = null;
                break;
            case 3: // stage 3
                // all enemies
                this.enemy2Sprite = null;
                this.enemy3Sprite    = null;
                this.enemy3DieSprite = null;
                break;
            case 4: // stage 4
                // the main enemy and the boss enemy
                this.enemy2Sprite = null;
                this.enemy3Sprite    = null;
                this.enemy3DieSprite = null;
                // boss
                this.boss2Sprite = null;
                break;
            case 5: // stage 5
                // the water enemies are released here
                this.water1Sprite = null;
                this.water2Sprite = null;
                
                // release the boat break sprite
                this.boatBreakSprite = null;
                break;
            case 6: // stage 6
                // the main enemy and the boss enemy and boat enemy
                this.water1Sprite = null;
                this.water2Sprite = null;
                // release the boat break sprite
                this.boatBreakSprite = null;
                // boss
                this.boss3Sprite = null;
                break;
            case 7: // stage 7
                // the main enemies
                this.enemy2Sprite = null;
                this.enemy3Sprite    = null;
                this.enemy4Sprite    = null;
                break;
            case 8: // stage 8
                // the main enemy and the boss enemy
                this.enemy2Sprite = null;
                this.enemy3Sprite    = null;
                this.enemy4Sprite    = null;
                // boss
                this.boss4Sprite = null;
                break;
        }
        // This only hints that the dropped images be collected.
        System.gc();
    }
}
