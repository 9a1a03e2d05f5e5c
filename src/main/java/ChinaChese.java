import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the host starts. It opens the main menu (Stylechose).
 */
public class ChinaChese extends MIDlet {

    protected void startApp() {
        Display.getDisplay(this).setCurrent(new Stylechose(this));
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void exitMIDlet() {
        destroyApp(true);
        notifyDestroyed();
    }
}
