/*
 * Full-screen canvas shown when the trial has ended. On its first paint it lets
 * AstralEffects.update draw, then it tiles AstralEffects.source1 and writes three black lines of
 * text. Its Exit command ends the MIDlet.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class TrialCanvas extends Canvas implements CommandListener{
	
	AstralEffects astralEffectsManager;
	
	Font font;
	
	boolean first = true;
	
	int s_screenWidth, s_screenHeight;
	
	public TrialCanvas(AstralEffects _astralEffectsManager) {
		astralEffectsManager = _astralEffectsManager;
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);	
       	addGUI();
		setFullScreenMode(true);
		setCommandListener(this);
		s_screenWidth = getWidth();
		s_screenHeight = getHeight();
	}
	
	public void setFirst(boolean _first) {
		first = _first;
	}
	
    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.EXIT) {
            ((MIDlet)astralEffectsManager).notifyDestroyed();
        }
	}
	
	protected void paint(Graphics g) {
		if (first) {
			AstralEffects.update(g);
			setFirst(false);
		}
		
		
		// Tiles are centred on each grid point, and the grid runs to 2.4 times the screen size, so
		// partial tiles cover the edges. imageW and imageH must be positive, or these loops never
		// end.
		for (int i = 0; i < (s_screenWidth * 24 / 10); i+=AstralEffects.imageW) {
			for (int j = 0; j < (s_screenHeight * 24 / 10); j+=AstralEffects.imageH) {
				g.drawImage(AstralEffects.source1, i, j, Graphics.HCENTER | Graphics.VCENTER);
			}
		}
		
		
		g.setFont(font);
		g.setColor(0,0,0);
		g.drawString("Trial is over.", 0, (15 * getHeight() / 100), Graphics.TOP | Graphics.LEFT);	
		
					
		g.drawString("Get the complete version.", 0, (15 * getHeight() / 100) + font.getHeight(), Graphics.TOP | Graphics.LEFT);	
		
		
		g.drawString("on www.effects-shop.example!", 0,  (15 * getHeight() / 100) + 2 * font.getHeight(),Graphics.TOP | Graphics.LEFT);					
	} 
	
	protected void addGUI() {
        Command exit = new Command("Exit", Command.EXIT, 1);
        addCommand(exit);
	}

	
}
