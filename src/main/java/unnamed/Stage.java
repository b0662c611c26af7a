/*
 * Draws a level's backdrop. The constructor loads the tile images and two props that share one
 * foreground Sprite. paint fills the screen black, then draws three tile strips shifted by the
 * terrain offset, then the props. On level 8 the third strip uses a second image; otherwise all
 * three strips reuse tileSprite.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Stage extends Actor {

	public Sprite tileSprite = null;  
	public Sprite tileSpriteAlt = null; 

	public Sprite foregroundSprite = null;
	private Vector obstacles;

	public Stage() {
		obstacles = new Vector();
		Image img = null;
		try {
			img = Image.createImage("/tile_11.png");
			tileSprite = new Sprite(img, img.getWidth(), img.getHeight());
			if (AppUtil.level == 8) {
				img = Image.createImage("/tile_12.png");
				tileSpriteAlt = new Sprite(img, img.getWidth(), img.getHeight());
			} else {
				tileSpriteAlt = tileSprite;
			}
			img = Image.createImage("/fg_42.png");

			foregroundSprite = new Sprite(img, img.getWidth(), img.getHeight());
			// Both props use the same foregroundSprite, placed at x 200 and x 450 with y 120.
			Prop prop = new Prop(foregroundSprite, 200,
					120);
			obstacles.addElement(prop);

			prop = new Prop(foregroundSprite, 450,
					 120);
			obstacles.addElement(prop);
		} catch (Exception e) {

			// If an image fails to load, sprites created before it remain and those after it stay
			// null.
			e.printStackTrace();
		}

	}

	@Override
	public final boolean isFinished() {

		return false;
	}

	@Override
	public final void paint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, AppUtil.screenWidth, AppUtil.screenHeight);
		for(int i=0;i<2;i++){
			// The strips sit one screen width apart. Example: screenWidth 240 and offsetX -300
			// place them at -300, -60 and 180.
			tileSprite.setPosition(i*AppUtil.screenWidth+ AppUtil.game.terrain.offsetX, 0);
			tileSprite.paint(g);
		}
		 tileSpriteAlt.setPosition( 2*AppUtil.screenWidth+ AppUtil.game.terrain.offsetX, 0);
		 tileSpriteAlt.paint(g);
	 	 
		// Props paint after the tiles, so they appear on top.
		for(int i=0;i<obstacles.size();i++){
			Entity prop=(Entity)obstacles.elementAt(i);
			prop.paint(g);
		}
	}
}
