/*
 * Full-screen MIDP canvas that turns platform callbacks into numbered events and passes them to a
 * single scene object. The constructor builds the shared TileMap2, GameState and StateData, fixes
 * a 320 by 240 size, then dispatches event 0 to create the scene. Events 0 and 5 both rebuild the
 * scene and reach it as 0. Every event goes to the scene when one exists: presses send 1, releases
 * 2, repeats 6, showNotify 3 and hideNotify 4. paint draws through the current scene.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * canvas
 */
public final class GameCanvas2 extends Canvas implements Constants {

    public luna midlet;
	public Size screenSize;
	public Engine scene;
	public int sceneId;

    public TileMap2 map;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_UPDATING = 5;

    public GameState state;
    public StateData data;

    public GameCanvas2(luna midlet) {
        setFullScreenMode(true);
        // Any exception below reaches the caller, so a failed setup leaves no canvas without a scene.
        try {
            this.midlet = midlet;
            this.sceneId = 3;
            this.map = new TileMap2();
            this.state = new GameState();

            this.data = new StateData();
            createSize();
            // Creates the scene through dispatch; paint needs scene to be set.
            this.dispatch(STATE_IDLE, 0);

        } catch (Exception ex) {
            throw new RuntimeException(ex.toString());
        }

    }

    private boolean createSize() {
        this.screenSize = new Size();
        // The size is fixed here; the canvas's own getWidth and getHeight are not used.
        screenSize.width = 320;
        screenSize.height = 240;

        return true;
    }

    // 事件總線
    public final void dispatch(int nEvent, int nKeyCode) {

        // 建立 init scene 事件, 初始化 scene 資訊
        if (nEvent == STATE_IDLE || nEvent == STATE_UPDATING) {
            nEvent = STATE_IDLE;  // 為了共用 init 事件處理
            // Any sceneId other than 3 leaves scene null, so the event is dropped.
            scene = null;
            switch (sceneId) {
                case 3:
                    this.scene = new GameCanvas();
                    this.scene.attach(this);
                    break;

                default:
                    break;
            }
        }

        if (this.scene != null)
            this.scene.onEvent(nEvent, nKeyCode);  // 控制權移交給 scene
    }

    public final void keyPressed(int keyCode) {
        dispatch(1, keyCode);
    }

    public final void keyReleased(int keyCode) {
        dispatch(2, keyCode);
    }

    public final void keyRepeated(int keyCode) {
        dispatch(6, keyCode);
    }

    public final synchronized void paint(Graphics g) {
        // call scene render
        scene.render(g);
    }

    public final void hideNotify() {
        dispatch(STATE_PAUSED, 0);
    }

    public final void showNotify() {
        dispatch(3, 0);
    }


}
