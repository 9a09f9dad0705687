/*
 * Full-screen advert canvas, kept as a single shared instance, that paints a resource image on
 * white and runs a background thread which counts about one step per second. After about three
 * seconds of showing, the thread makes its first hand-off by clearing the start flag and calling
 * the midlet's startOriginApp. Later counting resumes only while the canvas is shown again, and
 * the next hand-off sets the over flag and calls destroyOriginApp. While the canvas is hidden, key
 * presses are ignored; otherwise the star key asks the platform to open a web page.
 */
import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AdvertTorpedoLi extends Canvas implements Runnable {

	private Image m_adv_img;
	private boolean m_isHide = false;
	private boolean m_havephone;
	private boolean m_isGameStart = true;
	private boolean m_isGameOver = false;
	private int m_paintCnt = 0;
	private ExtendTorpedoMidlet m_midlet;
	
	private static AdvertTorpedoLi canvas_Instance;
	
	private int m_screenWidth= 0;
	private int m_screenHeight= 0;
	
	/**
	 * Builds the instance on the first call only; any midlet passed on later calls is ignored.
	 */
	public static AdvertTorpedoLi Instance(ExtendTorpedoMidlet midlet)
	{
		if (canvas_Instance == null) {
			canvas_Instance = new AdvertTorpedoLi(midlet);
		}
		return canvas_Instance;
	}

	/**
	 * Creating the instance starts the counting thread, so the advert timer begins as soon as
	 * Instance is first called.
	 */
	private AdvertTorpedoLi(ExtendTorpedoMidlet midlet) {
		m_isHide = true;
		this.m_midlet = midlet;
		
		try {
			m_adv_img = Image.createImage("/torpedoAdv/adv.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		setFullScreenMode(true);
		
		repaint();
		
		new java.lang.Thread(this).start();
		
		// Read after full-screen mode is set, so paint centres on the full-screen size.
		m_screenWidth = getWidth();
		m_screenHeight = getHeight();
	}
	
	protected void paint(Graphics gc) {
		
		gc.setColor(0xffffff);
		gc.fillRect(0, 0, getWidth(), getHeight());
	
		//游戏广告范例图片
		if (m_adv_img != null) {
			Font _font = gc.getFont();
			int _fontHeight = _font.getHeight();
			int _imgHeight = m_adv_img.getHeight();
		
			int _x = (m_screenWidth-m_adv_img.getWidth())/2;
			// Raises the image by one font height above centre. For example, a 240x320 screen, a
			// 200x100 image and a 16-pixel font give x = 20 and y = 110 - 16 = 94.
			int _y = (m_screenHeight-_imgHeight)/2 - _fontHeight;
			
			gc.drawImage(m_adv_img, _x, _y, Graphics.TOP | Graphics.LEFT);
		}
	
	}
	

	/**
	 * Marks the canvas as covered, for example by another screen taking the display, so keyPressed
	 * ignores keys until showNotify clears the mark.
	 */
	protected void hideNotify()
	{
		m_havephone = true;
	}
	
	protected void showNotify()
	{
		m_havephone = false;
	}
	

	protected void keyPressed(int keyCode) {

		if (m_havephone)
		{
			return;
		}
		
		if (keyCode == KEY_STAR)
		{
			try {
				m_midlet.platformRequest("http://portal.example");
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean isHide() {
		return m_isHide;
	}
	
	public boolean isStartScreen() {
		return m_isGameStart;
	}
	
	public boolean isOverScreen() {
		return m_isGameOver;
	}
	
	public void setOverScreen() {
	    m_isGameOver = true;
	}
	
	public void run() 
	{
		while ( true )
		{
			// Fires on the fourth pass: the count goes 0, 1, 2, 3 across three one-second sleeps,
			// and 3 > 2 triggers the hand-off.
			if (m_paintCnt > 2)
			{
				m_paintCnt = 0;
				
				//如果游戏开始时带广告，这段是判断游戏是否已经开始过了
				if (m_isGameStart)
				{
					m_isGameStart = false;
					m_midlet.startOriginApp();
				}
				//如果广告是结束用的
				else
				{
					m_isGameOver = true;
					m_midlet.destroyOriginApp();
					// The thread ends after the end hand-off; after the start one it waits to be shown again.
					break;
				}
			}
			
			try {
				java.lang.Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// Once the game has started, time counts only while the advert is shown again.
			if (m_isGameStart || isShown())
				m_paintCnt++;
			repaint();
		}
	}
}
