import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts Tic in MicroEmulator's headless host before each test and drives the board with the
 * keys and menu commands that the emulator hands on.
 */
public class TicTest {
	MIDlet tic;
	TicGrid grid;

	@Before
	public void start() throws InterruptedException {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Tic"});
		tic = MIDletBridge.getCurrentMIDlet();
		// The host calls startApp on a thread of its own.
		for (int i = 0; i < 100 && Display.getDisplay(tic).getCurrent() == null; i++) {
			Thread.sleep(50);
		}
		grid = (TicGrid) Display.getDisplay(tic).getCurrent();
	}

	void press(int action) {
		grid.keyPressed(grid.getKeyCode(action));
	}

	/**
	 * Takes the cursor to the top left corner, then to the cell, and presses FIRE.
	 */
	void mark(int... cells) {
		for (int cell : cells) {
			for (int i = 0; i < 2; i++) {
				press(Canvas.LEFT);
				press(Canvas.UP);
			}
			for (int i = 0; i < cell % 3; i++) {
				press(Canvas.RIGHT);
			}
			for (int i = 0; i < cell / 3; i++) {
				press(Canvas.DOWN);
			}
			press(Canvas.FIRE);
		}
	}

	/**
	 * The nine cells row by row: '.' free, 'o' ring, 'x' cross, upper case where flagged as won.
	 */
	String board() {
		String s = "";
		for (int i = 0; i < 9; i++) {
			char c = ".ox".charAt(grid.field[i].owner);
			s += grid.field[i].winnerfield ? Character.toUpperCase(c) : c;
		}
		return s;
	}

	int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	@Test
	public void startShowsTheBoardAtMaster() {
		assertNotNull(grid);
		assertEquals("Master", grid.getplayername());
		assertEquals(1, grid.gsts);
		assertEquals(0, grid.markedid);
		assertEquals(".........", board());
	}

	@Test
	public void arrowKeysMoveTheCursorAndStopAtTheEdges() {
		press(Canvas.LEFT);
		press(Canvas.UP);
		assertEquals(0, grid.markedid);
		press(Canvas.RIGHT);
		press(Canvas.DOWN);
		assertEquals(4, grid.markedid);
		press(Canvas.RIGHT);
		press(Canvas.RIGHT);
		press(Canvas.DOWN);
		press(Canvas.DOWN);
		assertEquals(8, grid.markedid);
		press(Canvas.LEFT);
		press(Canvas.UP);
		assertEquals(4, grid.markedid);
	}

	@Test
	public void fireMarksACrossAndThePhoneAnswersWithARing() {
		mark(0);
		assertEquals("x...o....", board());
		assertEquals(1, grid.gsts);
		// FIRE on a taken cell gives the phone no extra move.
		mark(0);
		assertEquals("x...o....", board());
	}

	@Test
	public void levelCommandsSetTheLevelAndStartANewGame() {
		Command[] commands = {grid.cp2, grid.cp3, grid.cp1};
		String[] names = {"High", "Low", "Master"};
		for (int i = 0; i < 3; i++) {
			mark(0);
			grid.commandAction(commands[i], grid);
			assertEquals(names[i], grid.getplayername());
			assertEquals(".........", board());
			assertEquals(1, grid.gsts);
		}
	}

	@Test
	public void multiplayerAlternatesAndThePhoneDoesNotMove() {
		grid.commandAction(grid.cp4, grid);
		mark(0);
		assertEquals("x........", board());
		// FIRE on a taken cell keeps the turn.
		mark(0, 1, 2);
		assertEquals("xox......", board());
	}

	@Test
	public void threeInALineEndTheGameUntilNew() {
		// Master blocks at 2 and then completes 2-4-6.
		mark(0, 1, 3);
		assertEquals(2, grid.gsts);
		assertEquals("xxOxO.O..", board());
		press(Canvas.RIGHT);
		assertEquals(3, grid.markedid);
		mark(5);
		assertEquals("xxOxO.O..", board());
		grid.commandAction(grid.cneu, grid);
		assertEquals(1, grid.gsts);

		grid.commandAction(grid.cp4, grid);
		mark(0, 3, 1, 4, 2);
		assertEquals(3, grid.gsts);
		assertEquals("XXXoo....", board());
	}

	@Test
	public void aFullBoardWithNoWinnerStartsANewGame() {
		grid.commandAction(grid.cp4, grid);
		mark(0, 1, 2, 4, 3, 5, 7, 6);
		assertEquals("xoxxooox.", board());
		mark(8);
		assertEquals(".........", board());
		assertEquals(1, grid.gsts);
	}

	@Test
	public void aPhoneWinOnTheLastFreeCellShows() {
		grid.commandAction(grid.cp3, grid);
		// A draw; the phone opens the next game.
		mark(0, 2, 4, 5, 7);
		assertEquals("o........", board());
		mark(1, 4, 3, 6);
		assertEquals(2, grid.gsts);
		assertEquals("oxOxxOxoO", board());
	}

	@Test
	public void newClearsTheBoard() {
		mark(0);
		grid.commandAction(grid.cneu, grid);
		assertEquals(".........", board());
	}

	@Test
	public void endEndsTheMIDlet() {
		assertNotNull(MIDletBridge.getMIDletContext(tic));
		grid.commandAction(grid.cend, grid);
		assertNull(MIDletBridge.getMIDletContext(tic));
	}

	@Test
	public void pauseAndResumeKeepTheGame() throws Exception {
		mark(0);
		MIDletAccess access = MIDletBridge.getMIDletAccess(tic);
		access.pauseApp();
		access.startApp();
		// setCurrent takes effect on the host's event thread.
		CountDownLatch shown = new CountDownLatch(1);
		Display.getDisplay(tic).callSerially(shown::countDown);
		shown.await(5, TimeUnit.SECONDS);
		assertSame(grid, Display.getDisplay(tic).getCurrent());
		assertEquals("x...o....", board());
		assertEquals(1, grid.gsts);
	}

	@Test
	public void paintDrawsTheCursorsRedFrame() {
		Image image = Image.createImage(grid.getWidth(), grid.getHeight());
		grid.paint(image.getGraphics());
		assertEquals(0xFF0000, pixel(image, grid.gx + 3, grid.gy + 3));
		assertEquals(0xFFFFFF, pixel(image, grid.gx + grid.elw + 3, grid.gy + 3));
	}

	@Test
	public void phoneWinsFirstThenBlocksAndLevelsDiffer() {
		grid.setfieldowner(0, 1);
		grid.setfieldowner(1, 1);
		grid.setfieldowner(3, 2);
		grid.setfieldowner(4, 2);
		assertEquals(2, grid.findreactid());

		grid.commandAction(grid.cneu, grid);
		grid.setfieldowner(0, 2);
		grid.setfieldowner(1, 2);
		grid.setfieldowner(4, 1);
		assertEquals(2, grid.findreactid());

		// A corner cross: Master takes the centre, Low the first free cell.
		grid.commandAction(grid.cneu, grid);
		grid.setfieldowner(0, 2);
		assertEquals(4, grid.findreactid());
		grid.commandAction(grid.cp3, grid);
		grid.setfieldowner(0, 2);
		assertEquals(1, grid.findreactid());
	}
}
