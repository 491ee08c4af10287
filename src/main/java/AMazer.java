import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * AMazer is the main class that handles the GUI and 
 * the top level interactions between all other classes.
 */
public class AMazer extends JApplet implements ActionListener {
   
   // Java UI elements
   private Container contentPane;
   private MazeCanvas mazeCanvas;
   private JPanel buttonPanel;
   private JButton createButton, solveButton;
   private JRadioButton dfs, bfs, ids, astar, best;
   private ButtonGroup searchButtons;
   private JTextField widthText, heightText;
   private JTextField cyclesText;
   private JTextArea debugText;
   private JLabel widthLabel, heightLabel, searchLabel, cyclesLabel;
   private JPanel prefsPanel, searchPanel;
   private JPanel dummyPanel1, dummyPanel2, dummyPanel3;
   private JPanel dummyPanel4, dummyPanel5, dummyPanel6;
   private JPanel actionPanel1, actionPanel2;
   private JScrollPane mazePane;
   private Timer timer;
   private JScrollPane debugScroll;
   
   // Variables to hold simulation parameters
   private int width, height;
   private int cycles;
   private Maze maze;
   private MazeSearch searcher;
   private String searchType;
   
   // Constants for GUI defaults
   private static final int DEFAULT_MAZE_WIDTH = 35;
   private static final int DEFAULT_MAZE_HEIGHT = 35;
   private static final int DEFAULT_CYCLES = 0;
   private static final String DEFAULT_SEARCHTYPE = "dfs";
   private static final int TIMER_DELAY = 100;
   private static final int APPLET_WIDTH = 820;
   private static final int DEBUG_TEXT_HEIGHT = 100;
   private static final int MAZE_PANE_DIM = 743;
   private static final int MAX_HEIGHT = 100;
   private static final int MAX_WIDTH = 100;      
   
   // Solution statistics display
   private JPanel infoPanel, infoTopPanel, infoDummyPanel, infoInfoPanel;
   private JLabel infoLabel;
   private JLabel lengthLabel;
   private JTextField lengthText;
   private JLabel nodesLabel;
   private JTextField nodesText;
   
