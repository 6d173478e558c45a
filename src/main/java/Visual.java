/*
 * Base for the app's screen effects, which supply their own setup, key handling, painting and
 * image. Construction copies the canvas size into static fields shared by all subclasses while
 * initSub is false. paintCommands draws a bottom bar whose parts depend on static flags in
 * AstralEffects.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Visual
{   
   private static boolean initSub = false;
   //screen dimensions
   protected static int s_screenHeight, s_screenWidth;
   //fonts
   static  Font LIST_FONT = Font.getDefaultFont();
     
   //constructor
   public Visual()
   {
      if (!initSub)
         initSub();
   }
   
   public abstract void init(String command);
   public abstract void garbageCollect();
   public abstract void manageKeyPress(int keyCode);
   public abstract void paintVisual();
   public abstract Image getImage();
     
   protected void paintCommands(Graphics g)
   {
	   g.setColor(255,0,0);
	      // Red box over the left 44% of the bottom tenth; on a 240x320 canvas it starts at y=288
	      // and is 105 pixels wide.
	      if ((AstralEffects.speedCounter) > 0)
	         g.fillRect(0,(9*s_screenHeight)/10,(44*s_screenWidth)/100,(s_screenHeight));
	      //draw options menu
	      g.setColor(255,255,255);
	      if (AstralEffects.drawMenu)
	         g.fillRect((27*s_screenWidth)/40,(9*s_screenHeight)/10,(s_screenWidth),(s_screenHeight));
	      g.setFont(Visual.LIST_FONT);
	      // Text is set to black after both boxes are filled so it draws on top of them.
	      g.setColor(0,0,0);
	      if (AstralEffects.speedCounter > 0)
	      {
	         // A loopDelay of 30 shows "Speed: 70".
	         int speed = 100 - AstralEffects.loopDelay;
	         g.drawString("Speed: " + speed,0,(94*s_screenHeight)/100,Graphics.TOP|Graphics.LEFT);
	      }
	      if (AstralEffects.drawMenu)
	      {  
	         // Left and top edges of the menu box.
	         g.drawLine(((27*s_screenWidth)/40),(9*s_screenHeight)/10,((27*g.getClipWidth())/40),g.getClipHeight());
	         g.drawLine(((27*s_screenWidth)/40),(9*s_screenHeight)/10,g.getClipWidth(),(9*s_screenHeight)/10);
	         g.drawString("Menu",(72*s_screenWidth)/100,(90*s_screenHeight)/100,Graphics.TOP|Graphics.LEFT);   
	     }
   }
   
   //initialization method for common variables used by effects
   private static final void initSub()
   {      
      s_screenWidth = AstralCanvas.getCanvasWidth(); 
      s_screenHeight = AstralCanvas.getCanvasHeight();
   }
}
