/*
 * Shows a full-screen menu that sets the language, color, direction and turn order, then starts a
 * game with those choices. A timer fires every 100 ms while the canvas is shown, advances two
 * counters that slide highlight segments along a gradient border, and repaints. Key codes go
 * through KeyCodeAdapter. Up and down move a five-row window over the menu. Select either toggles
 * a setting, rewriting the matching label in both language arrays, or, on the first row, passes
 * the settings to a new Tiencanvas and makes it current.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Stylechose extends Canvas{
	
	/**
	 * Used for Display lookup and handed on to the game canvas.
	 */
	private ChinaChese midlet;
	
	private Timer timer1;
    private TimerTask timerTask;
	
	/**
	 * When false, paint only clears the screen and fireKey ignores input; the left key flips it.
	 */
	public boolean isMenu = true;
	
	/**
	 * curMenu is the highlighted row; minMenu is the first of the five rows drawn.
	 */
	int curMenu = 0;
	int langId = 0;
	int minMenu = 0;
	
	/**
	 * Counters cycle through 0..10 (11 steps) and set the offset of the moving border highlights.
	 */
	int xL = 0, yL = 0;
	
	Sprite spriteBoard;
		
	Sprite spriteTotT;
	
	/**
	 * Assigned from langId on every drawMenu call, so it is only set after the first paint; upKey
	 * and downKey read its length.
	 */
	public String[] menu;
	public String[] menuViet = {
			"Vào chơi", "English", "Màu : Xanh", "Hướng : Phía dưới", "Lượt : đi trước"
			};
	public String[] menuEnglish = {
		"Play Game", "Tiếng việt", "Color : Green", "Direction : Down", "Turn : First"
		};
	
	Font fontMenu = Font.getFont(
            Font.FACE_SYSTEM,
            Font.STYLE_BOLD,
            Font.SIZE_MEDIUM);

	Font fontTextMenu = Font.getFont(
            Font.FACE_SYSTEM,
            Font.STYLE_BOLD,
            Font.SIZE_SMALL);
	
	public Stylechose(ChinaChese midlet) {
		
		this.midlet = midlet;
		
		setFullScreenMode(true);
		
		timer1 = new Timer();
        // advances the running highlight on the border and redraws
        timerTask = new TimerTask() {
            public void run() {
                if (isShown()) {
                	// xL reaches 10 and then resets, so the top highlight travels from w/8 up to
                	// w/8 + 10w/16.
                	if (xL < 10) {
                		xL++;
                	}
                	else {
                		xL = 0;
                	}
                	if (yL < 10) {
                		yL++;
                	}
                	else {
                		yL = 0;
                	}
                	repaint(0, 0, getWidth(), getHeight());
                }
            }
        };
        timer1.schedule(timerTask, 0, 100);
	}

	protected void paint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (isMenu) {
			// The start y centers five menu-font lines vertically.
			drawMenu(g, getWidth()/2, (getHeight() - fontMenu.getHeight()*5)/2);
		}
		else {
			g.setColor(255, 255, 255);
			
		}
	}
	
	/**
	 * These are reassigned in drawMenu, and gradientBox compares its orientation argument against
	 * the current VERTICAL value.
	 */
	public static int VERTICAL = 1;
    public static int HORIZONTAL = 0;
    
	public void drawMenu(Graphics g,int x,int y){
		/* border */
		VERTICAL = 1;
		HORIZONTAL = 0;
		int color1 = makeColorAsInt(0, 255, 0, 0);
		int color2 = makeColorAsInt(0, 255, 255, 255);
		int colorL = makeColorAsInt(0, 255, 255, 0);
		// The frame spans w/8 to 7w/8 and encloses seven font heights. Each edge is drawn as two
		// halves that fade toward the middle.
		gradientBox(g, color1, color2, getWidth()/8, (getHeight() - 7*fontMenu.getHeight())/2, getWidth()*3/8 + 1, 2, HORIZONTAL);
		gradientBox(g, color2, color1, getWidth()*4/8, (getHeight() - 7*fontMenu.getHeight())/2, getWidth()*3/8 + 1, 2, HORIZONTAL);
		
		gradientBox(g, color1, color2, getWidth()/8, (getHeight() + 7*fontMenu.getHeight())/2, getWidth()*3/8 + 1, 2, HORIZONTAL);
		gradientBox(g, color2, color1, getWidth()*4/8, (getHeight() + 7*fontMenu.getHeight())/2, getWidth()*3/8 + 2, 2, HORIZONTAL);
		
		// These 8-pixel segments move with xL: the top one moves right and the bottom one moves
		// left from 7w/8 - 8.
		gradientBox(g, colorL, color2, getWidth()/8 + xL*getWidth()/16, (getHeight() - 7*fontMenu.getHeight())/2, 8, 2, HORIZONTAL);
		gradientBox(g, colorL, color2, getWidth()*7/8 - xL*getWidth()/16 -8, (getHeight() + 7*fontMenu.getHeight())/2, 8, 2, HORIZONTAL);
		
		// After this swap, passing VERTICAL makes gradientBox step down the height, so these
		// 2-pixel-wide boxes fade along their length.
		VERTICAL = 0;
		HORIZONTAL = 1;
		
		gradientBox(g, color1, color2, getWidth()/8, (getHeight() - 7*fontMenu.getHeight())/2, 2, 7*fontMenu.getHeight()/2 + 1, VERTICAL);
		gradientBox(g, color2, color1, getWidth()/8, (getHeight())/2, 2, 7*fontMenu.getHeight()/2 + 1, VERTICAL);
		gradientBox(g, color1, color2, getWidth()*7/8, (getHeight() - 7*fontMenu.getHeight())/2, 2, 7*fontMenu.getHeight()/2 + 1, VERTICAL);
		gradientBox(g, color2, color1, getWidth()*7/8, (getHeight())/2, 2, 7*fontMenu.getHeight()/2 + 1, VERTICAL);
		
		gradientBox(g, color2, color1, getWidth()*7/8, (getHeight())/2, 2, 7*fontMenu.getHeight()/2 + 1, VERTICAL);
		
		// These 6-pixel segments move with yL, the left one upward and the right one downward.
		gradientBox(g, colorL, color2, getWidth()/8, (getHeight() - 12 + (7-yL)*fontMenu.getHeight())/2, 2, 6, VERTICAL);
		gradientBox(g, colorL, color2, getWidth()*7/8, (getHeight() + (yL-7)*fontMenu.getHeight())/2, 2, 6, VERTICAL);
		/* end border */
		if (langId == 0) {
			menu = menuEnglish;
		}
		else {
			menu = menuViet;
		}
		g.setFont(fontTextMenu);
		for (int i = minMenu; i< minMenu + 5; i++) {
			if (curMenu == i) {
				g.setColor(255, 0, 0);
			}
			else {
				g.setColor(255, 255, 255);
			}
			// Text is centered on x, and rows are spaced fh*57/56 apart, slightly more than one
			// line.
			g.drawString(menu[i], x - fontTextMenu.stringWidth(menu[i])/2,  y + (i - minMenu)*(fontMenu.getHeight()*57/56), 0);
		}
	}
	
    public static void gradientBox(Graphics g, int color1, int color2, int left, int top, int width, int height, int orientation) {
        int max = orientation == VERTICAL ? height : width;
        for (int i = 0; i<max; i++) {
            // prop runs from max down to 0, so the first line is pure color1 and the last is pure
            // color2. For max=8: i=0 gives 8*7/7=8, and i=7 gives 0.
            int color = midColor(color1, color2, max*(max-1-i)/(max-1), max);
            g.setColor(color);
            if (orientation == VERTICAL) {
                g.drawLine(left, top+i, left+width-1, top+i);
            } else {
                g.drawLine(left+i, top, left+i, top+height-1);
            }
        }
    }
    
    static int midColor(int color1, int color2, int prop, int max) {
        // Each channel is a weighted average. With red (255,0,0) against white, prop 4 and max 8,
        // green is (0*4+255*4)/8=127. Alpha is dropped.
        int red = (((0xff&(color1>>16))*prop + (0xff & (color2>>16))*(max-prop))/max);
        int green = (((0xff&(color1>>8))*prop + (0xff & (color2>>8))*(max-prop))/max);
        int blue = (((0xff&(color1>>0))*prop + (0xff & (color2>>0))*(max-prop))/max);
        int color = (red<<16) | (green << 8) | blue;
        return color;
    }
    private int makeColorAsInt(int alpha, int red, int green, int blue) {
        // Packs the channels as ARGB, one byte each.
        return (alpha << 24) | (red << 16) | (green << 8) | (blue << 0);
    }
    
    private int mau = 0;
    private int huong = 0;
    private int luot = 0;
    
    protected void keyPressed(int keyCode){
    	System.out.println(keyCode);
        int instantkeyCode=KeyCodeAdapter.getInstance().adoptKeyCode(keyCode);
        System.out.println(instantkeyCode);
        System.out.println(-201);
        // key codes as returned by KeyCodeAdapter
        switch(instantkeyCode){
            // -203 and 225 both select, -201 toggles isMenu, 221 and 222 move the cursor, and 223
            // and 224 only repaint.
            case -203:
            	fireKey();
            	repaint();
                return;
            case -202:
            	menuRightKey();
            	repaint();
                return;
            case -201:
            	menuLeftKey();
            	repaint();
                return;
            case 221:
            	upKey();
            	repaint();
                return;
            case 222:
            	downKey();
            	repaint();
                return;
            case 223:
                repaint();
                return;
            case 224:
                repaint();
                return;
            case 225:
            	fireKey();
            	repaint();
            	return;
            default:
                return;
        }
    }

	/**
	 * Moving above the top visible row scrolls the window up. From row 0 it wraps to the last row
	 * and shows the last five, which needs at least five entries.
	 */
	public void upKey() {
		if (curMenu > 0) {
			if (minMenu == curMenu) {
				minMenu--;
			}
			curMenu--;
		}
		else {
			curMenu = menu.length - 1;
			minMenu = menu.length - 5;
		}
	}

	/**
	 * Moving past the fifth visible row scrolls the window down. From the last row it wraps to row
	 * 0 with the window reset.
	 */
	public void downKey() {
		if (curMenu < menu.length - 1) {
			if (curMenu == minMenu + 4) {
				minMenu++;
			}
			curMenu++;
		}
		else {
			curMenu = 0;
			minMenu = 0;
		}
	}

	public void fireKey() {
		if (isMenu) {
			switch (curMenu) {
			case 0:
				// The arguments go in the order color, turn, direction, which differs from the
				// field declaration order.
				Tiencanvas canvas = new Tiencanvas(midlet,mau, luot, huong);
				canvas.start();
				Display.getDisplay(midlet).setCurrent(canvas);
				break;
			case 1:
				if (langId == 1) {
					langId = 0;
					menu = menuEnglish;
				}
				else {
					langId = 1;
					menu = menuViet;
				}
				break;
			case 2: 
				if (mau == 1) {
					mau = 0;
					// Both arrays are updated so the label stays correct after switching language.
					menuViet[2] = "Màu : Xanh";
					menuEnglish[2] = "color : Green";
				}
				else {
					mau = 1;
					menuViet[2] = "Màu : Đỏ";
					menuEnglish[2] = "color : Red";
				}
				break;
			case 3: 
				if (huong == 0) {
					huong = 1;
					menuViet[3] = "Hướng : Phía trên";
					menuEnglish[3] = "Direction : Up";
				}
				else {
					huong = 0;
					menuViet[3] = "Hướng : Phía dưới";
					menuEnglish[3] = "Direction : Down";
				}
				break;
			case 4: 
				if (luot == 0) {
					luot = 1;
					menuViet[4] = "Lượt : Đi sau";
					menuEnglish[4] = "Turn : Second";
				}
				else {
					luot = 0;
					menuViet[4] = "Lượt : Đi trước";
					menuEnglish[4] = "Turn : First";
				}
				break;
			default:
				break;
			}
		}
	}

	public void menuLeftKey() {
		isMenu = !isMenu;
	}

	public void menuRightKey() {
	}

}
