import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Random;

/**
 * Maze is the internal representation of a Maze.
 * 
 */
public class Maze {
	
	/**
	 * Maze is composed of Rooms 
	 * 
	 */
	public class Room implements BinaryHeap.HeapElement {
		private int xpos;
		private int ypos;
		private VisitedState state;
		private RoomList neighbors;
		private Room prevOnPath;			// The previous room on this room's
													// path.  Used for path reconstruction
													// by re-tracing through rooms
		private int priority;				// Heap priority used in heap operations
		private int aStarHeapPos;			// Position in the heap array
		private int distFromStart;			// The distance that the room is from
													// the start node
		
		/**
		 * Constructs an instance of a Maze Room.
		 * 
		 * @param xpos X position of the Room within the Maze.
		 * @param ypos Y position of the Room within the Maze.
		 */
		Room(int xpos, int ypos) {
			this.xpos = xpos;
			this.ypos = ypos;
			neighbors = new RoomList();
			reInit();
		}
		
		public void reInit() {
			state = VisitedState.UNSEEN;	
			// -1 marks the room as outside the heap. The same field holds the IDS flag once
			// setIDSState is used.
			aStarHeapPos = -1;
			prevOnPath = null;
			// Starts at the largest int so that the first decreasePriority always takes effect.
			priority = Integer.MAX_VALUE;
		}
		
		public Room getPrevOnPath() {
			return prevOnPath;
		}
		
		public void setPrevOnPath(Room prevOnPath) {
			this.prevOnPath = prevOnPath;
		}
		
		public int getDistFromStart() {
			return distFromStart;
		}
		
		public void setDistFromStart(int distFromStart) {
			this.distFromStart = distFromStart;
		}
		
		public int getHeapPos() {
			return aStarHeapPos;
		}
		
		public void setHeapPos(int aStarHeapPos) {
			this.aStarHeapPos = aStarHeapPos;
		}
		
		public int getPriority() {
			return priority;
		}
		
		public boolean decreasePriority(int newPriority) {
			// Priority only goes down. The result says whether it changed.
			boolean lower = priority > newPriority;
			priority = (lower) ? newPriority : priority;
			return lower;
		}
		
		public int comparePriority(BinaryHeap.HeapElement b) {
			// Negative when this room has the lower priority.
			return priority - b.getPriority();
		}
		
		/**
		 * Returns this Room's X position within the Maze.
		 * 
		 * @return This Room's X position.
		 */
		public int getX() {
			return xpos;
		}
		
		/**
		 * Returns this Room's Y position within the Maze.
		 * 
		 * @return This Room's Y position.
		 */
		public int getY() {
			return ypos;
		}
		
		/**
		 * Returns the VisitState of this Room.
		 * 
		 * @return The current VisitState of this Room.
		 */
		public VisitedState getState() {
			return state;
		}
		
		public VisitedState getIDSState(boolean still) {
			// aStarHeapPos doubles as the IDS flag: 1 records still == true and 0 records false.
			// The state is reported only when the flag matches the caller's; otherwise the room
			// counts as UNSEEN. After reInit the -1 matches neither value.
			boolean OK = ((!still && aStarHeapPos == 0) 
					|| (still && aStarHeapPos == 1));
			return (OK) ? state : VisitedState.UNSEEN;
		}
		
		/**
		 * Sets the VisitState of this Room and records the IDS flag
		 * in the heap position field.
		 * 
		 * @param state The new VisitState this Room should assume.
		 * @param still The IDS flag to record.
		 */
		void setIDSState(VisitedState state, boolean still) {
			setState(state);
			if(still) {
				aStarHeapPos = 1;
			}
			else {
				aStarHeapPos = 0;
			}
		}
		
		/**
		 * Returns the neighbors of this room (connected by a door)
		 * 
		 * @return The RoomList of rooms attached to this room by a door.
		 */
		RoomList getNeighbors() {
			return neighbors;
		}
		
		/**
		 * Returns true if a door connects this room to the specified room.
		 * 
		 * @param room The room to check for a door to.
		 * @return True if a door exists, false otherwise.
		 */
		boolean Adjacent(Room room) {
			RoomNode current = neighbors.first;
			while(current != null) {
				// Compares identity, not coordinates.
				if(current.data == room) {
					return true;
				}
				current = current.next;
			}
			return false;
		}
		
		/**
		 * Sets the VisitState of this Room.
		 * 
		 * @param state The new VisitState this Room should assume.
		 */
		void setState(VisitedState state) {
			this.state = state;
			// canvas is null until setCanvas is called, so no state change may happen before the
			// maze has its canvas.
			canvas.repaint();	// Repaints the room each time its state changes
		}
		
