/*
 * Abstract base for game screens, giving drawing helpers on a shared Graphics, resource loaders
 * (plain, header-skipping, LZSS-compressed and packed image sequences), little-endian int codecs,
 * a wrapping frame counter and a value timer. Subclasses supply onEvent and render. attach copies
 * screen size, map, state and data from a GameCanvas2 and seeds randomSeed, so randomRange and
 * setSceneId depend on it being called first. Every Graphics-drawing helper returns without
 * drawing while graphics is null, and all except drawImageAt set their own clip, so drawImageAt
 * draws inside whatever clip the previous call left. The constructor resets state and prepares
 * eight layer slots, which releaseLayers empties and drops.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Engine {
	
	 /**
	  * Each component keeps only its low 8 bits after shifting, so rgb(255, 128, 0) gives
	  * 0xFF8000.
	  */
	 public static int rgb( int red, int green, int blue )
	 {
		 return ( red << 16 & 0xFF0000 ) | ( green << 8 & 0x00FF00 ) | ( blue & 0x0000FF );
	 }
	 
	 /**
	  * Returns the index of the first zero byte, or the array length when there is none.
	  */
	 public static int indexOfNul( byte[] array )
	 {
		 int index = 0;
		 int len = array.length;
		 for ( ; index < len; ++index )
		 {
			 if ( array[index] != '\0' )
			 {
				 continue;
			 }
			 break;
		 }
		 return index;
	 }
	 
	 /**
	  * Scans from offset until a zero byte, offset + offsetLimit, or the array end, then decodes
	  * that span as UTF-8. For example, bytes 'H','i',0 with offset 0 and limit 10 give "Hi". An
	  * offset past the array makes the copy throw, and the catch returns null.
	  */
	 static public String readCString(byte[] data, int offset,
			 int offsetLimit) {
	     int dataLen = data.length;
	     
	     int end = offset;
	     for (; end < dataLen; ++end)
	     {
	    	 if ((end >= offset + offsetLimit) || (data[end] == 0)) {
	    		 break;
	        }
	     }
    
	     String s = null;
	     try {
	       byte[] tmp = new byte[end - offset];
	       System.arraycopy(data, offset, tmp, 0, end - offset);
	       s = new String(tmp, "UTF-8");
	     } catch (Exception e) {
	       e.printStackTrace();
	     }
	     return s;
	   }
	   
	
	 /**
	  * Counts UTF-8 bytes up to the first zero byte, so an embedded U+0000 cuts the count short.
	  */
	 public final int utf8Length( String s ) 
	 {
		 byte[] array = null;
		 try
		 {
			 array = s.getBytes("UTF-8");
		 }
		 catch (UnsupportedEncodingException e)
		 {
			 e.printStackTrace();
		 }
		 return indexOfNul(array);
	 }
	 
	 public final int byteLength( byte[] array )
	 {
		 return  indexOfNul( array );
	 }
	   
	/**
	 * Writes the least significant byte first, so 0x12345678 is stored as 78 56 34 12.
	 */
	public static void writeIntLE(int value, byte[] writeData, int offset) {  
	    writeData[offset + 0] = (byte) ((value << 0) & 0xFF);  
	    writeData[offset + 1] = (byte) ((value & 0xFF00) >> 8);  
	    writeData[offset + 2] = (byte) ((value & 0xFF0000) >> 16);  
	    writeData[offset + 3] = (byte) ((value & 0xFF000000) >> 24);
	}
	
	/**
	 * Masking after each shift stops sign extension from a negative byte spilling into higher
	 * bytes; this reverses writeIntLE.
	 */
	public static int readIntLE(byte[] data, int offset) {  
		int value = ((data[offset + 0] << 0) & 0xFF) | ((data[offset + 1] << 8) & 0xFF00) | ((data[offset + 2] << 16) & 0xFF0000) | ((data[offset + 3] << 24) & 0xFF000000);
	    return value;
	}

	public static int abs(int a) {
		return a < 0 ? -1 * a : a;
	}
	
	/**
	 * Fills only the first size elements; a size above the array length throws.
	 */
	public static void fillInts(int[] array, int value, int size) {
		for (int i = 0; i < size; i++) {
			array[i] = value;
		}
	}
	
	public static void fillBytes(byte[] array, int value, int size) {
		for (int i = 0; i < size; i++) {
			array[i] = (byte) value;
		}
	}
	
	/**
	 * Returns a value in [min, max] inclusive, or min when min >= max. randomSeed is advanced on
	 * every call, so attach must seed it first.
	 */
	public final int randomRange(int min, int max) {
		if (min < max) {
			// Linear-congruential step mixed with the current time, so results also vary with call
			// timing.
			randomSeed = randomSeed * 1103515245L + System.currentTimeMillis();
			// Dropping the low 16 bits discards the least varied part of the state; a negative
			// result is flipped to positive before the modulo.
			long value = randomSeed / 65536L;
			if (value < 0)
				value *= -1;
			// Example: min 1 and max 6 give 1 + value % 6, a value from 1 to 6.
			min += value % (max - min + 1);
		}
		return min;
	}
	
	public final void setSceneId(int sceneId) {
		// Does nothing until attach has set a context.
		if (context == null) {
			return;
		}
		
		context.sceneId = sceneId;
	}
	
	/**
	 * Intersects rectangle B with rectangle A after moving B into A's coordinates, clamping each
	 * extent to A. It returns minus the overlap area when both overlap sides are positive and 0
	 * when B lies clear of A. When only edges touch it returns width plus height. Example: A
	 * (0,0,10,10) and B (5,5,10,10) give a 5x5 overlap, so -25; B (10,0,5,5) touches A's right
	 * edge, giving width 0 and height 5, so 5.
	 */
	public static int overlapArea(int aX, int aY, int aW, int aH, int bX, int bY, int bW, int bH) {
		int a, b, c, d, e;
		
		a = aW;
		b = aH;

		bX -= aX;
		bY -= aY;
		
		d = 0;
		e = 0;

		if ((bX + bW) < 0 || (bY + bH) < 0 || bX > a
				|| bY > b) {
			d = 0;
			e = 0;
		} else {
			if (bY < 0 && (bY + bH) <= b) {
				c = bH + bY;
			} else if (bY < 0 && (bY + bH) > b) {
				c = b;
			} else if (bY >= 0 && (bY + bH) <= b) {
				c = bH;
			} else {
				c = b - bY;
			}
			if (bX < 0 && (bX + bW) <= a) {
				a = bW + bX;
			} else if (bX < 0 && (bX + bW) > a) {
				// a keeps A's width.
			} else if (bX >= 0 && (bX + bW) <= a) {
				a = bW;
			} else {
				a = a - bX;
			}

			d = a;
			e = c;
		}

		if (d == 0 && e == 0) {
			return 0;
		}
		if (d * e > 0) {
			return -1 * d * e;
		} else {
			return d + e;
		}
	}
	
	public final void setClipRect(int x, int y, int width, int height) {
		if (graphics == null) {
			return;
		}
		
		graphics.setClip(x, y, width, height);
	}
	
	/**
	 * Draws only 'A' to 'Z', taking the glyph at sx + (letter index * charWidth) from a single-row
	 * strip; any other character, lowercase included, just advances 2 pixels.
	 */
	public final void drawAlphabet(Sprite image, String string, int sx, int sy, int charWidth, int charHeight, int paddingX, int dx, int dy) {
		
		int stringLength;
		
		if ((stringLength = string.length()) == 0) {
			return;
		}
		
		int index;
		int c;
		int width;
		
		width = 0;
		index = 0;
		c = 0;
		while(true) {
		
			if (index < stringLength) {
				
				c = string.charAt(index) - 65;
				if (c >= 0 && c < 26)
				{
					drawImageClipped(image, sx + (c * charWidth), sy, charWidth, charHeight, dx, dy);
					width = charWidth + paddingX;
				}
				else {
					width = 2;
				}
				
				dx += width;
				++index;
				continue;
			}
			
			return;
		}	
	}
	
	/**
	 * Clips to the destination cell and draws the whole image shifted by -sx, -sy, so only the
	 * source cell at (sx, sy) shows at (dx, dy). A negative dx or dy starts the clip at 0 and
	 * shrinks it: dx = -3 with w = 10 gives a clip 7 wide at x 0. A fully off-screen cell draws
	 * nothing. The clip stays set after return.
	 */
	public final void drawImageClipped(Sprite src, int sx, int sy, int w, int h, int dx, int dy) {
		if (src == null || src.image == null || graphics == null) {
			return;
		}
		
		if (dx < 0 || dy < 0) {
			int clipX = dx < 0 ? 0 : dx;
			int clipY = dy < 0 ? 0 : dy;
			w = dx < 0 ? w + dx : w;
			h = dy < 0 ? h + dy : h;
			if (w <= 0 || h <= 0) {
				return;
			}
			graphics.setClip(clipX, clipY, w, h);
			dx = dx - sx;
			dy = dy - sy;			
			graphics.drawImage(src.image, dx, dy, Graphics.LEFT | Graphics.TOP);
			return;
		}
		graphics.setClip(dx, dy, w, h);
		graphics.drawImage(src.image, dx - sx, dy - sy, Graphics.LEFT|Graphics.TOP);
	}
	
	public final void drawImageAt(Sprite sprite, int x, int y) {
		if (sprite == null || sprite.image == null || graphics == null) {
			return;
		}		
		graphics.drawImage(sprite.image, x, y, Graphics.LEFT | Graphics.TOP);
	}
	
	public final void drawLine(int x1, int y1, int x2, int y2, int color) {
		if (graphics == null) {
			return;
		}
		
		graphics.setColor(color);
		// Clips to the line's bounding box, inclusive of both end points, so the line cannot spill
		// outside it.
		int left = (x1 < x2) ? x1 : x2;
		int right = (x2 < x1) ? x1 : x2;
		int top = (y1 < y2) ? y1 : y2;
		int bottom = (y2 < y1) ? y1 : y2;
		graphics.setClip(left, top, right - left + 1, bottom - top + 1);
		
		graphics.drawLine(x1, y1, x2, y2);
	}
	
	public final void fillRect(int x, int y, int width, int height, int color) {
		
		if (graphics == null) {
			return;
		}
		
		graphics.setColor(color);
		graphics.setClip(x, y, width, height);
		graphics.fillRect(x, y, width, height);
	}
	
	/**
	 * Paints four strips: top, bottom, left and right; corner squares are painted twice. A
	 * thickness of zero or less draws nothing.
	 */
	public final void drawRectFrame(int x, int y, int width, int height, int color, int thickness) {
		
		if (thickness <= 0) {
			return;
		}
		
		fillRect(x, y, width, thickness, color);
		fillRect(x, y + height - thickness, width, thickness, color);
		fillRect(x, y, thickness, height, color);
		fillRect(x + width - thickness, y, thickness, height, color);
	}
	
	public final void fillRoundedRect(int x, int y, int width, int height, int arcWidth, int arcHeight, int color) {
	
		if (graphics == null) {
			return;
		}
		
		graphics.setColor(color);
		graphics.setClip(x, y, width, height);
		graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
	}
	
	/**
	 * Any failure, including a missing resource, yields null instead of an exception.
	 */
	public static Sprite loadImage(String resourceName) {
		try {
			return new Sprite(Image.createImage(resourceName));
		} catch (Exception e) {
			return null;
		}
	}
	
	public abstract void onEvent(int event, int keyCode);
	public abstract void render(Graphics graphics);
	/**
	 * Clears the timer, counter and runtime and sets activeFlag to 1; the constructor fetches
	 * runtime again afterwards.
	 */
	public final void resetState() {
		
		timerValue = 0;
		pendingTimerValue = 0;
		timerArmed = 0;
		activeFlag = 1;
		counter = 0;
		extraState = 0;
		
		runtime = null;
	}
	/**
	 * Records the current counter as the timer frame. The first value goes into timerValue; while
	 * that is non-zero, a new value waits in pendingTimerValue.
	 */
	public final void setTimer(int value) {
		
		timerFrame = counter;
		timerArmed = 1;

		if (timerValue == 0) {
			
			timerValue = value;
		}
		else {
			
			pendingTimerValue = value;
		}
	}
	/**
	 * Acts only when the timer is not armed: once counter has moved off timerFrame, it replaces
	 * timerValue with the pending value or 0, then clears the pending value.
	 */
	public final void tickTimer() {
		
		if (timerArmed == 0) {
			
			if (timerFrame != counter) {
				
				timerValue = 0;
				if (pendingTimerValue != 0) {
					
					timerValue = pendingTimerValue;
				}
			}

			pendingTimerValue = 0;
		}
	}
	
	/**
	 * For example, (byte) -1 becomes 255.
	 */
	public static int unsignedByte(byte a) {
		return a & 0xFF;
	}
	
	/**
	 * -1 advances the counter and wraps it from 999 to 0; any other value is stored as given. Both
	 * are ignored while counterLocked is 1.
	 */
	public final void setCounter(int value) {	
		if (counterLocked == 1) {
			return;
		}
	
		if (value != -1) {
			counter = value;
		}
		else {
			
			if (++this.counter >= 1000) {
				counter = 0;
			}
		}
	}
	
	// LZSS decoder with a 4096-byte ring buffer; returns the decoded length, or -1 without buffers
	public final int decompressLzss(byte[] source, int sourceOffset, int sourceLength, byte[] output) {
				
		int mask;
		int maskIndex;
		int ringPos;
		int sourceLimit;
		int outputOffset;
		byte value;
		
		int matchLength;
		int index;
		int matchPos;
		int highByte;
		byte[] buffer;
		byte[] decoded;
		
		mask = 0;
		// Starting at 7 makes the first pass read a fresh flag byte; after that a new flag byte is
		// read every eighth step, and mask is shifted right once per step.
		maskIndex = 7;
		ringPos = 0;
		sourceLimit = sourceOffset + sourceLength;
		outputOffset = 0;
		
		buffer = new byte[4096];
		decoded = new byte[18];
		
		if (source == null || output == null) {
			return -1;
		}
		
		do {

			mask = mask >> 1;
			++maskIndex;

			if (sourceOffset >= sourceLimit) {
				break;
			}
			
			if (maskIndex == 8) {
				
				if (sourceOffset >= sourceLimit) {
					break;
				}
				
				mask = source[sourceOffset] & 0xFF;
				++sourceOffset;			
				maskIndex = 0;
			}
			
			// A set flag bit means one literal byte, copied both to the output and into the ring.
			if ((mask & 1) != 0) {
				if (sourceOffset >= sourceLimit) {
					break;
				}
				
				output[outputOffset] = value = source[sourceOffset];
				buffer[ringPos] = value;
				ringPos = (ringPos + 1) % 4096;
				
				++sourceOffset;
				++outputOffset;
				continue;
			}
			
	        if (sourceOffset >= sourceLimit) {
	            break;
	        }
	        
	        highByte = unsignedByte(source[sourceOffset]);
	        
	        ++sourceOffset;
	        if (sourceOffset > sourceLimit) {
	            break;
	        }

	        index = unsignedByte(source[sourceOffset]);
	        
	        ++sourceOffset;
	        // A reference takes two bytes: a 12-bit ring position (first byte shifted left 4, plus
	        // the high nibble of the second) and a length of low nibble + 3, so 3 to 18. For
	        // example, 0x12 0x34 gives position 0x123 = 291 and length 7. Ring slots not yet
	        // written read as zero bytes.
	        matchPos = (highByte << 4) | ((index & 240) >> 4);
	        matchLength = (((index & 15) + 2)) + 1;
	        
	        // Copies the match to the output first and writes it back into the ring only
	        // afterwards, so a match that overlaps ringPos reads the ring's earlier contents. The
	        // output array must be large enough for the whole result or this write throws.
	        for (index = 0; index < matchLength; ++index) {
	            output[outputOffset++] = buffer[(matchPos + index) % 4096];
	            decoded[index] = buffer[(matchPos + index) % 4096];
	        }

			for (index = 0; index < matchLength; ++index) {
				buffer[(ringPos + index) % 4096] = decoded[index];
			}

			ringPos = (ringPos + matchLength) % 4096;
		} while (true);
		
		return outputOffset;
	}
		
	/**
	 * Sizes the buffer from available() and fills it with a single read call; a missing resource
	 * makes the stream null, the exception is swallowed and null is returned.
	 */
	public final byte[] readResource(String resourceName) {

		InputStream inputStream = null;
       
       byte[] buffer = null;
       try {
			inputStream = getClass().getResourceAsStream(resourceName);
			int s = inputStream.available();
			buffer = new byte[s];
			inputStream.read(buffer, 0, s);
	   		inputStream.close();
       } catch (Exception e) {

       }
       return buffer;
    }
	
	/**
	 * Copies the stream one byte at a time until end of stream; a failure prints a message and
	 * returns null.
	 */
	public final byte[] readResourceFully(String resourceName) {
        byte[] buffer = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream= null;
        try {

                inputStream = getClass().getResourceAsStream(resourceName);
                outputStream = new ByteArrayOutputStream();
                       
                int read = 0;
                while((read = inputStream.read()) != -1) {
                       outputStream.write(read);
                }

                buffer = outputStream.toByteArray();
                
        } catch (Exception e) {
                System.out.println("e from nanaLoad_b");
        } finally {
                if (inputStream != null) {
                        try {
                       inputStream.close();
                           outputStream.close();
                        } catch (Exception e) {
                               System.out.println("e from isClose");
                        }
                }
        }
        return buffer;
	}
	
	 
	 public final byte[] readResourceSkipHeader(String resourceName) {
	        byte[] buffer = null;
	        InputStream inputStream = null;
	        ByteArrayOutputStream outputStream= null;
	        try {

	                inputStream = getClass().getResourceAsStream(resourceName);
	                outputStream = new ByteArrayOutputStream();
	                // Drops the first three bytes of the resource before copying the rest.
	                inputStream.skip(3);         
	                int read = 0;
	                while((read = inputStream.read()) != -1) {
	                       outputStream.write(read);
	                }

	                buffer = outputStream.toByteArray();
	        } catch (Exception e) {
	                System.out.println("e from nanaLoad_b");
	        } finally {
	                if (inputStream != null) {
	                        try {
	                       inputStream.close();
	                           outputStream.close();
	                        } catch (Exception e) {
	                               System.out.println("e from isClose");
	                        }
	                }
	        }
	        return buffer;
	}
	 
	public final byte[] readCompressedResource(String resourceName) {
       
       byte[] buffer = null;
       
       if ((buffer = readResourceFully(resourceName)) == null) {
    	   return null;
       }

       // Resource layout: the compressed length as a little-endian int at byte 0, the decoded
       // length at byte 4, and the LZSS data from byte 8.
       int sourceLength = readIntLE(buffer, 4 * 0);
       byte[] resultBytes = new byte[readIntLE(buffer, 4 * 1)];
       decompressLzss(buffer, 4 * 2, sourceLength, resultBytes);
       return resultBytes;
	}
	
	/**
	 * Uses a single-row glyph strip: digits 0 to 9 in cells 0 to 9, then '/', '+', '-', '*' and
	 * '#' in cells 10 to 14. Any other character draws nothing and advances half a cell; with w 8
	 * and paddingX 2 that is 5 pixels.
	 */
	public final void drawSymbols(Sprite sprite, String string, int sx, int sy, int w, int h, int paddingX, int dx, int dy) {
		
		int stringLength;
		if ((stringLength = string.length()) <= 0) {
			return;
		}
		
		int srcX = 0;
		int srcY = 0;
		int codeWidth = 0;
		int index = 0;
		char code = 0;
		
		boolean isDigit;
		
		while(true) {
			
			isDigit = true;
			
			switch(code = string.charAt(index)) {
			case '#':
				srcX = sx + w * 14;
				srcY = sy;
				break;
			case '*':
				srcX = sx + w * 13;
				srcY = sy;
				break;
			case '+':
				srcX = sx + w * 11;
				srcY = sy;
				break;
			case '-':
				srcX = sx + w * 12;
				srcY = sy;
				break;
			case '/':
				srcX = sx + w * 10;
				srcY = sy;
				break;
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				srcX = sx + ((code - '0') * w);
				srcY = sy;
				break;
			default:
				isDigit = false;
				break;
			}
		
			if (isDigit) {
				drawImageClipped(sprite, srcX, srcY, w, h, dx, dy);
				codeWidth = w + paddingX;
			}
			else {
				codeWidth = (w + paddingX) / 2;
			}
			
			dx += codeWidth;
			++index;
			if (index < stringLength) {
				continue;
			}
			
			return;
		}	
	}
	
	/**
	 * Counts the extra digits, jumps to the rightmost slot and draws from the last digit leftward.
	 * For example, 305 with digitWidth 8 and paddingX 2 draws 5 at dx + 20, 0 at dx + 10 and 3 at
	 * dx.
	 */
	public final void drawNumber(Sprite sprite, int number, int sx, int sy, int digitWidth, int digitHeight, int paddingX, int dx, int dy) {
		
		int tmp = number;
		int spacing;
		int extraDigits;
		
		spacing = (digitWidth + paddingX);
		extraDigits = 0;
		
		while ((tmp /= 10) != 0) {
			++extraDigits;
		}
		
		dx = dx + (extraDigits * spacing);
		
		tmp = number;
		do {
			drawImageClipped(sprite, sx + ((tmp % 10) * digitWidth), sy, digitWidth, digitHeight, dx, dy);
			tmp /= 10;
			if (tmp == 0) {
				break;
			} else {
				dx = dx - spacing;
			}
		} while(true);
	}
	
	public final Sprite[] loadImageSequence(String resourcePath) {
		int numImages;
		byte[] buffer;
		int bufferPos;
		int maxImageSize;
		int[] offsets;
		int[] sizes;
		
		byte[] imageBuffer;
		Sprite[] sprites = null;
		InputStream inputStream;
		Image image;
		
		try {
			
			// Expected layout: four skipped bytes, a little-endian image count, then one (offset,
			// size) pair of ints per image, then the images in table order. They are read in
			// sequence into one reused buffer sized to the largest image.
			inputStream = getClass().getResourceAsStream(resourcePath);
			buffer = new byte[4];
			inputStream.read(buffer, 0, 4);
			inputStream.read(buffer, 0, 4);
			offsets = new int[numImages = readIntLE(buffer, 0)];
			sizes = new int[numImages];
			buffer = new byte[numImages * 2 * 4];
			inputStream.read(buffer, 0, numImages * 2 * 4);
			bufferPos = 0;
			maxImageSize = 0;
			
			for (int im = 0; im < numImages; ++im) {
				
				offsets[im] = readIntLE(buffer, bufferPos);
				bufferPos += 4;
					
				sizes[im] = readIntLE(buffer, bufferPos);
				bufferPos += 4;
				
				if (im == 0) {
					maxImageSize = sizes[im];
				} else if (maxImageSize < sizes[im]) {
					maxImageSize = sizes[im];
				}
			}

			imageBuffer = new byte[maxImageSize];
			sprites = new Sprite[numImages];

			for (int i = 0; i < numImages; ++i) {
				
				int imgSize = sizes[i];
	
				inputStream.read(imageBuffer, 0, imgSize);
	
				image = Image.createImage(imageBuffer, 0, imgSize);
		
				sprites[i] = new Sprite(image);
			}
			
			inputStream.close();		
		} catch (Exception e) {
		}
		
		return sprites;
	}
	
	/**
	 * timerValue, pendingTimerValue, timerArmed and timerFrame are driven by setTimer and
	 * tickTimer.
	 */
	public int timerValue;
	public int pendingTimerValue;
	public int timerArmed;
	public int timerFrame;	
	public int counter;	
	public int activeFlag;
	public int extraState;
	/**
	 * Set to 1, this freezes counter against setCounter.
	 */
	public int counterLocked = 0;

	public GameCanvas2 context;  
	public long randomSeed;

	public GameState state;
	public Graphics graphics;
	public StateData data;
	public TileMap2 map;
	public Size stage;

	public Runtime runtime = null;
	
	/**
	 * Eight slots; releaseLayers clears each one and then drops the array.
	 */
	public Session[] layers = null;

	public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * Width of one CJK ideograph in the small system font.
	 */
	public int chineseCharWidth = this.font.stringWidth("\u6211");
	public int fontHeight =  this.font.getHeight();

	public Engine() {
		
		resetState();
		runtime = Runtime.getRuntime();
		//Add GC
		runtime.gc();
		layers = new Session[8];
	}

	/**
	 * Must run before randomRange is used, because it seeds randomSeed from the current time.
	 */
	public final void attach(GameCanvas2 owner) {
		
		context = owner;
		stage = owner.screenSize;
		map = owner.map;
		state = owner.state;
		data = owner.data;
		randomSeed = System.currentTimeMillis();
	}
	
	public final void releaseLayers() {
		
		for(int i = 0; i < 8; ++i) {
			
			if (layers[i] != null) {
				
				if (layers[i].player != null) {
					layers[i].player = null;
				}
				layers[i] = null;
			}
		}
		
		layers = null;
	}
}
