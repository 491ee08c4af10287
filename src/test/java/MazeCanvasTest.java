/*
 * Paints a canvas into an image at its preferred size and checks, at the middle of each inner
 * wall, that black appears exactly where the two rooms share no door.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

public class MazeCanvasTest {

	@Test
	void wallsStandWhereNoDoorIs() {
		Maze maze = new Maze(5, 4, 2);
		MazeCanvas canvas = new MazeCanvas(maze);
		Dimension size = canvas.getPreferredSize();
		canvas.setSize(size);
		BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
		canvas.paint(image.getGraphics());
		// The preferred width is width * side + 1, so for 5 rooms 101 pixels give (101 - 1) / 5 =
		// 20.
		int side = (size.width - 1) / maze.getWidth();
		Maze.Room[][] rooms = maze.getRooms();
		for(int x = 1; x <= 5; x++) {
			for(int y = 1; y <= 4; y++) {
				// The middle of the line between a room and the one to its right, then below it
				if(x < 5) {
					// x * side is the vertical line between columns x and x + 1, read halfway down
					// row y.
					assertEquals(!rooms[x][y].Adjacent(rooms[x + 1][y]),
							image.getRGB(x * side, (y - 1) * side + side / 2) == Color.BLACK.getRGB());
				}
				if(y < 4) {
					assertEquals(!rooms[x][y].Adjacent(rooms[x][y + 1]),
							image.getRGB((x - 1) * side + side / 2, y * side) == Color.BLACK.getRGB());
				}
			}
		}
	}
}
