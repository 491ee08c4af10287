/*
 * Fills a heap with every room of a maze, lowers one room's priority, and checks that deleteMin
 * first returns that room and then the others in nondecreasing priority until the heap is empty.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class BinaryHeapTest {

	@Test
	void deleteMinTakesRoomsByPriorityAfterAMoveUpAndGrowth() {
		// 150 rooms, more than the default capacity of 100
		Maze maze = new Maze(15, 10, 0);
		BinaryHeap heap = new BinaryHeap();
		for(int x = 1; x <= 15; x++) {
			for(int y = 1; y <= 10; y++) {
				// Priorities run from 10 to 159, all above 1.
				heap.decreaseKeyInsert(maze.getRooms()[x][y], (x * 31 + y * 17) % 150 + 10);
			}
		}
		Maze.Room moved = maze.getRooms()[15][10];
		// A key below every other one must move the room to the top.
		heap.decreaseKeyInsert(moved, 1);
		assertSame(moved, heap.deleteMin());
		int last = 1;
		for(int i = 1; i < 150; i++) {
			BinaryHeap.HeapElement room = heap.deleteMin();
			assertTrue(room.getPriority() >= last);
			last = room.getPriority();
		}
		assertTrue(heap.isEmpty());
	}
}
