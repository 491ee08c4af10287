import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

public class MazeTest {

	/**
	 * Returns the distance from the start of each room that is reached through doors and rooms
	 * that the filter takes.
	 */
	static Map<Maze.Room, Integer> reach(Maze maze, Predicate<Maze.Room> filter) {
		Map<Maze.Room, Integer> dist = new HashMap<>();
		ArrayDeque<Maze.Room> queue = new ArrayDeque<>();
		dist.put(maze.getStart(), 0);
		queue.add(maze.getStart());
		while(!queue.isEmpty()) {
			Maze.Room room = queue.poll();
			for(Maze.RoomNode node = room.getNeighbors().getFirst(); node != null; node = node.getNext()) {
				if(filter.test(node.getRoom()) && !dist.containsKey(node.getRoom())) {
					dist.put(node.getRoom(), dist.get(room) + 1);
					queue.add(node.getRoom());
				}
			}
		}
		return dist;
	}

	/** Counts the doors of a maze, each seen from both of its rooms. */
	static int doors(Maze maze) {
		int ends = 0;
		for(int x = 1; x <= maze.getWidth(); x++) {
			for(int y = 1; y <= maze.getHeight(); y++) {
				for(Maze.RoomNode node = maze.getRooms()[x][y].getNeighbors().getFirst(); node != null; node = node.getNext()) {
					ends++;
				}
			}
		}
		return ends / 2;
	}

	@Test
	void everyRoomIsReachedAndCyclesAddDoorsUpToTheMost() {
		// 7x5 has 7*5 - 7 - 5 + 1 = 24 walls beyond a tree
		int[][] cases = {{7, 5, 0, 0}, {7, 5, 6, 6}, {7, 5, 100, 24}};
		for(int[] c : cases) {
			Maze maze = new Maze(c[0], c[1], c[2]);
			maze.setCanvas(new MazeCanvas(maze));
			assertEquals(c[0] * c[1], reach(maze, room -> true).size());
			assertEquals(c[0] * c[1] - 1 + c[3], doors(maze));
		}
	}

	@Test
	void mazegenHoldsTheSizeAndThePrintedMaze() throws Exception {
		Maze maze = new Maze(6, 4, 3);
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		maze.printMaze(printed);
		assertEquals("6 4\n" + printed, Files.readString(Path.of("mazegen.txt")));
	}
}
