/**
 * Session.player; Engine.releaseLayers only clears it.
 */
public final class Pen {
}
