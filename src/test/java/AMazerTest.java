/*
 * Drives the applet as a user would, through its private fields: field reads a field by
 * reflection, click presses a button, and create types the size and cycles, presses Create and
 * returns the new maze. The tests check the built maze, a finished search of each kind, and
 * stopping a running search.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

public class AMazerTest {

	/** Reads a private field of the applet or of one of its parts. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField looks only on the owner's own class, so the field must be declared
		// there and not inherited.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/** Starts the applet as its host does. */
	static AMazer applet() {
		AMazer applet = new AMazer();
		applet.init();
		applet.start();
		return applet;
	}

	/** Presses a button or chooses a search. */
	static void click(AMazer applet, String button) throws Exception {
		AMazerTest.<AbstractButton>field(applet, button).doClick();
	}

	static String text(AMazer applet, String name) throws Exception {
		return AMazerTest.<JTextComponent>field(applet, name).getText();
	}

	/** Fills the three fields and presses Create. */
	static Maze create(AMazer applet, String width, String height, String cycles) throws Exception {
		AMazerTest.<JTextComponent>field(applet, "widthText").setText(width);
		AMazerTest.<JTextComponent>field(applet, "heightText").setText(height);
		AMazerTest.<JTextComponent>field(applet, "cyclesText").setText(cycles);
		click(applet, "createButton");
		return field(applet, "maze");
	}

	@Test
	void createBuildsTheMazeOfTheFieldsWithinTheirBounds() throws Exception {
		// One applet serves all three cases, so each Create replaces the maze and canvas of the
		// one before.
		AMazer applet = applet();
		// Width, height and cycles typed, then those built and shown
		String[][] cases = {{"12", "9", "10", "12", "9", "10"}, {"500", "9", "9999", "100", "9", "792"},
				{"abc", "9", "10", "2", "2", "0"}};
		for(String[] c : cases) {
			Maze maze = create(applet, c[0], c[1], c[2]);
			assertEquals(c[3] + " " + c[4] + " " + c[5], text(applet, "widthText") + " "
					+ text(applet, "heightText") + " " + text(applet, "cyclesText"));
			assertEquals(c[3] + "x" + c[4], maze.getWidth() + "x" + maze.getHeight());
			int rooms = maze.getWidth() * maze.getHeight();
			// A connected maze has rooms - 1 doors as a tree, plus one more door for each cycle.
			assertEquals(rooms - 1 + Integer.parseInt(c[5]), MazeTest.doors(maze));
			MazeCanvas canvas = field(applet, "mazeCanvas");
			assertSame(maze, field(canvas, "maze"));
			// The new canvas must be the one the scroll pane shows, not only the one stored in the
			// field.
			assertSame(canvas, AMazerTest.<JScrollPane>field(applet, "mazePane").getViewport().getView());
		}
	}

	@ParameterizedTest
	@CsvSource({"dfs, false", "bfs, true", "ids, true", "best, false", "astar, true"})
	void solveMarksAPathFromStartToEndOfTheReportedLength(String search, boolean shortest)
			throws Exception {
		AMazer applet = applet();
		Maze maze = create(applet, "10", "10", "40");
		click(applet, search);
		click(applet, "solveButton");
		// The search runs on its own thread; join waits up to a minute before the statistics are
		// read.
		AMazerTest.<MazeSearch>field(applet, "searcher").join(60000);
		int length = Integer.parseInt(text(applet, "lengthText"));
		int onPath = 0;
		for(int x = 1; x <= 10; x++) {
			for(int y = 1; y <= 10; y++) {
				onPath += (maze.getRooms()[x][y].getState() == VisitedState.ONPATH) ? 1 : 0;
			}
		}
		// A path of length n passes through n + 1 rooms, counting both the start and the end.
		assertEquals(length + 1, onPath);
		// Walking only through ONPATH rooms from the start must reach the end, so the marked rooms
		// join up.
		assertTrue(MazeTest.reach(maze, room -> room.getState() == VisitedState.ONPATH)
				.containsKey(maze.getEnd()));
		int least = MazeTest.reach(maze, room -> true).get(maze.getEnd());
		// least is the breadth-first distance; bfs, ids and astar must match it, while dfs and
		// best may only be longer or equal.
		assertTrue(shortest ? length == least : length >= least);
		assertTrue(text(applet, "debugText").contains(length + " after expanding "
				+ text(applet, "nodesText") + " nodes"));
	}

	@Test
	void clearStopsTheSearchWithNoStatisticsAndBlanksTheMaze() throws Exception {
		AMazer applet = applet();
		Maze maze = create(applet, "100", "100", "0");
		click(applet, "ids");
		click(applet, "solveButton");
		// A 100x100 tree maze under ids is still searching after 300 ms, so the second press falls
		// mid-search.
		Thread.sleep(300);
		// The button reads Clear while the search runs
		click(applet, "solveButton");
		MazeSearch searcher = field(applet, "searcher");
		searcher.join(1000);
		// The thread must end within a second of Clear.
		assertFalse(searcher.isAlive());
		// A stopped search leaves both statistics fields empty.
		assertEquals("", text(applet, "lengthText") + text(applet, "nodesText"));
		for(int x = 1; x <= 100; x++) {
			for(int y = 1; y <= 100; y++) {
				assertEquals(VisitedState.UNSEEN, maze.getRooms()[x][y].getState());
			}
		}
	}
}
