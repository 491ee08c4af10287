/**
 * VisitedState is the state of a Maze Room during a search.
 * 
 */
public enum VisitedState {
	UNSEEN,			// Not reached yet
	VISITED,		// Expanded
	ONPATH,			// On the path found from start to end
	PROCESSING		// Reached and waiting to be expanded
}
