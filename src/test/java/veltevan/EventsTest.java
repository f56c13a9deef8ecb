/*
 * Follows events from the controller into device 1's model, tables, panes and alert counter. Each
 * test gets a fresh desk logged in to device 1, and tearDown logs out and closes every window
 * afterwards. Tests first wait for desk.locks to reach zero, because past events load on their own
 * thread after login.
 */
package veltevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import autoraidclass.event.Event;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Live events, past events on connect and the event log reload, from the controller stand-in
 * through DummyDevice to the panes.
 */
public class EventsTest {
  VdsMainFrame desk;
  MainFrame f;
  DummyDevice dev;

  @Before
  public void setUp() throws Exception {
    desk = new VdsMainFrame();
    desk.setVisible(true);
    f = LoginTest.loginDevice1(desk);
    dev = f.getCurrentDevice();
  }

  @After
  public void tearDown() throws Exception {
    LoginTest.closeAll(desk);
  }

  /**
   * Compares the text in column 3 of each event row; it returns true on the first match and false
   * for an empty table.
   */
  boolean listed(String text) {
    for (int i = 0; i < f.evtPane.tmodEvents.getRowCount(); i++) {
      if (String.valueOf(f.evtPane.tmodEvents.getValueAt(i, 3)).equals(text)) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void driveFailureUpdatesModelViewsAndLog() throws Exception {
    LoginTest.waitUnlocked(desk);
    //drive CH0 ID5 (slot 6) of LD 5E3A1002 fails about 10 s after login
    assertEquals(1, dev.getDrive(6).status);
    //the batch updates the model, then the tables, then the panes: wait for its last step
    for (int n = 0; n < 300 && !listed("LD 5E3A1002 degraded"); n++) {
      Thread.sleep(100);
    }
    // A further 500 ms gives the remaining steps of the batch time to finish before the model and
    // the views are checked.
    Thread.sleep(500);
    assertEquals(2, dev.getDrive(6).status);
    assertEquals(2, dev.getLd(0x5E3A1002).getStatus());
    for (int r = 0; r < dev.tabmodLds.getRowCount(); r++) {
      if ("5E3A1002".equals(dev.tabmodLds.getValueAt(r, 1))) {
        assertEquals(desk.getProperty("LdStatus2"), dev.tabmodLds.getValueAt(r, 5));
      }
    }
    assertTrue(listed("Drive CH0 ID5 failed"));
    assertTrue(listed("LD 5E3A1002 degraded"));
    assertTrue(f.alertSound.count > 0);
    //the enclosure view shows the failed drive
    javax.swing.JPanel tab = (javax.swing.JPanel) f.envi.frontView.getComponentAt(0);
    // FrontView paints status 2 red, so the failed drive's cell in the first tab must be red.
    assertEquals(java.awt.Color.red, tab.getComponent(5).getBackground());
  }

  @Test
  public void soundOnlyWhenSupportSoundIsTrue() throws Exception {
    LoginTest.waitUnlocked(desk);
    // The setting is changed after login, so it must be read as each event arrives rather than
    // once at start.
    desk.sets.setProperty("supportSound", "false");
    int rows = f.evtPane.tmodEvents.getRowCount();
    dev.realDevice.addWwn("2100000A1B2C00FE", "quiet");
    for (int n = 0; n < 50 && f.evtPane.tmodEvents.getRowCount() == rows; n++) {
      Thread.sleep(100);
    }
    assertEquals(rows + 1, f.evtPane.tmodEvents.getRowCount());
    assertEquals(0, f.alertSound.count);
    desk.sets.setProperty("supportSound", "true");
    // A second change, now with sound allowed, must beep exactly once.
    dev.realDevice.deleteWwn(1);
    for (int n = 0; n < 50 && f.alertSound.count == 0; n++) {
      Thread.sleep(100);
    }
    assertEquals(1, f.alertSound.count);
  }

  @Test
  public void pastEventsListedOnConnectAndDeskUnlocked() throws Exception {
    LoginTest.waitUnlocked(desk);
    assertEquals(0, desk.locks);
    assertTrue(f.evtPane.tmodEvents.getRowCount() >= 12);
    assertTrue(listed("Controller initialized"));
    //newest first
    assertTrue( ( (Long) f.evtPane.tmodEvents.getValueAt(0, 0)).longValue()
               > ( (Long) f.evtPane.tmodEvents.getValueAt(1, 0)).longValue());
  }

  @Test
  public void cancelledPastEventsStillUnlockTheDesk() throws Exception {
    LoginTest.waitUnlocked(desk);
    // The cancel flag makes the new load stop early; the desk must still drop its lock and hide
    // the glass pane.
    EvtListDlg.cancelTask = true;
    dev.getPastEvents();
    Thread.sleep(300);
    LoginTest.waitUnlocked(desk);
    assertEquals(0, desk.locks);
    // An empty invokeAndWait waits for work already queued on the Swing thread, so any glass-pane
    // change the load queued has run before the check.
    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
    assertFalse(desk.getGlassPane().isVisible());
  }

  @Test
  public void reloadReadsTheWholeLogInOrder() throws Exception {
    LoginTest.waitUnlocked(desk);
    // Selecting the event-log node brings up the command menu that holds the reload item.
    for (int r = 0; r < f.navTree.getRowCount(); r++) {
      if (f.navTree.getPathForRow(r).getLastPathComponent().toString().equals(desk.getProperty("navEventLog"))) {
        f.navTree.setSelectionRow(r);
      }
    }
    assertTrue(f.mnuCmd.isVisible());
    f.evtPane.mnuReload.doClick();
    // get() blocks until the reload worker has finished, so the whole log is in the model before
    // it is read.
    f.evtPane.loader.get();
    List events = dev.getAllEvents();
    long cur = dev.realDevice.getAgent().curEvtIndex;
    long earliest = dev.realDevice.getAgent().earliestEvtIndex;
    // Indexes run from earliestEvtIndex up to, but not including, curEvtIndex: with 100 and 140
    // that is 40 events, indexes 100 to 139 in ascending order.
    assertEquals(cur - earliest, events.size());
    for (int i = 0; i < events.size(); i++) {
      assertEquals(earliest + i, ( (Event) events.get(i)).index);
    }
    assertEquals("", f.labEventFresh.getText());
    assertEquals(events.size(), f.evtPane.tmodEvents.getRowCount());
  }
}