	/**
	 * Java run time system entry point called upon 
	 * starting the applet.
	 */	
   public void init() {
	   // Create maze to be used with simulation
      maze = new Maze(DEFAULT_MAZE_WIDTH, DEFAULT_MAZE_HEIGHT, DEFAULT_CYCLES);
      mazeCanvas = new MazeCanvas(maze);
      // The maze repaints through this canvas whenever a room changes state, so the canvas must be
      // set before any search runs.
      maze.setCanvas(mazeCanvas);     // Set canvas
      mazePane = new JScrollPane(mazeCanvas);
      mazePane.setPreferredSize(new Dimension(MAZE_PANE_DIM, MAZE_PANE_DIM));
      
      // Create maze searcher
      searcher = new MazeSearch(maze, DEFAULT_SEARCHTYPE, this);
      // The initial searcher lets radio-button changes and destroy() call stopRunning() before the
      // first Solve. searchType follows the selected button and picks the searcher built on Solve.
      searchType = DEFAULT_SEARCHTYPE;
      
      // Create GUI elements
      widthText = new JTextField(Integer.toString(DEFAULT_MAZE_WIDTH));
      heightText = new JTextField(Integer.toString(DEFAULT_MAZE_HEIGHT));
      debugText = new JTextArea("");
      debugText.setLineWrap(true);
      debugScroll = new JScrollPane(debugText);
      debugScroll.setVerticalScrollBarPolicy(JScrollPane.
      		VERTICAL_SCROLLBAR_ALWAYS);
      debugScroll.setPreferredSize(new Dimension(APPLET_WIDTH, 
      		DEBUG_TEXT_HEIGHT));
      cyclesText = new JTextField(Integer.toString(DEFAULT_CYCLES));
      
      // Format GUI padding
      actionPanel1 = new JPanel();
      actionPanel2 = new JPanel();
      dummyPanel4 = new JPanel();
      dummyPanel5 = new JPanel();
      actionPanel1.setLayout(new GridLayout(2, 1, 2, 2));
      actionPanel2.setLayout(new GridLayout(2, 1, 2, 2));
      
      // Create action buttons and add to panels
      createButton = new JButton("Create");
      solveButton = new JButton("Solve");
      // Each action panel is a 2x1 grid with an empty panel on top, which pushes its button into
      // the lower half as padding.
      actionPanel1.add(dummyPanel4);
      actionPanel1.add(createButton);
      actionPanel2.add(dummyPanel5);
      actionPanel2.add(solveButton);
      
      // Create preferences panel, labels, and text boxes
      widthLabel = new JLabel("Width:");
      heightLabel = new JLabel("Height:");
      searchLabel = new JLabel("Search:");
      cyclesLabel = new JLabel("Cycles:");
      prefsPanel = new JPanel();
      prefsPanel.setLayout(new GridLayout(3, 2, 2, 2));
      prefsPanel.add(widthLabel);
      prefsPanel.add(widthText);
      prefsPanel.add(heightLabel);
      prefsPanel.add(heightText);
      prefsPanel.add(cyclesLabel);
      prefsPanel.add(cyclesText);
      
      // Create search algorithm control buttons
      dfs = new JRadioButton("DFS", true);
      bfs = new JRadioButton("BFS");
      ids = new JRadioButton("IDS");
      best = new JRadioButton("Best");
      astar = new JRadioButton("A*");
      searchButtons = new ButtonGroup();
      searchButtons.add(dfs);
      searchButtons.add(bfs);
      searchButtons.add(ids);
      searchButtons.add(best);
      searchButtons.add(astar);
      searchPanel = new JPanel();
      searchPanel.setLayout(new GridLayout(6, 1, 2, 2));
      searchPanel.add(searchLabel);
      searchPanel.add(dfs);
      searchPanel.add(bfs);
      searchPanel.add(ids);
      searchPanel.add(best);
      searchPanel.add(astar);
      
      // Create solution statistics panel
      infoPanel = new JPanel();
      infoPanel.setLayout(new GridLayout(2, 1, 2, 2));
      infoTopPanel = new JPanel();
      infoTopPanel.setLayout(new GridLayout(2, 1, 2, 2));
      infoDummyPanel = new JPanel();
      infoInfoPanel = new JPanel();
      infoInfoPanel.setLayout(new GridLayout(2, 2, 2, 2));
      infoLabel = new JLabel("Solution");
      lengthLabel = new JLabel("Length:");
      lengthText = new JTextField(" ");
      nodesLabel = new JLabel("Nodes:");
      nodesText = new JTextField(" ");
      infoInfoPanel.add(lengthLabel);
      infoInfoPanel.add(lengthText);
      infoInfoPanel.add(nodesLabel);
      infoInfoPanel.add(nodesText);
      infoTopPanel.add(infoDummyPanel);
      infoTopPanel.add(infoLabel);
      infoPanel.add(infoTopPanel);
      infoPanel.add(infoInfoPanel);
      
      // Create dummy padding panels
      dummyPanel1 = new JPanel();
      dummyPanel2 = new JPanel();
      dummyPanel3 = new JPanel();
      dummyPanel6 = new JPanel();
      
      // Build button panel
      buttonPanel = new JPanel();
      // Nine rows hold only five panels. GridLayout keeps every row at one ninth of the height, so
      // the panels stay compact at the top and the rest stays blank.
      buttonPanel.setLayout(new GridLayout(9, 1, 2, 2));
      buttonPanel.add(actionPanel1);
      buttonPanel.add(prefsPanel);
      buttonPanel.add(actionPanel2);
      buttonPanel.add(searchPanel);
      buttonPanel.add(infoPanel);
      
		// Set up action listeners
      dfs.addActionListener(this);
      bfs.addActionListener(this);
      ids.addActionListener(this);
      best.addActionListener(this);
      astar.addActionListener(this);
      createButton.addActionListener(this);
      solveButton.addActionListener(this);
      
      // Set up action commands
      dfs.setActionCommand("dfs");
      bfs.setActionCommand("bfs");
      ids.setActionCommand("ids");
      best.setActionCommand("best");
      astar.setActionCommand("astar");
      solveButton.setActionCommand("solveButton");
      createButton.setActionCommand("createButton");
      
      // Create timer for animating drawing
      timer = new Timer(TIMER_DELAY, this);
      
      // Get the applet's content pane
      contentPane = getContentPane();
      
      // Add all of the top level UI components to the content pane	
      contentPane.setLayout(new BorderLayout());
      contentPane.add(buttonPanel, BorderLayout.EAST);
      contentPane.add(mazePane, BorderLayout.WEST);
      contentPane.add(debugScroll, BorderLayout.SOUTH);
      mazePane.validate();
      
      // Draw the simulation
      repaint();
   }
   
