/*
 * MIDlet entry point: the constructor reads the pNum and pType application properties into static
 * strings. The first startApp creates one GameCanvas2 and shows it. Pause is forwarded to the
 * canvas as event 4 and destroy as event 7.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * a midlet
 */
public class luna extends MIDlet {

	private boolean started;
	private GameCanvas2 canvas;
    public static String paramType = null;
    public static String paramCount = null;

    public luna() {
        paramCount = getAppProperty("pNum").trim();
        paramType = getAppProperty("pType").trim();
    }

    public void destroyApp(boolean forced) {
		canvas.dispatch(7, 0);
	}

    public void pauseApp() {
		canvas.dispatch(4, 0);
	}

    public void startApp() {
		if (!started) {
			canvas = new GameCanvas2(this);
			Display lcd = Display.getDisplay(this);
			lcd.setCurrent(canvas);
			started = true;
		}
	}

    public final void exit() {
		destroyApp(true);
		notifyDestroyed();
	}
}
