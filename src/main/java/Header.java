/*
 * Reads fixed fields from a raw header byte array and runs a small counter cycle chosen by a mode
 * number. The title sits in bytes 0..19. Single unsigned bytes sit at 20, 61, 62 and 63, and
 * little-endian 32-bit ints sit at 21, 25, 29, 33, 57, and at 37 plus 4 per entry. These getters
 * return 0 while data is null, but getTitle needs data to be set. setMode fixes kind, span and
 * window, which advance and hasMore then use.
 */
import java.io.UnsupportedEncodingException;

/**
 * header 相關的 function 和 variable
 */
public final class Header {

	public Tracker state;
	public byte[] data;
	public int lineIndex;
	public int level;
	public int mode;
	public int kind;
	public int tick;
	public int span;
	public int window;
	public int lenA;
	public int lenB;

	public int value;
	public int width;
	public int prefix;
	public int counter;
	public int pos;
	public int bitPos;
	public int dataLen;
	public int lastSkip;
	public int flag;
	public int mark;
	public int phase;
	public int limit;
	public int index;
	public int extra;
	public int suffix;

    /**
     * 建立Header物件
     */
    public Header() {
		prefix = 0;
		suffix = 0;
		reset();
	}

    /**
     * 初始化狀態欄位為預設值
     */
    private void reset() {
		state = new Tracker();
		lineIndex = 0;
		pos = 0;
		bitPos = 0;
		mark = 0;
		level = 0;
		tick = 0;
		flag = 0;
	}

    /**
     * 根據模式編號設定對應的狀態參數
     * @param mode 模式編號
     */
    public final void setMode(int mode) {
		this.mode = mode;
		// Modes not matched below keep kind 0, span 4 and window 0, so with mode 7 advance returns
		// 1, 2, 3, 4, then 0.
		kind = 0;
		span = 4;
		window = 0;
		switch (this.mode) {
		case 13:
			span = 2;
			window = 2;
			break;

		case 15:
			span = 1;
			window = 5;
			break;

		case 16:
			span = 1;
			window = 1;
			break;

		default:
			break;
		}
		switch (this.mode) {
		case 13:
		case 40:
			kind = 1;
			span = 12;
			window = 0;
			return;

		case 15:
		case 16:
		case 25:
		case 28:
		case 35:
		case 36:
		case 37:
		case 45:
		case 46:
		case 47:
		case 49:
		case 56:
			kind = 3;
			span = 12;
			window = 0;
			break;

		case 29:
		case 32:
		case 38:
		case 50:
			kind = 2;
			span = 8;
			window = 0;
			return;
		}
	}

    /**
     * @return 下一個計數值
     */
    public final int advance() {
		// Example with span 12 and window 0: counter runs 1 through 12, then the next call sees 12
		// < 13 and returns 0.
		counter++;
		if (span + window < counter) {
			counter = 0;
		}
		return counter;
	}

    /**
     * @return 是否還有更多窗口可處理
     */
    public final int hasMore() {
		if (counter < window) {
			return 1;
		}
		return 0;
	}

    /**
     * @return 每單元區塊大小
     */
    public final int getStride() {
		// Stride starts from the type byte at data[63]. It is 8 for type 1 or any unlisted type,
		// including 0 when data is null, and 4 for types 2 to 5. The mode switch below can then
		// override it.
		int type = getType();
		int stride = 8;
		switch (type) {
		case 1:
			stride = 8;
			break;

		case 2:
			stride = 4;
			break;

		case 3:
			stride = 4;
			break;

		case 4:
			stride = 4;
			break;

		case 5:
			stride = 4;
			break;
		}
		// This mode is the field set by setMode, not the byte getMode reads; for example, mode 26
		// gives 4 whatever the type byte says.
		switch (mode) {
		case 10:
		case 11:
		case 13:
		case 40:
			stride = 4;
			break;

		case 15:
		case 16:
		case 25:
		case 28:
		case 35:
		case 36:
		case 37:
		case 45:
		case 46:
		case 47:
		case 49:
		case 56:
			stride = 8;
			break;

		case 26:
		case 29:
		case 32:
		case 34:
		case 38:
		case 50:
			stride = 4;
			break;
		}
		return stride;
	}

    /**
     * @return Header 校驗和欄位的值
     */
    public final int getChecksum() {
		if (data == null) {
			return 0;
		}
		return toUnsigned(data[62]);
	}

    /**
     * @return Header 類型欄位的值
     */
    private int getType() {
		if (data == null) {
			return 0;
		}
		return toUnsigned(data[63]);
	}

    /**
     * 解析回傳 header 的 title, 到第一個 \0 截斷, 最多 20 bytes
     * @return header title
     */
    public final String getTitle() {
        int len;
        String title = "";

        // Stops at the first zero byte, at 20 bytes, or at the end of the array. Example: bytes
        // 'A', 'B', 0 give len 2 and the title "AB".
        for (len = 0; len < data.length && len < 20 && data[len] != 0; len++)
            ;

        try {
            byte[] t = new byte[len];
            System.arraycopy(data, 0, t, 0, len);
            title = new String(t, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If decoding fails, the empty title is returned.
            e.printStackTrace();
        }

        return title;
	}

    /**
     * @return Header 旗標欄位的整數值
     */
    public final int getFlags() {
		if (data == null) {
			return 0;
		}
		return readInt(data, 33);
	}

    /**
     * @return 每個區塊的項目數量
     */
    public final int getCount() {
		if (data == null) {
			return 0;
		}
		return readInt(data, 21);
	}

    public final int getOffset() {
		if (data == null) {
			return 0;
		}
		return readInt(data, 25);
	}

    /**
     * @return Header 版本號欄位的值
     */
    public final int getVersion() {
		if (data == null) {
			return 0;
		}
		return toUnsigned(data[20]);
	}

    /**
     * @return Header 大小欄位的值
     */
    public final int getSize() {
		if (data == null) {
			return 0;
		}
		return readInt(data, 57);
	}

    /**
     * @return Header 長度欄位的值
     */
    public final int getLength() {
		if (data == null) {
			return 0;
		}
        return readInt(data, 29);
	}

    /**
     * @return Header 模式欄位的值 (data[61])
     */
    public final int getMode() {
		if (data == null) {
			return 0;
		}
		return toUnsigned(data[61]);
	}

    /**
     * 取得指定索引的 entry 位移值
     * @param i entry 編號
     * @return entry 的整數值
     */
    public final int getEntry(int i) {
		if (data == null) {
			return 0;
		}
		// Entry i starts at byte 37 + 4 * i; for example, entry 2 starts at byte 45.
		return readInt(data, 37 + i * 4);
	}

    /**
     * 從指定位置讀取and轉換 4 位元組為整數 (小端序)
     * @param data 來源位元組陣列
     * @param offset 讀取起始位置
     * @return 讀取到的整數值
     */
    private static int readInt(byte[] data, int offset) {
		// Little-endian: data[offset] is the low byte, so bytes 0x10, 0x27, 0, 0 give 10000. Each
		// byte is sign-extended when promoted, so the masks keep only its own eight bits; offset +
		// 3 must lie inside data.
		return data[offset + 0] & 255 | (data[offset + 1] << 8) & 65280
				| (data[offset + 2] << 16) & 0xff0000 | (data[offset + 3] << 24) & 0xff000000;
	}

    /**
     * 將 byte 轉為無號整數（0~255）
     * @param v 來源 byte
     * @return 轉換後的整數
     */
    private static int toUnsigned(byte v) {
		// Masking turns a byte of -1 into 255.
		return v & 255;
	}
}
