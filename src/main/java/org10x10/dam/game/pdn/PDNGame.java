package org10x10.dam.game.pdn;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One game of a PDN file: its tag pairs in file order and its move text, which ends with the
 * result and keeps the comments. The moves stay text.
 */
public class PDNGame {

	/**
	 * Keeps insertion order for toPDN. A repeated tag takes the new value but keeps its first
	 * place.
	 */
	private Map<String, String> mTags = new LinkedHashMap<String, String>();

	private String mMoveText = "";

	void setValue(String pTag, String pValue) {
		mTags.put(pTag, pValue);
	}

	void setMoveText(String pMoveText) {
		mMoveText = pMoveText;
	}

	/**
	 * The one line that names the game: its players, result, event and date, as far as they are
	 * tagged.
	 */
	public String getHeader() {
		List<String> lParts = new ArrayList<String>();
		if (mTags.containsKey("White") || mTags.containsKey("Black")) {
			// A missing player shows as "?".
			lParts.add(mTags.getOrDefault("White", "?") + " - " + mTags.getOrDefault("Black", "?"));
		}
		for (String lTag : new String[] { "Result", "Event", "Date" }) {
			if (mTags.containsKey(lTag)) {
				lParts.add(mTags.get(lTag));
			}
		}
		// Empty when none of these tags is set.
		return String.join(", ", lParts);
	}

	/**
	 * The game as PDN text: a line for each tag pair, an empty line and the move text.
	 */
	public String toPDN() {
		StringBuilder lText = new StringBuilder();
		for (Map.Entry<String, String> lTag : mTags.entrySet()) {
			// Backslashes are escaped first, else the backslashes added before quotes would be
			// doubled. The parser undoes both.
			String lValue = lTag.getValue().replace("\\", "\\\\").replace("\"", "\\\"");
			lText.append('[').append(lTag.getKey()).append(" \"").append(lValue).append("\"]\n");
		}
		// The text always ends in a newline.
		return lText.append('\n').append(mMoveText).append('\n').toString();
	}

	/**
	 * The header, so that a printed list of games names them.
	 */
	@Override
	public String toString() {
		return getHeader();
	}

	@Override
	public boolean equals(Object pObject) {
		if (!(pObject instanceof PDNGame)) {
			return false;
		}
		PDNGame lOther = (PDNGame) pObject;
		return mTags.equals(lOther.mTags) && mMoveText.equals(lOther.mMoveText);
	}

	@Override
	public int hashCode() {
		// Built from the same fields as equals.
		return mTags.hashCode() * 31 + mMoveText.hashCode();
	}
}