		/**
		 * Compares this room to the specified room.
		 * 
		 * @param room The room to compare to.
		 * @return True if the rooms are at the same location, false otherwise.
		 */
		public boolean equals(Room room) {
			// This takes a Room, so it overloads rather than overrides Object.equals. Code calling
			// equals(Object) still compares identity.
			if(room.getX() == xpos && room.getY() == ypos) {
				return true;
			}
			return false;
		}
	}
	
	/**
	 * RoomNode is a node for a specialized linked list of rooms.  This node
	 * holds pointers to both Room objects and other RoomNodes.
	 * 
	 */
    public class RoomNode {
    	private Room data;
    	private RoomNode next;
        
    	/**
    	 * Constructs an instance of a RoomNode.
    	 * 
    	 * @param data The room to store in this RoomNode.
    	 */
      RoomNode(Room data) {
         this.data = data;
         next = null;
      }
      
    	/**
    	 * Constructs an instance of a RoomNode.
    	 * 
    	 * @param data The room to store in this RoomNode.
    	 * @param next The next RoomNode in the linked list of rooms.
    	 */
      RoomNode(Room data, RoomNode next) {
         this.data = data;
         this.next = next;
      }
      
    	/**
    	 * Gets the Room stored in this RoomNode.
    	 * 
    	 * @return The Room stored in this RoomNode.
    	 */
	   Room getRoom() {
		   return data;
	   }
	   
    	/**
    	 * Gets the next RoomNode in the linked list of rooms.
    	 * 
    	 * @return The next RoomNode in the linked list of rooms.
    	 */
      RoomNode getNext() {
	      return next;
      }
    }
	
	/**
	 * RoomList is a linked list of RoomNodes.
	 * 
	 */
    public class RoomList {
    	private RoomNode first = null;
		// Default constructor
      RoomList() {
      }
	      
    	/**
    	 * Inserts a new room into this RoomList.
    	 * 
    	 * @param room The new room to add to this RoomList.
    	 */
      void Insert(Room room) {
         // New rooms go to the head, so the list runs in reverse insertion order.
         first = new RoomNode(room, first);
      }
      
    	/**
    	 * Gets the first RoomNode in this RoomList.
    	 * 
    	 * @return The first RoomNode in this RoomList. 
    	 */
      RoomNode getFirst() {
	      return first;
      }
    }

	private Room start;
	private Room end;
	private int width;
	private int height;
	private int cycles;
	private Room rooms[][];
	private MazeCanvas canvas;

	/**
	 * Gets the start Room for this Maze.
	 * 
	 * @return The start Room for this Maze.
	 */
	public Room getStart() {
		return start;
	}
	
	/**
	 * Gets the end Room for this Maze.
	 * 
	 * @return The end Room for this Maze.
	 */
	public Room getEnd() {
		return end;
	}
	
	/**
	 * Returns true if the specified room is the end room, false otherwise.
	 * 
	 * @param room The room to check if it is the finish room.
	 * @return True if the room is the finish room, false otherwise.
	 */
	public boolean isEnd(Room room) {
		return end.equals(room);
	}
	
	/**
	 * Gets the height of this Maze.
	 * 
	 * @return The height of this Maze.
	 */
	public int getHeight() {
		return height;
	}
	
	/**
	 * Gets the width of this Maze.
	 * 
	 * @return The width of this Maze.
	 */
	public int getWidth() {
		return width;
	}
	
	/**
	 * Gets the rooms that make up this Maze.
	 * 
	 * @return The rooms that make up this Maze.
	 */
	public Room[][] getRooms() {
		return rooms;
	}
	
	/**
	 * Sets the canvas for drawing Maze states.
	 * 
	 * @param canvas The mazeCanvas to draw the rooms on.
	 */
	public void setCanvas(MazeCanvas canvas) {
		this.canvas = canvas;
	}
	
	/**
	 * Re-initializes the Maze's Room's between solving
	 * iterations, so that creating a new maze is not necessary.
	 * 
	 */
	public void reInitRooms() {
		// Rooms are 1-based. Index 0 of each dimension holds no room.
		for(int i = 1; i <= width; i++) {
			for(int j = 1; j <= height; j++) {
				rooms[i][j].reInit();
			}
		}
	}
	
	/**
	 * Gets the Room at the specified coordinates within the Maze.
	 * 
	 * @return The Room at the specified coordinates.
	 */
	Room getRoomAt(int x, int y) {
		return rooms[x][y];
	}
	
