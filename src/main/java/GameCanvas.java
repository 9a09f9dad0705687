import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 遊戲 scene: the map of 16-pixel tiles and the player's box (tracker.snapshot), which the arrow
 * keys move one tile at a time.
 */
public final class GameCanvas extends Engine {

	static final int TILE = 16;
	static final int BACKGROUND_COLOR = 0x000000;
	static final int GRID_COLOR = 0x204020;
	static final int WALL_COLOR = 0x808080;
	static final int PLAYER_COLOR = 0xFFCC00;
	static final int TEXT_COLOR = 0xFFFFFF;

	public void onEvent(int event, int keyCode) {
		switch (event) {
		case 0:
			map.setSize(state.maxX, state.maxY);
			break;

		case 1:
		case 6:
			move(context.getGameAction(keyCode));
			context.repaint();
			break;

		case 3:
			context.repaint();
			break;

		case 7:
			releaseLayers();
			break;

		default:
			break;
		}
	}

	/**
	 * Moves the player one tile, unless a cell it would cover is off the map or not 0.
	 */
	private void move(int action) {
		Button player = state.tracker.snapshot;
		int dx = 0;
		int dy = 0;
		switch (action) {
		case Canvas.UP:
			dy = -TILE;
			break;
		case Canvas.DOWN:
			dy = TILE;
			break;
		case Canvas.LEFT:
			dx = -TILE;
			break;
		case Canvas.RIGHT:
			dx = TILE;
			break;
		default:
			return;
		}
		if (map.scanTile((player.x + dx) >> 4, (player.y + dy) >> 4, (player.width + TILE - 1) >> 4,
				(player.height + TILE - 1) >> 4) == 0) {
			player.x += dx;
			player.y += dy;
		}
	}

	public void render(Graphics g) {
		graphics = g;
		fillRect(0, 0, stage.width, stage.height, BACKGROUND_COLOR);

		Button player = state.tracker.snapshot;
		int viewX = viewStart(player.x + player.width / 2, stage.width, map.offsetX);
		int viewY = viewStart(player.y + player.height / 2, stage.height, map.offsetY);

		for (int row = viewY >> 4; row < map.rows && row * TILE < viewY + stage.height; row++) {
			for (int col = viewX >> 4; col < map.cols && col * TILE < viewX + stage.width; col++) {
				int x = col * TILE - viewX;
				int y = row * TILE - viewY;
				if (map.tiles[row][col] != 0) {
					fillRect(x, y, TILE, TILE, WALL_COLOR);
				} else {
					drawRectFrame(x, y, TILE, TILE, GRID_COLOR, 1);
				}
			}
		}
		fillRect(player.x - viewX, player.y - viewY, player.width, player.height, PLAYER_COLOR);

		setClipRect(0, 0, stage.width, stage.height);
		g.setFont(font);
		g.setColor(TEXT_COLOR);
		g.drawString("HP " + state.hp + "  GOLD " + state.gold, 2, 2, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * The first pixel in view: centred on centre, kept inside 0 to limit.
	 */
	private static int viewStart(int centre, int size, int limit) {
		int start = centre - size / 2;
		if (start > limit - size) {
			start = limit - size;
		}
		return start < 0 ? 0 : start;
	}
}
