import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * MazeCanvas draws a Maze: its walls, the state of each room, and its
 * start and end.
 * 
 */
public class MazeCanvas extends JPanel {
	
	// Side of a room in pixels; a 35x35 maze fits the 743 pixel pane
	private static final int ROOM_SIZE = 20;
	private static final Color WALL_COLOR = Color.BLACK;
	private static final Color PROCESSING_COLOR = Color.YELLOW;
	private static final Color VISITED_COLOR = Color.LIGHT_GRAY;
	private static final Color ONPATH_COLOR = Color.GREEN;
	private static final Color START_COLOR = Color.BLUE;
	private static final Color END_COLOR = Color.RED;
	
	private Maze maze;
	
	/**
	 * Constructs a canvas that draws the specified Maze.
	 * 
	 * @param maze The Maze to draw.
	 */
	public MazeCanvas(Maze maze) {
		this.maze = maze;
		setBackground(Color.WHITE);
		// One pixel more for the walls on the right and bottom border
		setPreferredSize(new Dimension(maze.getWidth() * ROOM_SIZE + 1,
				maze.getHeight() * ROOM_SIZE + 1));
	}
	
	/**
	 * Draws the Maze.
	 * 
	 * @param g The graphics to draw on.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Maze.Room rooms[][] = maze.getRooms();
		for(int i = 1; i <= maze.getWidth(); i++) {
			for(int j = 1; j <= maze.getHeight(); j++) {
				int x = (i - 1) * ROOM_SIZE;
				int y = (j - 1) * ROOM_SIZE;
				// Fill the room by its state; an unseen room keeps the background
				VisitedState state = rooms[i][j].getState();
				if(state != VisitedState.UNSEEN) {
					g.setColor((state == VisitedState.PROCESSING) ? PROCESSING_COLOR
							: (state == VisitedState.VISITED) ? VISITED_COLOR : ONPATH_COLOR);
					g.fillRect(x + 1, y + 1, ROOM_SIZE - 1, ROOM_SIZE - 1);
				}
				// Mark the start and the end whatever their state
				if(rooms[i][j] == maze.getStart() || rooms[i][j] == maze.getEnd()) {
					g.setColor((rooms[i][j] == maze.getStart()) ? START_COLOR : END_COLOR);
					g.fillOval(x + ROOM_SIZE / 4, y + ROOM_SIZE / 4, ROOM_SIZE / 2, ROOM_SIZE / 2);
				}
				g.setColor(WALL_COLOR);
				// Outer border on the top and left
				if(j == 1) {
					g.drawLine(x, y, x + ROOM_SIZE, y);
				}
				if(i == 1) {
					g.drawLine(x, y, x, y + ROOM_SIZE);
				}
				// Wall on the right and bottom unless a door leads there
				if(i == maze.getWidth() || !rooms[i][j].Adjacent(rooms[i + 1][j])) {
					g.drawLine(x + ROOM_SIZE, y, x + ROOM_SIZE, y + ROOM_SIZE);
				}
				if(j == maze.getHeight() || !rooms[i][j].Adjacent(rooms[i][j + 1])) {
					g.drawLine(x, y + ROOM_SIZE, x + ROOM_SIZE, y + ROOM_SIZE);
				}
			}
		}
	}
}
