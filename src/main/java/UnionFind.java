/**
 * UnionFind keeps disjoint sets over the cells 0..n-1.
 * 
 */
public class UnionFind {
	
	private int parent[];		// Parent of each cell; a root is its own parent
	private int sets;				// Number of disjoint sets
	
	/**
	 * Constructs n sets of one cell each.
	 * 
	 * @param n The number of cells.
	 */
	public UnionFind(int n) {
		parent = new int[n];
		for(int i = 0; i < n; i++) {
			parent[i] = i;
		}
		sets = n;
	}
	
	/**
	 * Returns the root of the set that holds the specified cell.
	 * 
	 * @param cell The cell to look up.
	 * @return The root of the cell's set.
	 */
	public int find(int cell) {
		int root = cell;
		while(parent[root] != root) {
			root = parent[root];
		}
		// Point every cell on the way straight at the root
		while(parent[cell] != root) {
			int next = parent[cell];
			parent[cell] = root;
			cell = next;
		}
		return root;
	}
	
	/**
	 * Joins the sets of two distinct roots.
	 * 
	 * @param root1 The root of the first set.
	 * @param root2 The root of the second set.
	 */
	public void union(int root1, int root2) {
		parent[root2] = root1;
		sets--;
	}
	
	/**
	 * Returns true once every cell is in one set.
	 * 
	 * @return True if there is only one set, false otherwise.
	 */
	public boolean isOneSet() {
		return sets == 1;
	}
}
