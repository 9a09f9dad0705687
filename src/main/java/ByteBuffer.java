/**
 * Plain holder of a byte array with length, mark and offset.
 */
public final class ByteBuffer {
	public byte[] bytes;
	public int length;
	public int mark;
	public int offset;
}
