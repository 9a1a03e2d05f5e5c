/*
 * Starts the MIDlet once in MicroEmulator's Headless host, then drives its menu and board screens
 * by calling keyPressed directly with raw key codes. It reads what they show through a Graphics
 * that records only drawString text. Private state such as the board array and the turn flag is
 * read by reflection. Tests needing a fresh screen go through menu() or play(), which call
 * startApp again and wait until the displayed screen changes; reply and awaitReply poll until the
 * computer has answered a move.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game in MicroEmulator's Headless host and presses the device's raw keys on the
 * screen it shows.
 */
public class ChinaCheseTest {

    /**
     * Raw device codes, the ones KeyCodeAdapter turns into -201, -202 and 221 to 225.
     */
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    static ChinaChese midlet;
    static Canvas first;

    @BeforeClass
    public static void start() throws InterruptedException {
        // Loading the MIDlet with the system class loader lets the cast below and the direct calls
        // on Stylechose and Tiencanvas use the same classes as the test.
        Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "ChinaChese"});
        midlet = (ChinaChese) MIDletBridge.getCurrentMIDlet();
        first = next(null);
    }

    /** Waits until the host shows another screen than the one given, and returns it. */
    static Canvas next(Object old) throws InterruptedException {
        // Gives up after 500 × 10 ms, about 5 s, and then returns whatever is current, so a
        // caller's cast fails rather than hanging.
        for (int i = 0; i < 500 && Display.getDisplay(midlet).getCurrent() == old; i++) {
            Thread.sleep(10);
        }
        return (Canvas) Display.getDisplay(midlet).getCurrent();
    }

    /** A new main menu, from the MIDlet's start. */
    static Stylechose menu() throws InterruptedException {
        Object old = Display.getDisplay(midlet).getCurrent();
        // Each startApp sets a new Stylechose, so every call starts from the default settings.
        midlet.startApp();
        return (Stylechose) next(old);
    }

    /** Presses the keys, each after a paint as on the device. */
    static void press(Canvas screen, int... keys) {
        for (int key : keys) {
            drawn(screen);
            if (screen instanceof Stylechose) {
                ((Stylechose) screen).keyPressed(key);
            } else {
                ((Tiencanvas) screen).keyPressed(key);
            }
        }
    }

    /** The strings that paint draws; the rest of the drawing is dropped. */
    static List<String> drawn(Canvas screen) {
        final List<String> strings = new ArrayList<String>();
        // The overrides drop their calls so nothing reaches a real drawing surface; any other
        // Graphics method paint calls keeps its base behaviour.
        Graphics g = new Graphics() {
            public void drawString(String s, int x, int y, int anchor) {
                strings.add(s);
            }

            public void setColor(int rgb) {
            }

            public void setFont(Font font) {
            }

            public void fillRect(int x, int y, int width, int height) {
            }

            public void drawLine(int x1, int y1, int x2, int y2) {
            }

            public void drawImage(Image image, int x, int y, int anchor) {
            }
        };
        if (screen instanceof Stylechose) {
            ((Stylechose) screen).paint(g);
        } else {
            ((Tiencanvas) screen).paint(g);
        }
        return strings;
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's own class, not its superclasses; primitive
        // fields come back boxed, e.g. an int as Integer.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Fire on each menu entry given, then on Play Game. */
    static Tiencanvas play(int... entries) throws InterruptedException {
        Stylechose menu = menu();
        // For each index, the cursor steps down that far, fires and steps back, so it ends on
        // entry 0 again. Example: play(2, 3, 4) toggles Color, Direction and Turn, then fires on
        // Play Game.
        for (int entry : entries) {
            for (int i = 0; i < entry; i++) {
                press(menu, DOWN);
            }
            press(menu, FIRE);
            for (int i = 0; i < entry; i++) {
                press(menu, UP);
            }
        }
        press(menu, FIRE);
        return (Tiencanvas) next(menu);
    }

    /** Waits until the computer has answered: turn is 0 again. */
    static void awaitReply(Tiencanvas game) throws Exception {
        // 1000 polls × 20 ms give the 20 s limit.
        for (int i = 0; (Integer) field(game, "turn") != 0; i++) {
            assertTrue("no reply within 20 s", i < 1000);
            Thread.sleep(20);
        }
    }

    /**
     * Moves the player's cannon from column 1 to column 4 (forward is UP for the bottom side,
     * DOWN for the top side), waits for the reply and returns the piece the computer moved.
     */
    static int reply(Tiencanvas game, int forward) throws Exception {
        int[][] board = (int[][]) field(game, "Army");
        // The player's cannon starts in column 1 of row 7 when the player is at the bottom, and
        // row 2 when at the top.
        int row = forward == UP ? 7 : 2;
        int[][] expected = new int[9][10];
        game.gan(expected, board);
        // The expected board is the current one with only the player's move applied, so after the
        // reply exactly the computer's two squares should differ.
        expected[4][row] = expected[1][row];
        expected[1][row] = -1;
        // The key path depends on where the board places its cursor at the start.
        press(game, forward, forward, LEFT, LEFT, LEFT, FIRE, RIGHT, RIGHT, RIGHT, FIRE);
        awaitReply(game);
        int moved = -1, changed = 0;
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 10; y++) {
                if (board[x][y] != expected[x][y]) {
                    changed++;
                    // An emptied square holds -1, so max picks the piece that arrived. Example: a
                    // piece 16 moving off (0,0) gives -1 there and 16 on its new square, so moved
                    // is 16.
                    moved = Math.max(moved, board[x][y]);
                }
            }
        }
        assertEquals("the reply empties one square and fills another", 2, changed);
        return moved;
    }

    /** The threads in a board's run() loop. */
    static int polling() throws InterruptedException {
        // The pause lets a run() that was just told to stop return before stacks are sampled.
        Thread.sleep(200);
        int n = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals("Tiencanvas") && frame.getMethodName().equals("run")) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void startShowsTheMenu() throws Exception {
        assertEquals(Arrays.asList("Play Game", "Tiếng việt", "Color : Green", "Direction : Down", "Turn : First"),
                drawn(first));
    }

    @Test
    public void menuKeys() throws Exception {
        Stylechose menu = menu();
        // The cursor wraps: UP from entry 0 reaches 4, and DOWN from 4 returns to 0.
        press(menu, UP);
        assertEquals(4, menu.curMenu);
        press(menu, DOWN);
        assertEquals(0, menu.curMenu);
        for (int entry = 1; entry < 5; entry++) {
            press(menu, DOWN);
            List<String> before = drawn(menu);
            press(menu, FIRE);
            List<String> after = drawn(menu);
            for (int i = 0; i < 5; i++) {
                // Fire on entry 1 must change all five labels; fire on any other entry must change
                // only that entry's label.
                assertEquals("entry " + i + " after fire on " + entry, entry == 1 || i == entry,
                        !before.get(i).equals(after.get(i)));
            }
        }
        List<String> shown = drawn(menu);
        // After the left soft key nothing is drawn; FIRE and the left soft key then bring back the
        // same labels.
        press(menu, LEFT_SOFT);
        assertEquals(0, drawn(menu).size());
        press(menu, FIRE, LEFT_SOFT);
        assertEquals(shown, drawn(menu));
    }

    @Test
    public void playGameShowsTheBoardWithTheSettings() throws Exception {
        // Firing on Turn makes the computer open: its cannon moves from column 1 to column 4 on
        // row 7 before the player acts.
        Tiencanvas game = play(2, 3, 4);
        assertEquals(1, field(game, "ChooseColor"));
        assertEquals(1, field(game, "ChooseArmy"));
        assertEquals(1, field(game, "startturn"));
        int[][] board = (int[][]) field(game, "Army");
        assertEquals("the opponent's opening move", 9, board[4][7]);
        assertEquals(-1, board[1][7]);
    }

    @Test
    public void menuKeyOnTheBoardShowsTheMenu() throws Exception {
        Tiencanvas game = play();
        int polling = polling();
        press(game, LEFT_SOFT);
        assertTrue(next(game) instanceof Stylechose);
        Object clock = field(game, "chesstime");
        // Leaving the board must end exactly one run() and freeze chesstime for more than a
        // second.
        assertEquals("the board's run() ends", polling - 1, polling());
        Thread.sleep(1200);
        assertEquals("the board's clock stops", clock, field(game, "chesstime"));
    }

    @Test
    public void computerAnswersTheMove() throws Exception {
        // Piece values divided by 16 give their side, as these asserts use it.
        assertEquals("a piece of side 1", 1, reply(play(), UP) / 16);
    }

    @Test
    public void computerWithTheBottomSideMovesItsOwnPieces() throws Exception {
        // A small hand-built position in which ThongMinh searches for side 1. Its chosen piece
        // must belong to side 0 and pass Tiencanvas.rightWalk.
        int[][] board = new int[9][10];
        for (int[] column : board) {
            Arrays.fill(column, -1);
        }
        board[4][9] = 0;
        board[0][5] = 7;
        board[8][4] = 5;
        board[5][0] = 16;
        board[8][0] = 23;
        board[0][1] = 21;
        ThongMinh search = new ThongMinh(board, 1);
        int x = search.chon_X(), y = search.chon_Y();
        assertTrue("a side 0 piece", board[x][y] >= 0 && board[x][y] / 16 == 0);
        assertTrue(new Tiencanvas(midlet, 0, 0, 1).rightWalk(x, y, search.chon_Vi_Trix(), search.chon_Vi_Triy(), board));

        // With Direction toggled, the player is on top and moves forward with DOWN.
        assertEquals("Direction: Up, a piece of side 0", 0, reply(play(3), DOWN) / 16);
    }

    @Test
    public void winAndLoseInBothDirections() throws Exception {
        for (int side = 0; side < 2; side++) {
            for (int win = 0; win < 2; win++) {
                Tiencanvas game = side == 0 ? play() : play(3);
                // Example for side 1: own row 0 and other row 9. The player's general 16 sits at
                // (3,0), chariot 23 at (4,0), and the other general 0 at (4,9).
                int own = side == 0 ? 9 : 0, other = 9 - own, forward = side == 0 ? UP : DOWN;
                int[][] board = (int[][]) field(game, "Army");
                for (int[] column : board) {
                    Arrays.fill(column, -1);
                }
                board[3][own] = side * 16;
                board[4][own] = side * 16 + 7;
                board[4][other] = 16 - side * 16;
                press(game, FIRE);
                if (win == 1) {
                    // the chariot takes the other general down column 4
                    for (int i = 0; i < 9; i++) {
                        // Nine steps carry the cursor from row 0 to row 9, or the reverse, along
                        // column 4.
                        press(game, forward);
                    }
                    press(game, FIRE);
                } else {
                    // the other chariot takes the player's general down column 3
                    board[3][other] = 16 - side * 16 + 7;
                    press(game, forward, FIRE);
                    awaitReply(game);
                    assertTrue("side " + side, drawn(game).contains("You lose"));
                    // take it back and play the same move: the computer answers again
                    press(game, RIGHT_SOFT, forward == UP ? DOWN : UP, FIRE, forward, FIRE);
                    awaitReply(game);
                }
                assertTrue("side " + side, drawn(game).contains(win == 1 ? "You win" : "You lose"));
            }
        }
    }

    @Test
    public void undoBringsBackTheBoardBeforeThePlayersMove() throws Exception {
        // Toggling Turn makes the computer open first, so the saved start board already holds its
        // opening move.
        Tiencanvas game = play(4);
        int[][] board = (int[][]) field(game, "Army");
        int[][] start = new int[9][10];
        game.gan(start, board);
        press(game, RIGHT_SOFT);
        assertArrayEquals("before any move", start, board);
        reply(game, UP);
        press(game, RIGHT_SOFT);
        // One right soft key must remove both the player's move and the computer's reply.
        assertArrayEquals("after a move and the reply", start, board);
    }
}