	/**
	 * Constructs an instance of a Maze of the specified
	 * dimensions.
	 * 
	 * @param width The width of the maze to create (in rooms).
	 * @param height The height of the maze to create (in rooms).
	 * @param cycles The number of cycles to create in maze.
	 */
	Maze(int width, int height, int cycles) {
		// Save maze height and width
		this.width = width;
		this.height = height;
		// Generate maze
		int maxCycles = width * height - width - height + 1;
		// Doors beyond a spanning tree, e.g. 1156 for 35x35. Negative cycles are not clamped here,
		// but they create no doors below.
		cycles = (cycles > maxCycles) ? maxCycles : cycles;
		this.cycles = cycles;
		canvas = null;
		// One entry per wall between neighbouring cells: (w-1)*h horizontal plus w*(h-1) vertical,
		// i.e. 2wh - w - h. For 3x2 that is 4 + 3 = 7. unionSet and siblingSet hold the two cells
		// of each wall, with cells numbered row by row from 0 (cell = row*width + col).
		int unionSet[] = new int[2 * (width * height) - width - height];
		int siblingSet[] = new int[2 * (width * height) - width - height];
		int j = 0;
		// Horizontal walls come first. For row j they pair cell j*width + k with the cell to its
		// right. For width 3, row 1 gives 3-4 and 4-5.
		for(int i = 0; i < height * (width - 1); i += (width - 1), j++) {
			for(int k = 0; k < (width - 1); k++) {
				unionSet[k + i] = (k + i + j);
				siblingSet[k + i] = (k + 1 + i + j);
			}
		}
		j = 0;
		// Vertical walls follow, each pairing a cell with the one below it. For 3x2, entries 4..6
		// hold 0-3, 1-4 and 2-5.
		for(int i = height * (width - 1); i < unionSet.length; i += width) {
			for(int m = 0; m < width; m++) {
				unionSet[m + i] = (m + j);
				siblingSet[m + i] = (m + width + j);
			}
			j += width;
		}
		// Indexed as rooms[x][y], with x in 1..width and y in 1..height.
		rooms = new Room[width + 1][height + 1];
		// Initialize all rooms in maze
		for(int i = 1; i <= width; i++) {
			for(int j2 = 1; j2 <= height; j2++) {
				rooms[i][j2] = new Room(i, j2);
			}
		}
		UnionFind unionFind = new UnionFind(width * height);
		Random random = new Random();
		// **** Join rooms until all of them are connected ****
		int randIndex = 0;
		int siblingCell = 0;
		int cell = 0;
		int roomsJoined = 0;
		// Live walls occupy the first length - roomsJoined entries. A wall whose cells are already
		// connected stays in place and may be drawn again. A wall that joins two sets is opened
		// and swapped with the last live entry. The loop ends after width*height - 1 doors,
		// leaving a tree.
		while(! unionFind.isOneSet()) {
			randIndex = random.nextInt(unionSet.length - roomsJoined);
			siblingCell = siblingSet[randIndex];
			cell = unionSet[randIndex];
			int cellRoot = unionFind.find(cell);
			int siblingRoot = unionFind.find(siblingCell);
			if(cellRoot != siblingRoot) {
				unionSet[randIndex] = unionSet[unionSet.length - roomsJoined - 1];
				siblingSet[randIndex] = siblingSet[unionSet.length - roomsJoined - 1];
				unionFind.union(cellRoot, siblingRoot);
				// Cell number to room: y = c / width + 1 and x = c % width + 1, so for width 3,
				// cell 5 is rooms[3][2].
				int y1 = (cell / width) + 1;
				int x1 = (cell % width) + 1;
				int y2 = (siblingCell / width) + 1;
				int x2 = (siblingCell % width) + 1;
				rooms[x1][y1].getNeighbors().Insert(rooms[x2][y2]);
				rooms[x2][y2].getNeighbors().Insert(rooms[x1][y1]);
				roomsJoined++;
			}
		}
		// **** Create cycles within maze last ***
		int currentCycle = cycles; // equal to number of cycles to insert
		// Each remaining wall is opened at most once and removed by swapping with the last live
		// entry as j counts up. Every such door joins two already connected rooms, adding one
		// cycle. Exactly maxCycles such walls remain, so the clamped count is always met.
		for(j = 0; currentCycle > 0 
				&& (unionSet.length - roomsJoined - j) > 0; j++) {
			randIndex = random.nextInt(unionSet.length - roomsJoined - j);
			siblingCell = siblingSet[randIndex];
			cell = unionSet[randIndex];
			unionSet[randIndex] = unionSet[unionSet.length - roomsJoined - j - 1];
			siblingSet[randIndex] = siblingSet[unionSet.length - roomsJoined - j - 1];
			int y1 = (cell / width) + 1;
			int x1 = (cell % width) + 1;
			int y2 = (siblingCell / width) + 1;
			int x2 = (siblingCell % width) + 1;
			rooms[x1][y1].getNeighbors().Insert(rooms[x2][y2]);
			rooms[x2][y2].getNeighbors().Insert(rooms[x1][y1]);
			currentCycle--;
		}
		// Randomly select start and finish rooms
		if(width > 2 && height > 2) {
			// Generate start and finish coordinates 
			int startY = random.nextInt(height);
			// Y is drawn from the height range and X from the width range. After mapping, values
			// fall in 1..n-1, with 1 drawn for both 0 and 1.
			int startX = random.nextInt(width);
			int finishY = random.nextInt(height);
			int finishX = random.nextInt(width);
			// Index 0 is not a room, so map it to 1
			startY = (0 == startY) ? 1 : startY;
			startX = (0 == startX) ? 1 : startX;
			finishY = (0 == finishY) ? 1 : finishY;
			finishX = (0 == finishX) ? 1 : finishX;
			// Pick new finish coordinates while they equal the
			// start coordinates
			while((startY == finishY) && (startX == finishX)) {
				finishY = random.nextInt(height);
				finishX = random.nextInt(width);
				// Index 0 is not a room, so map it to 1
				finishY = (0 == finishY) ? 1 : finishY;
				finishX = (0 == finishX) ? 1 : finishX;
			}
			start = rooms[startX][startY];
			end = rooms[finishX][finishY];
		}
		else {
			// This branch is used when either side is 2. With both sides 2, every coordinate drawn
			// above would map to 1, so start and finish would coincide and the retry loop would
			// never end. Opposite corners are used instead.
			start = rooms[1][1];
			end = rooms[width][height];
		}
		// Write out maze to file
		try {
			// Save maze to file with name
			File outputFile = new File("mazegen.txt");
			// Every new maze overwrites mazegen.txt in the working directory. Any failure,
			// including a denied file permission, is only reported on standard output.
			FileOutputStream fout = new FileOutputStream(outputFile);
			PrintStream out = new PrintStream(fout);
			// Print board dimensions to file on first line
			out.println(width + " " + height);
			// Print maze out to file
			printMaze(fout);
			out.close();
		}
		// Catch all file exceptions
		catch(Exception e) {
			System.out.println("Unable to print generated maze to file.");
		}
	}

