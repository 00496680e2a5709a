package rma.awt;

/**
 * Searched by FindDialog on each Find Next.
 */
public interface FindListener
{
	/**
	 * Selects the next record matching, searching from the first record when all is true, else
	 * forwards from the current one.
	 */
	public void selectFirstRecord(String match, boolean all, boolean wholeWord, boolean caseSensitive);

	/**
	 * Selects the previous record matching, searching backwards from the current one.
	 */
	public void selectLastRecord(String match, boolean wholeWord, boolean caseSensitive);
}
