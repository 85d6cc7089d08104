/*
 * Starts the game as a MIDlet. The constructor builds a 3-by-3 TicGrid canvas, and startApp shows
 * it on this MIDlet's display.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class Tic extends MIDlet implements CommandListener {
    private Command exitCommand; 
    private Display display;
    private Displayable grd;
 
    public Tic() {
        // The grid receives this MIDlet so that it can reach the same Display and end the
        // application from its own End command.
        grd = new TicGrid(3, this);

        display = Display.getDisplay(this);

    }

    public void startApp() {
        display.setCurrent(grd);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void commandAction(Command c, Displayable d) {
        if (c == exitCommand) { 
            destroyApp(false);
            notifyDestroyed();
        } 
    }

}
