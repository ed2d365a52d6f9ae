/*
 * Prints round-robin pairings for 20 players over 19 rounds and records each pairing in a matrix,
 * 2 for the first-listed player and 1 for the second. Each row is then printed with its count of
 * 2s as that player's white games.
 */
package org10x10.dam.game;

public class RoundRobin {
	
	public static void main (String args[]){
		final int players = 20;
		int games[][] = new int[players][players];
		
		
		for(int i=1; i<players;i++){
			System.out.print("Round "+(i<10?" ":"")+i+":   ");
			int gms[] = getPairings(i, players);
			
			for (int j=0; j<players/2; j++) {
				System.out.print((gms[2*j]<10?" ":"")+gms[2*j]+"-"+(gms[2*j+1]<10?" ":"")+gms[2*j+1]+"   ");
				games[gms[2*j]-1][gms[2*j+1]-1]=2;
				games[gms[2*j+1]-1][gms[2*j]-1]=1;
			}
			System.out.println("");
		}
		for(int i=0; i<players; i++){
			int white_game_count=0;
			for (int j=0; j<players; j++) {
				System.out.print(" "+games[i][j]);
				if(games[i][j]==2) white_game_count++;
			}
			System.out.println("  "+white_game_count);
		}
	}
	
	public static int[] getPairings(int round, int numPlayers) {
		// an odd number of players gets an extra player acting as a bye
		if (numPlayers % 2 == 1) numPlayers++;
		
		int[] a = new int[numPlayers];
		for (int i=0; i<numPlayers; i++) {
			a[i] = i+1;
		}
		// Odd rounds shift by round/2, even rounds by (round+numPlayers)/2-1; for 20 players,
		// round 1 gives 0, round 2 gives 10, round 3 gives 1.
		int shift = (round % 2 == 1) ? round/2 : (round + numPlayers)/2 -1;
		permuteLeft(a, 0, numPlayers-1, shift);
		int[] result = new int[numPlayers];
		for (int i=0; i<numPlayers/2; i++) {
			int player = a[i];
			int opponent = a[a.length-i-1];
			// In even rounds the first pair is listed opponent first, reversing its colours.
			if (round % 2 == 0 && i == 0) {
				result[2*i] = opponent;
				result[2*i+1] = player;
			} else {
				result[2*i] = player;
				result[2*i+1] = opponent;
			}
		}
		return result;
	}
	
	static void permuteLeft(int[] a, int first, int last, int n) {
		int[] b = new int[a.length];
		System.arraycopy(a, 0, b, 0, a.length);
		final int size = last - first;
		// Reads come from the copy b, so writes into a do not disturb later reads; with first 0,
		// last 19, n 1, temp is b[1] and a[i] becomes b[(i+1)%19] for i from 1 to 18.
		final int temp = b[first+n%last];  // or first+n if n < size
		for(int i = first+1; i < last; ++i)
			a[i] = b[first+(i+n-first)%last];  // or n-(last-i) if n < size
		a[first] = temp;
	}
}
