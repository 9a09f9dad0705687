/*
 * Full-screen canvas that builds preferences, game state, resources and fixed 176x208 metrics,
 * then passes key presses, releases, repeats and visibility changes to the active screen as
 * numbered events. Event 0 at construction creates that screen, which paint then draws through.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MainCanvas extends Canvas implements InputListener {
    public Resources resources;
    public ScreenMetrics metrics;
    public Preferences preferences;
    public GameState gameState;
    /**
     * Chooses which screen events 0 and 5 build; only mode 3 builds one (GameScreen), and any
     * other mode leaves screen null so events are dropped.
     */
    public int mode;
    public luna midlet;
    public Screen screen;

    public MainCanvas(luna parent) {
        super.setFullScreenMode(true);
        try {
            this.midlet = parent;
            this.mode = 3;
            this.preferences = new Preferences();
            this.gameState = new GameState();
            this.resources = new Resources();
            initMetrics();
            dispatchEvent(0, 0);
        } catch (Exception ex) {
            // A failed setup reaches the caller instead of leaving screen null for paint.
            throw new RuntimeException(ex.toString());
        }
    }

    // Fixed logical screen size of 176x208.
    private boolean initMetrics() {
        this.metrics = new ScreenMetrics();
        this.metrics.width = 176;
        this.metrics.height = 208;
        return true;
    }

    // Event types 0 and 5 (re)create the active screen for the current mode before forwarding.
    public final void dispatchEvent(int type, int param) {
        if (type == 0 || type == 5) {
            // Event 5 becomes 0, so a rebuilt screen gets the same first event as a new one.
            type = 0;
            this.screen = null;
            switch (this.mode) {
                case 3:
                    this.screen = new GameScreen();
                    // init runs before the forwarded event below, so the screen is set up before
                    // its first event.
                    this.screen.init(this);
                    break;
            }
        }
        if (this.screen != null) {
            this.screen.handleEvent(type, param);
        }
    }

    public final void keyPressed(int key) {
        dispatchEvent(1, key);
    }

    public final void keyReleased(int key) {
        dispatchEvent(2, key);
    }

    public final void keyRepeated(int key) {
        dispatchEvent(6, key);
    }

    public final synchronized void paint(Graphics g) {
        this.screen.paint(g);
    }

    public final void hideNotify() {
        dispatchEvent(4, 0);
    }

    public final void showNotify() {
        dispatchEvent(3, 0);
    }
}
