import java.util.ArrayDeque;

/**
 * MazeSearch runs one of five searches from the start to the end of a Maze
 * on a thread of its own. It marks its progress on the rooms, so that the
 * maze canvas animates it, and reports the solution to the applet.
 * 
 */
public class MazeSearch extends Thread {
	
	// Pause after each expanded room, in milliseconds
	private static final int STEP_DELAY = 1;
	
	private Maze maze;
	private String type;					// "dfs", "bfs", "ids", "best" or "astar"
	private AMazer applet;
	private volatile boolean running;	// Cleared to stop the search
	private int nodes;						// Number of rooms expanded
	private boolean still;					// IDS flag of the current iteration
	// Rooms waiting to be expanded: a stack for dfs, a queue for bfs
	private ArrayDeque<Maze.Room> waiting = new ArrayDeque<Maze.Room>();
	// Rooms waiting to be expanded for best and astar, by priority
	private BinaryHeap heap = new BinaryHeap();
	
	/**
	 * Constructs a search through the specified Maze.
	 * 
	 * @param maze The Maze to search.
	 * @param type The search: "dfs", "bfs", "ids", "best" or "astar".
	 * @param applet The applet that shows the results.
	 */
	public MazeSearch(Maze maze, String type, AMazer applet) {
		this.maze = maze;
		this.type = type;
		this.applet = applet;
		running = true;
	}
	
	/**
	 * Ends the search at its next step, without results.
	 */
	public void stopRunning() {
		running = false;
	}
	
	/**
	 * Runs the search and reports the path it finds.
	 */
	public void run() {
		boolean found = (type.equals("ids")) ? deepen() : search();
		if(found && running) {
			Maze.Room end = maze.getEnd();
			// Follow the path back from the end
			for(Maze.Room room = end; room != null; room = room.getPrevOnPath()) {
				room.setState(VisitedState.ONPATH);
			}
			applet.printStats(end.getDistFromStart(), nodes);
			String name = (type.equals("dfs")) ? "DFS" : (type.equals("bfs")) ? "BFS"
					: (type.equals("ids")) ? "IDS" : (type.equals("best")) ? "Best" : "A*";
			applet.printText(name + " found a solution of length " + end.getDistFromStart()
					+ " after expanding " + nodes + " nodes.");
		}
	}
	
	/**
	 * Searches with dfs, bfs, best or astar, which differ in the order
	 * that they take the waiting rooms in.
	 * 
	 * @return True if the end was reached, false if the search was stopped.
	 */
	private boolean search() {
		Maze.Room room = maze.getStart();
		addWaiting(room, null, 0);
		while(running && (room = next()) != null) {
			// dfs may push a room more than once; it is expanded once
			if(room.getState() == VisitedState.VISITED) {
				continue;
			}
			room.setState(VisitedState.VISITED);
			if(expand(room)) {
				return true;
			}
			int dist = room.getDistFromStart() + 1;
			for(Maze.RoomNode node = room.getNeighbors().getFirst(); node != null;
					node = node.getNext()) {
				Maze.Room neighbor = node.getRoom();
				VisitedState state = neighbor.getState();
				// dfs takes a waiting room again from its newest parent, astar from a
				// shorter way
				boolean again = type.equals("dfs") || (!type.equals("best")
						&& dist < neighbor.getDistFromStart());
				if(state == VisitedState.UNSEEN
						|| (state == VisitedState.PROCESSING && again)) {
					addWaiting(neighbor, room, dist);
				}
			}
		}
		return false;
	}
	
	/**
	 * Marks a room as waiting to be expanded and adds it to the waiting rooms.
	 * 
	 * @param room The room that waits.
	 * @param prev The room it is reached from.
	 * @param dist The room's distance from the start.
	 */
	private void addWaiting(Maze.Room room, Maze.Room prev, int dist) {
		room.setPrevOnPath(prev);
		room.setDistFromStart(dist);
		room.setState(VisitedState.PROCESSING);
		if(type.equals("dfs")) {
			waiting.push(room);
		}
		else if(type.equals("bfs")) {
			waiting.addLast(room);
		}
		else {
			// best goes by the distance to the end alone, astar adds the distance from the start
			heap.decreaseKeyInsert(room, ((type.equals("best")) ? 0 : dist)
					+ Math.abs(room.getX() - maze.getEnd().getX())
					+ Math.abs(room.getY() - maze.getEnd().getY()));
		}
	}
	
	/**
	 * Takes the next room to expand from the waiting rooms.
	 * 
	 * @return The next room, or null if none waits.
	 */
	private Maze.Room next() {
		if(type.equals("dfs") || type.equals("bfs")) {
			return waiting.poll();
		}
		return (Maze.Room) heap.deleteMin();
	}
	
	/**
	 * Searches with iterative deepening: depth-limited searches with the
	 * limits 0, 1, 2, ... until one reaches the end.
	 * 
	 * @return True if the end was reached, false if the search was stopped.
	 */
	private boolean deepen() {
		maze.getStart().setDistFromStart(0);
		for(int limit = 0; running; limit++) {
			// The marks of the previous iteration now read as UNSEEN
			still = !still;
			if(depthLimited(maze.getStart(), limit)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Searches depth first from a room, no deeper than the limit.
	 * 
	 * @param room The room to expand.
	 * @param limit The deepest distance from the start to go to.
	 * @return True if the end was reached, false otherwise.
	 */
	private boolean depthLimited(Maze.Room room, int limit) {
		room.setIDSState(VisitedState.PROCESSING, still);
		if(expand(room)) {
			return true;
		}
		int dist = room.getDistFromStart() + 1;
		for(Maze.RoomNode node = room.getNeighbors().getFirst(); running
				&& dist <= limit && node != null; node = node.getNext()) {
			Maze.Room neighbor = node.getRoom();
			// A room reached again by a shorter way is searched again
			if(neighbor.getIDSState(still) == VisitedState.UNSEEN
					|| dist < neighbor.getDistFromStart()) {
				neighbor.setDistFromStart(dist);
				neighbor.setPrevOnPath(room);
				if(depthLimited(neighbor, limit)) {
					return true;
				}
			}
		}
		room.setIDSState(VisitedState.VISITED, still);
		return false;
	}
	
	/**
	 * Counts a room as expanded and pauses so that the timer can show it.
	 * 
	 * @param room The room expanded.
	 * @return True if the room is the end, false otherwise.
	 */
	private boolean expand(Maze.Room room) {
		nodes++;
		try {
			Thread.sleep(STEP_DELAY);
		}
		catch(InterruptedException e) {
			running = false;
		}
		return maze.isEnd(room);
	}
}
