/**
 * 遊戲 state
 */
public final class GameState {
    /**
     * Three four-element step arrays created by init; stepIndex starts at 0.
     */
    public int[] stepsA;
    public int[] stepsB;
    public int[] stepsC;

    /**
     * counts has five entries with counts[0] starting at 1; flags has 28 entries set to 0.
     */
    public int[] counts;
    public int[] flags;

    public Tracker tracker;   // 追蹤 X,Y 軸資訊
    public Item[] frames;   // 物品格子
    public Item[] hudFrames;
    public Range[] pairsLow;
    public Range[] pairsHigh;
    public Gauge[] gauges;

    public byte[] tileBuf;
    public byte[] flagBuf;
    public byte[] textBuf;
    public byte[] saveBuf;
    public byte[] auxBuf;

    public int hp;  // 生命
    public int mp;  // 心力
    public int level;
    public int exp;
    public int gold;
    public int maxX;
    public int maxY;
    public int turn;
    public int phase;
    public int cursor;
    public int scroll;
    public int stepIndex;
    public int timer;  // 計時器

    /**
     * Each speed starts at 1 here, and init sets it to 1 again.
     */
    public int speedA = 1;
    public int speedB = 1;
    public int speedC = 1;
    public int speedD = 1;
    public int speedE = 1;


    /**建構子*/
    public GameState() {
        // tracker must exist before init, which writes its snapshot and counters.
        tracker = new Tracker();

        init();
    }

    /**
     * 取得指定槽位的物品幀 (count > 0)
     * @param slot 槽位索引
     * @return 若有效回傳 Item, 否則回傳 null
     */
    public final Item getFrame(int slot) {
        // A slot counts as empty when its count is 0 or below; slot must lie in 0..44, or the
        // array access throws.
        if (frames[slot].count <= 0) {
            return null;
        }
        return frames[slot];
    }

    /**
     * 取得指定槽位的 HUD 物品幀 (count > 0)
     * @param slot 槽位索引
     * @return 若有效回傳 Item, 否則回傳 null
     */
    public final Item getHudFrame(int slot) {
        // Same rule as getFrame, applied to the seven HUD slots at indices 0..6.
        if (hudFrames[slot].count <= 0) {
            return null;
        }
        return hudFrames[slot];
    }

    /**
     * 重置內部時間計數到 0
     */
    public final void resetTimer() {
        // Only timer changes; every other field keeps its value.
        timer = 0;
    }

    /** 初始化預設值 */
    private void init() {
        // 初 x, y
        this.tracker.count = 200;
        // The snapshot starts at 448, 400 while targetX and targetY are 0, so tracker.differs()
        // returns 1 at start.
        this.tracker.snapshot.x = 448;
        this.tracker.snapshot.y = 400;
        // Snapshot size 16 by 16; Tracker.reset had left it at 0 by 0.
        this.tracker.snapshot.width = 16;
        this.tracker.snapshot.height = 16;
        this.tracker.targetX = 0;
        this.tracker.targetY = 0;

        // tracker.turn starts at 1, while GameState.turn starts at 0.
        this.tracker.turn = 1;
        this.tracker.score = 0;
        this.tracker.hits = 0;

        this.hp = 70;
        this.mp = 0;
        this.level = 1;
        this.exp = 1000;
        this.gold = 4;
        this.turn = 0;

        this.speedA = 1;
        this.speedB = 1;
        this.speedC = 1;
        this.speedD = 1;
        this.speedE = 1;
        this.maxX = 52;
        this.maxY = 52;
        this.phase = 0;
        this.timer = 0;

        this.stepsA = new int[4];
        this.stepsB = new int[4];
        this.stepsC = new int[4];
        this.stepIndex = 0;
        this.cursor = 0;

        // Three gauges, five low ranges and three high ranges, with each element created so none
        // is null.
        this.gauges = new Gauge[3];
        for (int i = 0; i < 3; i++)
            this.gauges[i] = new Gauge();

        this.pairsLow = new Range[5];
        for (int i = 0; i < 5; i++)
            this.pairsLow[i] = new Range();

        this.pairsHigh = new Range[3];
        for (int i = 0; i < 3; i++)
            this.pairsHigh[i] = new Range();

        // Slot 0 starts with id 45 and count 10, so getFrame(0) returns it.
        this.frames = new Item[45];
        for (int i = 0; i < 45; i++)
            this.frames[i] = new Item();
        this.frames[0].id = 45;
        this.frames[0].count = 10;

        // Seven HUD slots; slot 0 gets id 1, count 1 and kind 0, so getHudFrame(0) returns it.
        this.hudFrames = new Item[7];
        for (int i = 0; i < 7; i++)
            this.hudFrames[i] = new Item();
        this.hudFrames[0].id = 1;
        this.hudFrames[0].count = 1;
        this.hudFrames[0].kind = 0;

        // tileBuf and flagBuf hold 72 bytes each; the zeroing loops repeat Java's default of 0 for
        // new arrays.
        this.tileBuf = new byte[72];
        this.flagBuf = new byte[72];
        for (int i = 0; i < 72; i++) {
            this.tileBuf[i] = 0;
            this.flagBuf[i] = 0;
        }

        this.textBuf = new byte[50];
        for (int i = 0; i < 50; i++)
            this.textBuf[i] = 0;

        this.saveBuf = new byte[140];
        for (int i = 0; i < 140; i++)
            this.saveBuf[i] = 0;

        this.auxBuf = new byte[60];
        for (int i = 0; i < 60; i++)
            this.auxBuf[i] = 0;

        // counts[0] is set after the zeroing loop; doing it in the other order would reset it to
        // 0.
        this.counts = new int[5];
        for (int i = 0; i < 5; i++)
            this.counts[i] = 0;
        this.counts[0] = 1;

        this.flags = new int[28];
        for (int i = 0; i < 28; i++)
            this.flags[i] = 0;
    }

}