   /**
    * Invoked when an action occurs.
	 * 
	 * @param e The occurring event.
    */
   public void actionPerformed(final ActionEvent e) { 
   		// Check for radio button action
   		Object source = e.getSource();
      // Selecting an algorithm stops any running search and clears its marks, so the next search
      // starts on a fresh maze.
      if(source == dfs || source == bfs || source == ids
      		|| source == best || source == astar) {
      	solveButton.setText("Solve");
      	// Stop searcher if running
      	searcher.stopRunning();
      	// Get search type
      	searchType = e.getActionCommand();
      	// Clear visited nodes
      	try {
      		// Waits one timer delay (100 ms) between the stop request and the room reset, giving
      		// the stop time to take effect. An interrupted sleep is ignored.
      		Thread.sleep(TIMER_DELAY);
      	}
      	catch(Exception error) {
      		;
      	}
      	maze.reInitRooms();
      }
      else if(source == createButton) {
      	solveButton.setText("Solve");
	   	try {
	   		// Parse maze width, height and cycles
	   		width = Integer.parseInt(widthText.getText());
	   		height = Integer.parseInt(heightText.getText());
	   		cycles = Integer.parseInt(cyclesText.getText());
	   	}
	   	catch (NumberFormatException exception) {
	   		// Set values to zero
	   		width = 0;
	   		// A parse failure in any field zeroes all three, including fields that parsed. The
	   		// clamps below turn that into 2, 2 and 0.
	   		height = 0;
	   		cycles = 0;
	   	}
	   	// Verify appropriate values
	   	width = (width < 2) ? 2 : (width > MAX_WIDTH) ? MAX_WIDTH : width; 
	   	// Width and height are each kept in 2..100.
	   	height = (height < 2) ? 2 : (height > MAX_HEIGHT) ? MAX_HEIGHT
	   			: height;
	   	// Cycles are kept in 0..w*h - w - h + 1, the number of doors left over once the rooms form
	   	// a tree. For 35x35 that is 1225 - 35 - 35 + 1 = 1156.
	   	cycles = (cycles < 0) ? 0 : (cycles > (width * height) - width -
	   			height + 1) ? (width * height) - width - height + 1
	   			: cycles; 
	   	// Show cleaned values in text boxes during editing
			widthText.setText(Integer.toString(width));
			// Writing the clamped values back shows the user the size that was actually built.
			heightText.setText(Integer.toString(height));
			cyclesText.setText(Integer.toString(cycles));
	   	// Create maze
	   	printText("******** Created " + width + "x" + height + 
	   			" Maze (with " + cycles + " cycles) ********\n\n");
			// The old search is stopped before its maze is replaced.
			searcher.stopRunning();
			lengthText.setText("");
			nodesText.setText("");
			// The old canvas leaves the viewport, and the new one is attached to the new maze
			// before it is shown.
			mazePane.getViewport().remove(mazeCanvas);
	   	maze = new Maze(width, height, cycles);
      	mazeCanvas = new MazeCanvas(maze);
      	maze.setCanvas(mazeCanvas);
      	mazePane.getViewport().setView(mazeCanvas);
      	mazePane.validate();
      	repaint();
      }
      else if(source == solveButton) {
      	// Start solving algorithm
      	if(solveButton.getText().equals("Solve")) {
      		// Create searcher
      		// Start searcher
   			if(searchType.equals("dfs")) {
		   		// A new searcher is built for every run. Any search type other than the first four
		   		// falls through to A*.
		   		searcher = new MazeSearch(maze, "dfs", this);
				}
				else if(searchType.equals("bfs")) { 
					searcher = new MazeSearch(maze, "bfs", this);
				}
				else if(searchType.equals("ids")) {
					searcher = new MazeSearch(maze, "ids", this);
				}
				else if(searchType.equals("best")) {
					searcher = new MazeSearch(maze, "best", this);
				}
				else {
					searcher = new MazeSearch(maze, "astar", this);
				}
				// The button label doubles as the mode. "Solve" starts a search and "Clear" stops
				// it and resets the rooms, so changing either label text changes which branch
				// runs.
				solveButton.setText("Clear");
				searcher.start();
      	} 
      	else {
      		solveButton.setText("Solve");
      		// Stop searcher if running
      		searcher.stopRunning();
      		// Clear visited nodes
      		try {
      			Thread.sleep(TIMER_DELAY);
      		}
      		catch(Exception error) {
      			;
      		}
      		maze.reInitRooms();
      		lengthText.setText("");
      		nodesText.setText("");
      	}
      }
      // Draw maze
      mazeCanvas.repaint();
    }
    
    /**
     * Prints the specified text to the debug area on the screen.
     *
     * @param s The String to be printed.
     */
    public void printText(String s) {
    	// Append given string to text area
    	debugText.append(s + "\n\n");
    } 
    
	/**
	 * Java run time system call back when this applet is started.
	 */	
   public void start() {
      repaint();
      // Timer events reach actionPerformed every 100 ms. Their source matches no branch there, so
      // each tick only repaints the maze canvas, which animates a running search.
      timer.start();
   }
    
	/**
	 * Java run time system call back when this applet is stopped.
	 */	
   public void stop() {
      timer.stop();
   }
    
	/**
	 * Java run time system call back when this applet is destroyed.
	 */	
   public void destroy() {
      timer.stop();
      // Stop search thread if created
      if(null == searcher) {
      	// searcher is set in init(), so this returns early only if init() did not run.
      	return;
      }
      searcher.stopRunning();
   }
    
	/**
	 * The call back to paint this applet's graphics.
	 *
	 * @param g A graphics object. 
	 */	
   public void paintComponent(final Graphics g) {
   	// Have maze canvas repaint itself
      mazeCanvas.paintComponent(g);
   }
   
   /**
    * Displays the statistics of a found solution.
    *
    * @param length  Length of solution path.
    * @param nodes   Number of nodes evaluated by algorithm.
    */	
	public void printStats(int length, int nodes) {
		lengthText.setText(Integer.toString(length));
		nodesText.setText(Integer.toString(nodes));
	}
}
