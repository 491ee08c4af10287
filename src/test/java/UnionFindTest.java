/*
 * Joins four cells pairwise, checks that joined cells share a root and separate pairs do not, and
 * that one set remains only after the last join.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class UnionFindTest {

	@Test
	void unionsShareARootAndMakeOneSetOnlyAtTheLast() {
		UnionFind sets = new UnionFind(4);
		sets.union(sets.find(0), sets.find(1));
		sets.union(sets.find(3), sets.find(2));
		assertEquals(sets.find(0), sets.find(1));
		assertEquals(sets.find(2), sets.find(3));
		assertNotEquals(sets.find(1), sets.find(2));
		assertFalse(sets.isOneSet());
		// Joining the two pairs drops the count from two sets to one.
		sets.union(sets.find(1), sets.find(3));
		assertEquals(sets.find(0), sets.find(2));
		assertTrue(sets.isOneSet());
	}
}
