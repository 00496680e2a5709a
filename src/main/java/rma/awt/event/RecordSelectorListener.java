package rma.awt.event;

/**
 * Told by an RmaNavigationPanel which record to show.
 */
public interface RecordSelectorListener {
  /**
   * @param index index of the record to select
   * @return true when the record was selected; the navigator's counter then follows
   */
  public boolean selectRecord(int index);

  /**
   * @return true when a new record was created; the navigator then shows "New"
   */
  public boolean newRecord();
}