	/**
	 * Prints the Maze in its current state to the specified stream.
	 * 
	 * @param out The stream to print to.
	 */
	public void printMaze(OutputStream out) {
		printMaze(new PrintStream(out));
	}
	
	/**
	 * Prints the Maze in its current state to the specified file.
	 * 
	 * @param out The print stream representing the file.
	 */
	private void printMaze(PrintStream out) {
		// Text form: '+' for corners, '-' and '|' for walls, and a space where a door opens. Rooms
		// show '*' for start, 'X' for end, '#' for visited, '.' for on path and '?' for
		// processing, and are blank otherwise.
		for(int i = 1; i <= width; i++) {
			out.print('+');
			out.print('-');
		}
		// Print last '+' on current row
		out.print('+');
		out.print('\n');
		for(int i = 1; i <= height; i++) {
			// Print first '|' on current row
			out.print('|');
			for(int j = 1; j <= width; j++) {
				if(start == rooms[j][i]) {
					out.print('*');
				}
				else if(end == rooms[j][i]) {
					out.print('X');
				}
				else {
					VisitedState state = rooms[j][i].getState();
					if(state == VisitedState.UNSEEN) {
						out.print(' ');
					}
					else if(state == VisitedState.VISITED) {
						out.print('#');
					}
					else if(state == VisitedState.ONPATH) {
						out.print('.');
					}
					else if(state == VisitedState.PROCESSING) {
						out.print('?');
					}
				}
				if(j < width) {
					// Print character between this room and the next one
					// in the same row
					if(rooms[j][i].Adjacent(rooms[j + 1][i])) {
						out.print(' ');
					}
					else {
						out.print('|');
					}
				}
			}
			// Print last '|' on current row
			out.print('|');
			out.print('\n');
			for(int j = 1; j <= width; j++) {

				// A corner is left open only when the four rooms around it are all joined to each
				// other, which needs a cycle. At j == 1 the left border '+' is always printed.
				if(j > 1 && i < height &&
						rooms[j][i].Adjacent(rooms[j - 1][i]) && 
						rooms[j][i + 1].Adjacent(rooms[j - 1][i + 1]) &&
						rooms[j - 1][i].Adjacent(rooms[j - 1][i + 1]) &&
						rooms[j][i + 1].Adjacent(rooms[j][i])) {
					out.print(' ');
				}
				else {
					out.print('+');
				}
				// Print character between rooms[j][i] and
				// rooms[j][i + 1]
				if(i < height && rooms[j][i].Adjacent(rooms[j][i + 1])) {
					out.print(' ');
				}
				else {
					// On the last row i == height, so the bottom border is always '-'.
					out.print('-');
				}
			}
			// Print last '+' on current row
			out.print('+');
			out.print('\n');
		}
	}
}
