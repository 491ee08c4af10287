/**
 * Implements a binary heap of HeapElements.
 * 
 */
public class BinaryHeap {
	
	/**
	 * Elements record their own index in the heap so that decreaseKeyInsert can find them. A
	 * position of 0 or less means the element is not in the heap.
	 */
	public interface HeapElement {
		public int comparePriority(HeapElement element2);
		public boolean decreasePriority(int p);
		public void setHeapPos(int h);
		public int getHeapPos();
		public int getPriority();
	}
	
	private static final int DEFAULT_CAPACITY = 100;
	
	private int currentSize; // Number of elements in heap
	private HeapElement[] array; // The heap array

	/**
	 * Construct the binary heap.
	 */
	public BinaryHeap() {
		this(DEFAULT_CAPACITY);
	}

	/**
	 * Construct the binary heap.
	 *
	 * @param capacity the capacity of the binary heap.
	 */
	public BinaryHeap(int capacity) {
		currentSize = 0;
		// Slot 0 is unused. The heap is 1-based, so the parent of i is i/2 and its children are 2i
		// and 2i+1.
		array = new HeapElement[capacity + 1];
	}

	/**
	 * Inserts a HeapElement into the heap.
	 * 
	 * @param x The HeapElment to be inserted.
	 */
	public void insert(HeapElement x) {
		// A full heap doubles its array first. For example, 101 slots grow to 202, holding 201
		// elements.
		if(isFull()) {
			/* Double heap size to hold more elements */
			HeapElement[] tempArray = new HeapElement[array.length * 2];
			System.arraycopy(array, 0, tempArray, 0, array.length);
			array = tempArray;
		}
		// Percolate up
		int hole = ++currentSize;
		array[hole] = x;
		percolateUp(hole);
	}

	/**
	 * Inserts a HeapElement into the heap with a lower priority. If the
	 * HeapElement is already in the heap it's position will be changed to 
	 * ensure that the heap property is maintained. The HeapElement may be moved
	 * into a different position. If it is not already in the heap it will be
	 * inserted into the correct position.
	 * 
	 * @param x The HeapElment to be inserted.
	 * @param p The new priority.
	 */
	public void decreaseKeyInsert(HeapElement x, int p) {
		// Decrements the key of the given HeapElement
		x.decreasePriority(p);
		// If the HeapElement is not in the heap, then add it
		// using normal insert() method
		if(x.getHeapPos() <= 0) {
			// Heap positions start at 1, so 0 or -1 means absent. deleteMin and Room.reInit both
			// set -1.
			insert(x);
		} 
		else { // If HeapElement already exists, percolate up
			// The element is percolated up even if its priority did not drop, which leaves it in
			// place. Only upward moves are needed because priorities here only decrease.
			percolateUp(x.getHeapPos());
		}
	}

	/**
	 * Return the minimum element of the heap without deleting it.
	 *
	 * @return the minimum element of the heap (or null, if empty).
	 */
	public HeapElement findMin() {
		if(isEmpty()) {
			return null;
		}
		return array[1];
	}

	/**
	 * Removes the minimum element of the heap.
	 *
	 * @return the minimim element of the heap (or null, if empty).
	 */
	public HeapElement deleteMin() {
		if(isEmpty()) {
			return null;
		}
		HeapElement minItem = findMin();
		// The last element fills the root and sinks to its place.
		array[1] = array[currentSize--];
		percolateDown(1);
		// This must come after percolateDown, which would otherwise leave a lone removed element
		// marked at position 1.
		minItem.setHeapPos(-1);
		return minItem;
	}

	/**
	 * Establish heap order property from an arbitrary arrangement of items.
	 * Runs in linear time.
	 */
	private void buildHeap() {
		for(int i = currentSize / 2; i > 0; i--) {
			percolateDown(i);
		}
	}

	/**
	 * Test if the heap is logically empty.
	 *
	 * @return true if empty, false otherwise.
	 */
	public boolean isEmpty() {
		return currentSize == 0;
	}

	/**
	 * Returns true if the heap is full.
	 * 
	 * @return true if heap is full, false otherwise.
	 */
	public boolean isFull() {
		/* Check if currentSize is equal to maximum array size */
		return currentSize == (array.length - 1);
	}

	/**
	 * Makes the heap empty.
	 */
	public void makeEmpty() {
		currentSize = 0;
	}

	/**
	 * Internal method to percolate up in the heap.
	 *
	 * @param hole the index at which the percolate begins.
	 */
	private void percolateUp(int hole) {
		HeapElement x = array[hole];
		// The comparison is strict, so an element equal to its parent stays below it.
		while(hole > 1 && x.comparePriority(array[hole / 2]) < 0) {
			array[hole] = array[hole / 2];
			array[hole].setHeapPos(hole);
			hole /= 2;
		}
		array[hole] = x;
		array[hole].setHeapPos(hole);
	}

	/**
	 * Internal method to percolate down in the heap.
	 *
	 * @param hole the index at which the percolate begins.
	 */
	private void percolateDown(int hole) {
		int child;
		HeapElement tmp = array[hole];

		while(hole * 2 <= currentSize) {
			child = hole * 2;
			// child != currentSize checks that a right child exists. The smaller of the two
			// children is taken.
			if(child != currentSize && 
					array[child + 1].comparePriority(array[child]) < 0) {
				child++;
			}
			if(array[child].comparePriority(tmp) < 0) {
				array[hole] = array[child];
				array[hole].setHeapPos(hole);
			} 
			else {
				break;
			}
			hole = child;
		}
		array[hole] = tmp;
		array[hole].setHeapPos(hole);
	}
}
