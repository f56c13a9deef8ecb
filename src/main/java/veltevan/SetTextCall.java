package veltevan;

/**
 * Implemented by everything that shows translated texts: setText() sets them again after a
 * language change.
 */
public interface SetTextCall {
  /**
   * Called again on every language change, so it must be repeatable; TaskPane empties its combo
   * boxes before refilling them.
   */
  public void setText();
}
