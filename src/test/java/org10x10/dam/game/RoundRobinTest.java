/*
 * Checks that RoundRobin.getPairings, for 20 players over rounds 1 to 19, seats all 20 players in
 * each round and produces each of the 190 possible pairs across the rounds.
 */
package org10x10.dam.game;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class RoundRobinTest {

	@Test
	public void everyoneMeetsEveryoneOnce() {
		Set<String> lPairs = new HashSet<String>();
		for (int lRound = 1; lRound < 20; lRound++) {
			int[] lPairings = RoundRobin.getPairings(lRound, 20);
			Set<Integer> lPlayers = new HashSet<Integer>();
			for (int i = 0; i < 20; i += 2) {
				lPlayers.add(lPairings[i]);
				lPlayers.add(lPairings[i + 1]);
				// Pairs are keyed as smaller-larger, so 3-7 and 7-3 count as one pair.
				lPairs.add(Math.min(lPairings[i], lPairings[i + 1]) + "-" + Math.max(lPairings[i], lPairings[i + 1]));
			}
			assertEquals(20, lPlayers.size());
		}
		// 20 players give 20 * 19 / 2 = 190 distinct pairs, so any repeated pairing would leave
		// the set short.
		assertEquals(190, lPairs.size());
	}
}
