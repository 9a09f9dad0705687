/*
 * Extends luna with an opening advert: field initializers create the advert canvas and record the
 * displayable current at construction. startApp shows the advert while its start flag is set and
 * otherwise defers to luna. The advert's thread later calls startOriginApp to restore the game's
 * displayable, and destroyOriginApp to exit.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

//广告
public class ExtendTorpedoMidlet extends luna {
		
	//广告游戏栏
	AdvertTorpedoLi advSlip = AdvertTorpedoLi.Instance(this);
	//原始游戏Canvas
	Displayable originCanvas = Display.getDisplay(this).getCurrent();
	
	public void destroyApp(boolean unconditional) {
		super.destroyApp(unconditional);
	}
	
	public void pauseApp() {
		super.pauseApp();
	}
	
	public void startApp() {
		
		Displayable currentCanvas = Display.getDisplay(this).getCurrent();
		
		// 如果原始Canvas就是广告，则需要原始canvas先重新设置
		if (originCanvas == advSlip)
		{
			super.startApp();
			return;
		}
		
		// 这里原始Canvas设置好句柄
		if (currentCanvas != null && originCanvas == null) {
			originCanvas = currentCanvas;
		}

		if (advSlip.isStartScreen())
		{
			Display.getDisplay(this).setCurrent(advSlip);
		}
		else {
			super.startApp();
		}
	}
	
	public void startOriginApp() {
		if (originCanvas == null)
		{
			super.startApp();
			originCanvas = Display.getDisplay(this).getCurrent();
				
			// Spins until luna's startApp makes a displayable other than the advert current.
			while (originCanvas == advSlip)
			{
				originCanvas = Display.getDisplay(this).getCurrent();
			}
		}
		
		Display.getDisplay(this).setCurrent(originCanvas);

		//中途退出广告后，再次启动
		if (!originCanvas.isShown())
		super.startApp();
	}
	
	public void destroyOriginApp() {
		exit();
	}
}
