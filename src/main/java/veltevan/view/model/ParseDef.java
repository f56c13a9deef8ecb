package veltevan.view.model;

import java.util.StringTokenizer;

import veltevan.MainFrame;

/**
 * Reads an enclosure layout definition from the settings: "ROWSxCOLS=c,c,c,...", the cells row by
 * row. A cell is the index of the slot in the enclosure's slot list (or a SCSI ID when the
 * controller reports no slot list); -1 marks a cell with no slot.
 */
public class ParseDef {
  MainFrame mainFrame;
  int rows = 0;
  int cols = 0;
  int[][] map = null;

  public ParseDef(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
  }

  public void parseCtlrDef(String def) {
    parse(def);
  }

  public void parseJBODDef(String def) {
    parse(def);
  }

  /**
   * Fields are reset first, so a bad definition leaves 0, 0 and a null map, never a half-read one.
   */
  private void parse(String def) {
    rows = 0;
    cols = 0;
    map = null;
    try {
      int x = def.indexOf('x');
      int eq = def.indexOf('=');
      // E.g. "2x3=0,1,2,-1,3,4" gives rows 2, cols 3 and map {{0,1,2},{-1,3,4}}.
      int r = Integer.parseInt(def.substring(0, x).trim());
      int c = Integer.parseInt(def.substring(x + 1, eq).trim());
      int[][] m = new int[r][c];
      // Commas and spaces both separate cells. Tokens beyond rows*cols are ignored, and too few
      // throw and are caught below.
      StringTokenizer st = new StringTokenizer(def.substring(eq + 1), ", ");
      for (int i = 0; i < r; i++) {
        for (int j = 0; j < c; j++) {
          m[i][j] = Integer.parseInt(st.nextToken());
        }
      }
      rows = r;
      cols = c;
      map = m;
    }
    catch (Exception ex) {
      System.out.println("bad layout definition: " + def);
    }
  }

  public int getNumOfRow() {
    return rows;
  }

  public int getNumOfCol() {
    return cols;
  }

  public int[][] getMap() {
    return map;
  }
}
