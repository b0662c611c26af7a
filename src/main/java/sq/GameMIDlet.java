/*
 * Starts the MIDlet. The constructor registers it in AppUtil. Each startApp reads a
 * semicolon-separated resource into AppUtil fields, and the first startApp also takes the Display
 * and pushes the first MenuCanvas.
 */
package sq;

import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.AppUtil;
import unnamed.MenuCanvas;

public class GameMIDlet extends MIDlet {

	public Display display;

	/**
	 * Storing the instance in AppUtil here makes it reachable before startApp runs.
	 */
	public GameMIDlet( ) {
		AppUtil.midlet = this;
	}
	/**
	 * The first field goes to codeTwo and the second to codeOne; debugMode is true only when the
	 * remainder starts with "two".
	 */
	private void loadConfig( ) {
		String  text = readResource("/dx.txt");
		if (text == null)
			return;
		int index = text.indexOf(";");
		AppUtil.codeTwo = text.substring(0, index);
		text = text.substring(index + 1);
		index = text.indexOf(";");
		AppUtil.codeOne = text.substring(0, index);
		text = text.substring(index + 1);
		if (text.startsWith("two")) {
			AppUtil.debugMode = true;
		} else {
			AppUtil.debugMode = false;
		}
	}

	/**
	 * One read of up to 150 bytes is decoded as UTF-8; if nothing is read, or any exception
	 * occurs, the result is the empty string.
	 */
	private String readResource(String path) {
		String text = "";
		InputStream in = null;
		byte[] bytes = new byte[150];
		int readed;
		try {
			in = getClass().getResourceAsStream(path);
			// A single read may return fewer bytes than the resource holds, and only those bytes
			// are decoded.
			readed = in.read(bytes);
			in.close();
			if (readed > 0) {
				byte[] out = new byte[readed];
				for (int i = 0; i < readed; i++) {
					out[i] = bytes[i];
				}
				return new String(out, "UTF-8");
			} 
		} catch (Exception e) {
			System.out.println("readUTF Error:" + e.toString());
		} finally {
			in = null;
			bytes = null;
		}
		return text;
	}

	final public void destroyApp(boolean unconditional)
			throws MIDletStateChangeException
	{
	}

	final public void pauseApp() {
	}

	final public void startApp() throws MIDletStateChangeException {
		// The MIDP lifecycle may call startApp again after pauseApp; each call reloads the config,
		// and only the first pushes a MenuCanvas, so a resumed app keeps its screen.
		loadConfig();
		if (display != null)
			return;
		display = Display.getDisplay(this);
		MenuCanvas canvas = new MenuCanvas();			 
		AppUtil.pushCanvas(canvas);

	}

}
