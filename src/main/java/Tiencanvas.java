/*
 * Plays a board game of a human against a computer reply on a 9 by 10 grid held in Army, where
 * each cell holds -1 or a piece id 0–31 whose id/16 is its side and id%16 its kind. keyPressed
 * moves the cursors, and keyFire validates a move with rightWalk (gioiHan, then rightLaw, then
 * biCan) before diChuyen applies it and sets turn to 1. A separate thread in run() waits for turn
 * 1, applies the move ThongMinh returns and hands turn back. The runTime task ticks every 200 ms
 * to drive the clocks and cursor animation. start() must be called after construction to launch
 * both, and the Menu key stops them.
 */
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class Tiencanvas extends Canvas implements Runnable {

    /**
     * chesstime counts whole seconds since start(); period is the 200 ms tick within that second
     * (0–4). starttimeA and starttimeB are rewritten on every tick, so that paintTime's difference
     * chesstime - starttime is the running time of the side to move and zero for the other;
     * eventtime is the second at which the current turn began.
     */
    private int chesstime = 0, starttimeA = 0, starttimeB = 0, eventtime, period = 0;
    /**
     * Holds the single runTime task; the Menu key cancels it.
     */
    Timer tm = new Timer();
    runTime tt;
    /**
     * ArmyImage is indexed [side][picture], where the picture index follows ImageOfArmy; imageArmy
     * maps a piece id onto it.
     */
    private Image yard, ArmyImage[][] = new Image[2][7];
    private String ImageOfArmy[] = {"j", "m", "p", "x", "s", "k", "z"};
    private Image Select[] = new Image[5];
    private Image Choose[] = new Image[3];
    /**
     * Army[x][y] spans columns 0–8 and rows 0–9 and holds -1 for an empty cell or a piece id.
     * backup is the board as it was just before the player's last move, and undo restores it. A
     * cell (x, y) is drawn at pixel (startx + x*rong_o, starty + y*rong_o). selectx/selecty is the
     * cursor or the picked piece; choosex/choosey is the target cursor shown while showchoose is
     * 1; turn is 0 while the player may act and 1 while the reply is pending.
     */
    private int Army[][] = new int[9][10],
            backup[][] = new int[9][10],
            ChooseColor = 0, ChooseArmy = 0,
            startx = 5, starty = 27, rong_o = 26,
            selectx = 0, selecty = 0,
            choosex = 4, choosey = 8,
            showchoose = 0, endplay = 0, startturn = 0,
            thinking = 0, painttime = 1,
            showhelp = 0, helpchoose = 0, numhelp = 5;
    // volatile: run() polls it while the key thread sets it.
    private volatile int turn = startturn;
    // Cleared by the Menu key, which leaves the board; ends run().
    private volatile boolean playing = true;

    private ChinaChese midlet;
    private int topline = 3;
    /**
     * Sits 3 px under the tenth row: 27 + 10*26 + 3 = 290.
     */
    private int bottomline = starty + 10 * rong_o + 3;

    /**
     * Builds the board and loads the images via khoitri, then puts the cursor on the player's own
     * general: (4, 9) for side 0 and (4, 0) for side 1, because coordinateArmy always places side
     * 0 on the lower rows. Neither the thread nor the clock runs until start().
     */
    Tiencanvas(MIDlet midlet, int ChooseColor, int startturn, int ChooseArmy) {

        this.ChooseColor = ChooseColor;
        this.ChooseArmy = ChooseArmy;
        this.startturn = startturn;


        this.midlet = (ChinaChese) midlet;
        this.selectx = 4;
        if (ChooseArmy == 1) {
            this.selecty = 0;
        } else {
            this.selecty = 9;
        }

        khoitri();
        if (startturn == 1) {
            // Opening move: the piece at column 1 of the chosen row moves to the centre column
            int cannonY = (ChooseArmy == 0) ? 2 : 7;
            // With ChooseArmy 0 the opponent is side 1, so cannonY is 2 and id 25 moves from (1,
            // 2) to (4, 2); with ChooseArmy 1, id 9 moves from (1, 7) to (4, 7). turn stays 0, so
            // run() does not reply again.
            Army[4][cannonY] = Army[1][cannonY];

            Army[1][cannonY] = -1;
            turn = 0;
        }
        // Undo before any move leaves the starting position.
        gan(backup, Army);
        repaint();
    }

    /**
     * Launches run() on its own thread and schedules runTime every 200 ms from now. After the Menu
     * key cancels the Timer, calling start() again would make scheduleAtFixedRate throw
     * IllegalStateException.
     */
    public void start() {
        Thread t = new Thread(this);
        t.start();
        tt = new runTime(this);
        tm.scheduleAtFixedRate(tt, 0, 200);
    }

    /**
     * ArmyImage row ChooseColor gets the black set and the other row the red set. imageArmy picks
     * row 0 for side 0 and row 1 for side 1.
     */
    private void creatImageArmy(int ChooseColor) {
        for (int ij = 0; ij < 7; ij++) {
            try {
                // A failed load only prints the trace and leaves that slot null; the select and
                // target loaders below do the same.
                ArmyImage[ChooseColor][ij] = Image.createImage("/black_" + ImageOfArmy[ij] + ".png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        for (int ij = 0; ij < 7; ij++) {
            try {
                ArmyImage[1 - ChooseColor][ij] = Image.createImage("/red_" + ImageOfArmy[ij] + ".png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void creatImageSelect() {
        for (int ij = 0; ij < 5; ij++) {
            try {
                Select[ij] = Image.createImage("/select_" + ij + ".png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void creatImageChose() {
        for (int ij = 0; ij < 3; ij++) {
            try {
                Choose[ij] = Image.createImage("/to_" + ij + ".png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Clears every cell to -1, then entry ij of the two tables puts id ij at (toadox, 9 - toadoy)
     * on rows 6–9 for side 0, and id 16 + ij mirrored at (toadox, toadoy) on rows 0–3 for side 1.
     * For example, ij 0 puts id 0 at (4, 9) and id 16 at (4, 0); ij 9 puts id 9 at (1, 7) and id
     * 25 at (1, 2).
     */
    private void coordinateArmy(int ChooseArmy) {
        int toadox[] = {4, 3, 5, 2, 6, 1, 7, 0, 8, 1, 7, 0, 2, 4, 6, 8};
        int toadoy[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 3, 3, 3, 3, 3};
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 10; y++) {
                Army[x][y] = -1;
            }
        }
        for (int ij = 0; ij < 16; ij++) {
            Army[toadox[ij]][9 - toadoy[ij]] = ij;
            Army[toadox[ij]][toadoy[ij]] = 16 + ij;
        }
    }

    /**
     * Loads the board picture and every sprite set, then lays out the start position; the
     * constructor must run it before applying an opening move, since coordinateArmy overwrites the
     * whole board.
     */
    void khoitri() {
        try {
            yard = Image.createImage("/backSmall.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        creatImageArmy(this.ChooseColor);
        creatImageSelect();
        creatImageChose();
        coordinateArmy(ChooseArmy);
    }

    /**
     * Ids below 16 use row 0 and the rest use row 1 after subtracting 16; the kind then picks the
     * column. Kinds 5 and 6 share picture 1, for example, and each kind from 11 to 15 falls to
     * picture 6. Callers pass only ids of 0 or more, because paintArmy skips -1.
     */
    Image imageArmy(int army) {
        if (army < 16) {
            switch (army) {
                case 1:
                case 2:
                    return (ArmyImage[0][4]);
                case 3:
                case 4:
                    return (ArmyImage[0][3]);
                case 5:
                case 6:
                    return (ArmyImage[0][1]);
                case 7:
                case 8:
                    return (ArmyImage[0][0]);
                case 9:
                case 10:
                    return (ArmyImage[0][2]);
                case 0:
                    return (ArmyImage[0][5]);
                default:
                    return (ArmyImage[0][6]);
            }
        } else {
            switch (army - 16) {
                case 1:
                case 2:
                    return (ArmyImage[1][4]);
                case 3:
                case 4:
                    return (ArmyImage[1][3]);
                case 5:
                case 6:
                    return (ArmyImage[1][1]);
                case 7:
                case 8:
                    return (ArmyImage[1][0]);
                case 9:
                case 10:
                    return (ArmyImage[1][2]);
                case 0:
                    return (ArmyImage[1][5]);
                default:
                    return (ArmyImage[1][6]);
            }
        }
    }

    void paintArmy(Graphics graphics) {
        for (int xx = 0; xx < 9; xx++) {
            for (int yy = 0; yy < 10; yy++) {
                if (Army[xx][yy] >= 0) {
                    // For example, cell (4, 9) lands at pixel (5 + 104, 27 + 234) = (109, 261).
                    graphics.drawImage(imageArmy(Army[xx][yy]), startx + xx * rong_o, starty + yy * rong_o, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    }

    void paintSelect(Graphics graphics) {
        // Five-frame cursor animation, advancing one frame per 200 ms timer tick.
        int i = (period) % 5;
        graphics.drawImage(Select[i], startx + selectx * rong_o, starty + selecty * rong_o, Graphics.TOP | Graphics.LEFT);
    }

    void paintChoose(Graphics graphics) {
        // Mixes the second count and the tick, so the three target-cursor frames keep cycling as
        // runTime advances both.
        int i = (chesstime * 5 + period) % 3;
        graphics.drawImage(Choose[i], startx + choosex * rong_o, starty + choosey * rong_o, Graphics.TOP | Graphics.LEFT);
    }

    void paintTime(Graphics graphics) {
        graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
        int lineA, lineB;
        // The player's clock goes on the player's edge: timeB runs on turn 0, and it is drawn at
        // bottomline for ChooseArmy 0 and at topline for ChooseArmy 1.
        if (ChooseArmy == 0) {
            lineA = topline;
            lineB = bottomline;
        } else {
            lineA = bottomline;
            lineB = topline;
        }
        // Seconds are split into hours, minutes and seconds without zero padding: 3725 gives "1 :
        // 2 : 5".
        int timeA = this.chesstime - starttimeA,
             sec = timeA % 60,
             min = (timeA / 60) % 60,
             hour = (timeA / 3600);
        graphics.drawString("" + hour + " : " + min + " : " + sec + "  ", getWidth() / 2, lineA, Graphics.HCENTER | Graphics.TOP);
        int timeB = this.chesstime - starttimeB;
        sec = timeB % 60;
        min = (timeB / 60) % 60;
        hour = (timeB / 3600);
        graphics.drawString("" + hour + " : " + min + " : " + sec + "  ", getWidth() / 2, lineB, Graphics.HCENTER | Graphics.TOP);
    }

    void set_mau(Graphics g, int i, int j) {
        if (i == j) {
            g.setColor(0xff0000);
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
        } else {
            g.setColor(0x00ff00);
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE));
        }
    }

    /**
     * Redraws the whole screen each time: the background, the board picture 5 px up and left of
     * the first cell, the pieces, the cursors, the key labels and clocks, and the result once
     * endplay is set.
     */
    protected void paint(Graphics graphics) {
        this.setFullScreenMode(true);
        graphics.setColor(0xffff00);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        graphics.setColor(0, 0, 0);
        graphics.drawImage(yard, startx - 5, starty - 5, Graphics.TOP | Graphics.LEFT);
        paintArmy(graphics);
        paintSelect(graphics);
        if (showchoose == 1) {
            paintChoose(graphics);
        }

        graphics.drawString("Menu", 0, bottomline, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("Cờ tướng", 0, topline, Graphics.TOP | Graphics.LEFT);
        // The undo label appears only on the player's turn, matching the undo key, which is
        // ignored while turn is 1.
        if (turn == 0) {
            graphics.drawString("Quay lai", (getWidth()), bottomline, Graphics.TOP | Graphics.RIGHT);
        }
        paintTime(graphics);
        if (endplay > 0) {
            graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
            // The player wins when the general taken is the other side's: endplay 2 - ChooseArmy.
            if (endplay == 2 - ChooseArmy) {
                graphics.drawString("You win", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
            } else {
                graphics.drawString("You lose", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
            }
        }
    }

    /**
     * Area check by kind, run before rightLaw. Kinds 0–2 must end in columns 3–5 and in rows 0–2
     * or 7–9, whichever block the piece starts in. Kinds 3 and 4 must stay on their starting half
     * (rows 0–4 or 5–9). The rest only need to stay on the board. The first two blocks end in
     * break, so passing their test returns true without reaching the default bounds check.
     */
    boolean gioiHan(int xx, int yy, int x, int y, int _Army[][]) {
        switch (_Army[xx][yy] % 16) {
            case 0:
            case 1:
            case 2: {
                if ((x < 3) || (x > 5)) {
                    return (false);
                } else {
                    if (yy < 3) {
                        if (y < 0 || y > 2) {
                            return (false);
                        } else {
                            break;
                        }
                    } else {
                        if (y < 7 || y > 9) {
                            return (false);
                        } else {
                            break;
                        }
                    }
                }
            }

            case 3:
            case 4: {
                if ((x < 0) || (x > 8)) {
                    return (false);
                } else {
                    if (yy < 5) {
                        if (y > 4) {
                            return (false);
                        } else {
                            break;
                        }
                    } else {
                        if (y < 5) {
                            return (false);
                        } else {
                            break;
                        }
                    }

                }
            }

            default: {
                if ((x < 0) || (x > 8) || (y < 0) || (y > 9)) {
                    return (false);
                }
            }
        }
        return (true);
    }

    /**
     * Counts blockers for a move that rightLaw already accepted. Kinds 3 and 4 test the midpoint
     * of the two-step diagonal. Kinds 5 and 6 test the cell one step along the longer leg, because
     * integer division turns the short leg's ±1/2 into 0: from (1, 9) to (2, 7) it tests (1, 8).
     * Kinds 7–10 return the number of pieces strictly between the two cells.
     */
    int biCan(int xx, int yy, int x, int y, int _Army[][]) {
        switch (_Army[xx][yy] % 16) {
            case 1:
            case 2: {
                return (0);
            }

            case 3:
            case 4: {
                if (_Army[(xx + x) / 2][(yy + y) / 2] >= 0) {
                    return (1);
                } else {
                    return (0);
                }
            }

            case 5:
            case 6: {
                if (_Army[xx + (x - xx) / 2][yy + (y - yy) / 2] >= 0) {
                    return (1);
                } else {
                    return (0);
                }
            }

            case 7:
            case 8:
            case 9:
            case 10: {

                int dx, dy;
                if (xx == x) {
                    dx = 0;
                    dy = (y - yy) / abs(y - yy);
                } else {
                    dx = (x - xx) / abs(x - xx);
                    dy = 0;
                }
                int Numarmy = 0;
                // The walk starts on the source cell, which is always occupied, so that cell is
                // counted and taken off below. ix + iy changes by one per step along a single
                // axis, so the loop stops exactly at the target without counting it. Example: from
                // (0, 9) to (0, 5) with one piece at (0, 6) counts 2 and returns 1.
                for (int ix = xx, iy = yy; ix + iy != x + y; ix += dx, iy += dy) {
                    if (_Army[ix][iy] >= 0) {
                        Numarmy++;
                    }
                }
                return (Numarmy - 1);
            }

            default: {
                return (0);
            }
        }
    }

    int abs(int i) {
        return (i >= 0) ? (i) : (-i);
    }

    /**
     * Checks only the shape of a move by kind, ignoring blockers and area: kind 0 takes one
     * orthogonal step, kinds 1 and 2 one diagonal step, kinds 3 and 4 exactly two diagonal steps,
     * kinds 5 and 6 a 1-by-2 jump, and kinds 7–10 go to any cell on the same row or column.
     */
    boolean rightLaw(int xx, int yy, int x, int y, int _Army[][]) {
        switch (_Army[xx][yy] % 16) {
            case 0: { //Truong
                return (abs(xx - x) + abs(yy - y) == 1);
            }

            case 1:
            case 2: { //Si
                return (abs(xx - x) * abs(yy - y) == 1);
            }

            case 3:
            case 4: { //Tuong
                return (abs(xx - x) == 2 && abs(yy - y) == 2);
            }

            case 5:
            case 6: { //M
                return (abs(xx - x) * abs(yy - y) == 2);
            }

            case 7:
            case 8:
            case 9:
            case 10: {     //Pho, Xe
                return (xx == x || yy == y);
            }

            default: {
                // Kinds 11–15 move by side. Side 1 starts on rows 0–3 and goes down: on rows 0–4
                // it may only step to y + 1 in the same column; on rows 5–9 it may take any single
                // orthogonal step except back to y - 1. Side 0 mirrors this upward: from (4, 4) it
                // may go to (4, 3), (3, 4) or (5, 4) but not (4, 5).
                if (_Army[xx][yy] / 16 != 0) {
                    if (yy < 5) {
                        return (y == yy + 1 && x == xx);
                    } else if (x == xx && yy == y + 1) {
                        return (false);
                    } else {
                        return (abs(x - xx) + abs(y - yy) == 1);
                    }
                } else {
                    if (yy > 4) {
                        return (y == yy - 1 && x == xx);
                    } else if (x == xx && yy == y - 1) {
                        return (false);
                    } else {
                        return (abs(x - xx) + abs(y - yy) == 1);
                    }
                }
            }
        }
    }

    /**
     * Combines the checks for the player's move; keyFire has already ruled out a target holding
     * one of the player's own pieces.
     */
    boolean rightWalk(int xx, int yy, int x, int y, int _Army[][]) {
        // Generals facing each other on the same column with nothing in between
        if (_Army[xx][yy] % 16 == 0 && _Army[x][y] % 16 == 0 && xx == x) {
            // This case skips gioiHan and rightLaw, so a clear column lets one general take the
            // other across the board. An empty target holds -1, and -1 % 16 is -1 in Java, so it
            // never enters here.
            int dy;
            dy = (y - yy) / abs(y - yy);
            for (int iy = yy + dy; iy != y; iy += dy) {
                if (_Army[xx][iy] >= 0) {
                    return (false);
                }
            }
            return (true);
        }
        if (gioiHan(xx, yy, x, y, _Army)) {
            if (rightLaw(xx, yy, x, y, _Army)) {
                // Neu la xe, phao hoac tuong, kiem tra bi can
                int can = biCan(xx, yy, x, y, _Army);
                // More than one piece between the cells rules out every kind; only kinds 7–10 can
                // return more than 1.
                if (can > 1) {
                    return (false);
                }
                if (_Army[xx][yy] % 16 == 9 || _Army[xx][yy] % 16 == 10) {
                    //Can ==0? khong an Army, = 1? cuoc Army : khong di
                    if (can == 0 && _Army[x][y] >= 0) {
                        return (false);
                    }
                    if (can == 1 && _Army[x][y] < 0) {
                        return (false);
                    }
                } else if (can == 1) {
                    return (false);
                }
                return (true);
            }
        }
        return (false);
    }

    // Di chuyen quan co tu (xx, yy) -> (x, y)
    void diChuyen(int xx, int yy, int x, int y, int _Army[][]) {
        // Taking a kind-0 piece ends the game: endplay becomes 1 when side 0's general falls and 2
        // for side 1's. An empty target's -1 % 16 is -1, so only a real capture triggers this.
        if (_Army[x][y] % 16 == 0) {
            endplay = _Army[x][y] / 16 + 1;
        }
        // No rule check happens here; run() calls it directly for the computer's move.
        _Army[x][y] = _Army[xx][yy];

        _Army[xx][yy] = -1;
        System.out.println(xx + " " + yy + " " + x + " " + y);
    }

    /**
     * Copies B into A cell by cell, so the argument order sets the direction: gan(backup, Army)
     * saves the board and gan(Army, backup) restores it.
     */
    void gan(int A[][], int[][] B) {
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 10; j++) {
                A[i][j] = B[i][j];
            }
        }
    }

    /**
     * Ignored once the game has ended. The first press on one of the player's pieces picks it and
     * starts the target cursor on the same cell. A second press drops the pick (same cell),
     * switches to another own piece, or tries the move.
     */
    void keyFire() {
        if (thinking == 0 && endplay == 0) {
            if (showhelp == 1) {
                switch (helpchoose) {
                    case 0:
                        gan(Army, backup);
                        endplay = 0;
                        break;
                    case 1:
                        coordinateArmy(ChooseArmy);
                        break;
                    case 3:
                        midlet.exitMIDlet();
                        break;
                    case 4:
                        midlet.exitMIDlet();
                        break;
                }
                showhelp = 0;
            } else if (showchoose == 0) {
                if (Army[selectx][selecty] >= 0) {
                    // Side is id / 16, so only pieces of side ChooseArmy can be picked.
                    if (Army[selectx][selecty] / 16 == ChooseArmy) {
                        choosex = selectx;
                        choosey = selecty;
                        showchoose = 1;
                    }
                }

            } else {
                // The target may be empty, so -1 is ruled out first: -1 / 16 is 0 in Java and
                // would look like a side-0 piece.
                if (Army[choosex][choosey] != -1 && Army[choosex][choosey] / 16 == Army[selectx][selecty] / 16) {
                    if (Army[choosex][choosey] == Army[selectx][selecty]) {
                        showchoose = 0;
                    } else {
                        selectx = choosex;
                        selecty = choosey;
                    }
                } else {
                    boolean rwalk = rightWalk(selectx, selecty, choosex, choosey, Army);
                    if (rwalk) {
                        // Saving before the move lets undo return to the position the player saw,
                        // even after the computer's reply; only this one level is kept.
                        gan(backup, Army);
                        diChuyen(selectx, selecty, choosex, choosey, Army);

                        selectx = choosex;
                        selecty = choosey;
                        showchoose = 0;
                        // Hands control to run(); fire and undo are ignored until run() sets turn
                        // back to 0.
                        turn = 1;
                        repaint();
                    }
                }
            }
        }
    }

    /**
     * Raw codes pass through KeyCodeAdapter, and the switch works on the adapted values. 223 and
     * 224 move the active cursor one column left or right, and 221 and 222 one row up or down,
     * each clamped to the board. The picked cursor moves while showchoose is 0, the target cursor
     * otherwise. -203 and 225 fire, -202 undoes and -201 leaves to the menu.
     */
    protected void keyPressed(int keyCode) {
        System.out.println(keyCode);
        int instantkeyCode = KeyCodeAdapter.getInstance().adoptKeyCode(keyCode);
        System.out.println(instantkeyCode);
        System.out.println(-201);
        switch (instantkeyCode) {
            case 223:

                if (showchoose == 0) {
                    if (selectx > 0) {
                        selectx--;
                    }
                } else if (choosex > 0) {
                    choosex--;
                }
                repaint();
                break;
            case 224:
                if (showchoose == 0) {
                    if (selectx < 8) {
                        selectx++;
                    }
                } else if (choosex < 8) {
                    choosex++;
                }
                repaint();
                break;
            case 221:
                if (showhelp == 1) {
                    this.helpchoose = (this.helpchoose + this.numhelp - 1) % this.numhelp;

                } else if (showchoose == 0) {
                    if (selecty > 0) {
                        selecty--;
                    }
                } else if (choosey > 0) {
                    choosey--;
                }
                repaint();
                break;
            case 222:
                if (showhelp == 1) {
                    this.helpchoose = (this.helpchoose + this.numhelp + 1) % this.numhelp;
                } else if (showchoose == 0) {
                    if (selecty < 9) {
                        selecty++;
                    }
                } else if (choosey < 9) {
                    choosey++;
                }
                repaint();
                break;
            case -203:
            case 225:
                if (turn == 0) {
                    keyFire();
                }
                repaint();
                break;
            case -202:
                if (turn == 0) {
                    // Restores the saved board and clears endplay. After the computer takes the
                    // player's general, turn is 0, so this rolls back to before the player's last
                    // move and run() replies again.
                    gan(Army, backup);
                    endplay = 0;
                }
                repaint();
                break;
            case -201:
                // Leaving the board stops its run() thread and its clock.
                playing = false;
                tm.cancel();
                Stylechose chess = new Stylechose(this.midlet);
                Display.getDisplay(midlet).setCurrent(chess);
                repaint();
                break;
            default:
                break;
        }

    }

    public void commandAction(Command arg0, Displayable arg1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Polls turn without sleeping until the Menu key leaves the board. No reply is played while
     * endplay is nonzero; replies resume once "Quay lai" resets it.
     */
    public void run() {
        while (playing) {
            if (turn == 1 && endplay == 0) {
                // eventtime is stamped when the reply starts and again when it ends, so runTime
                // times the computer from the first stamp and the player from the second.
                eventtime = this.chesstime;
                ThongMinh tien = new ThongMinh(Army, this.ChooseArmy);
                // ThongMinh receives the live board and the player's side; its four accessors give
                // the source column, source row, target column and target row, applied without
                // rightWalk.
                diChuyen(tien.chon_X(), tien.chon_Y(), tien.chon_Vi_Trix(), tien.chon_Vi_Triy(), Army);
                tien = null;
                Runtime.getRuntime().gc();
                repaint();
                // turn returns to 0 only after the board and endplay are updated, so the key
                // handler never acts on a half-applied reply.
                turn = 0;
                eventtime = this.chesstime;
            }
        }
    }

    /**
     * Fired every 200 ms from start(); as a nested class it writes the canvas's private clock
     * fields directly.
     */
    static class runTime extends TimerTask {

        private final Tiencanvas owner;

        runTime(Tiencanvas tiencanvas) {
            owner = tiencanvas;
        }

        public void run() {
            Runtime.getRuntime().gc();
            // chesstime steps once every five ticks, about once a second, because it is bumped
            // only when period is 0, before period advances.
            if (owner.period == 0) {
                ++owner.chesstime;
            }
            owner.period = (owner.period + 1) % 5;
            System.out.println(owner.period);
            // Pinning one start to eventtime and the other to the current second makes the mover's
            // clock read chesstime - eventtime and the waiting side's read 0. With eventtime 40
            // and chesstime 103 on turn 0, the player sees 0 : 1 : 3.
            if (owner.turn == 1) {
                owner.starttimeA = owner.eventtime;
                owner.starttimeB = owner.chesstime;
            } else {
                owner.starttimeB = owner.eventtime;
                owner.starttimeA = owner.chesstime;
            }
            owner.repaint();
        }
    }
}
