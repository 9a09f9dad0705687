import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts a MIDlet of the suite in MicroEmulator, in this JVM, with the suite's own descriptor.
 */
final class Host {

	static MIDlet start(String midletClass) {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", midletClass,
				"--propertiesjad", "target/luna.jad" });
		return MIDletBridge.getCurrentMIDlet();
	}

	/** The current displayable once it is a type, or whatever it is after ten seconds. */
	static Object current(MIDlet midlet, Class type) throws InterruptedException {
		for (int i = 0; i < 100 && !type.isInstance(Display.getDisplay(midlet).getCurrent()); i++) {
			Thread.sleep(100);
		}
		return Display.getDisplay(midlet).getCurrent();
	}

	/** The canvas of a newly started luna. */
	static GameCanvas2 luna() throws InterruptedException {
		return (GameCanvas2) current(start("luna"), GameCanvas2.class);
	}
}
