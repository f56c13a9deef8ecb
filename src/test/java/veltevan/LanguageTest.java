/*
 * Checks the English/Chinese switch while a device window and the mapping window from its MapWWN
 * command are open. It also checks that both language files define the same keys. load reads a
 * properties resource as UTF-8. buttonTexts collects every button label in a component tree, so
 * the dialog's labels can be compared with the Chinese values.
 */
package veltevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The language switch with a device window and one of its dialogs open.
 */
public class LanguageTest {
  VdsMainFrame desk;

  @After
  public void tearDown() throws Exception {
    LoginTest.closeAll(desk);
  }

  static Properties load(String name) throws Exception {
    Properties p = new Properties();
    // The InputStreamReader with UTF-8 is needed because Properties.load(InputStream) assumes ISO
    // 8859-1, which would garble unescaped Chinese text.
    p.load(new InputStreamReader(LanguageTest.class.getResourceAsStream(name), "UTF-8"));
    return p;
  }

  /**
   * Recurses depth first into every Container; Swing buttons are containers too, so their children
   * are searched as well. Labels are appended in traversal order, and duplicates are kept.
   */
  static void buttonTexts(Container c, List out) {
    for (int i = 0; i < c.getComponentCount(); i++) {
      Component k = c.getComponent(i);
      if (k instanceof AbstractButton) {
        out.add( ( (AbstractButton) k).getText());
      }
      if (k instanceof Container) {
        buttonTexts( (Container) k, out);
      }
    }
  }

  @Test
  public void switchWithADeviceWindowAndDialogOpen() throws Exception {
    Properties zh = load("/lang_zh.properties");
    desk = new VdsMainFrame();
    desk.setVisible(true);
    final MainFrame f = LoginTest.loginDevice1(desk);
    DummyDevice dev = f.getCurrentDevice();
    javax.swing.JMenuItem edit = null;
    for (int r = 0; r < f.navTree.getRowCount(); r++) {
      if (f.navTree.getPathForRow(r).getLastPathComponent().toString().equals(desk.getProperty("navLogicalDrives"))) {
        f.navTree.setSelectionRow(r);
        // The first command item of the logical-drive node is kept so its text can be checked
        // after the switch, when a different node is selected.
        edit = f.mnuCmd.getItem(0);
      }
    }
    for (int r = 0; r < f.navTree.getRowCount(); r++) {
      if (f.navTree.getPathForRow(r).getLastPathComponent().toString().equals(desk.getProperty("navHostLun"))) {
        f.navTree.setSelectionRow(r);
      }
    }
    for (int i = 0; i < f.mnuCmd.getItemCount(); i++) {
      final javax.swing.JMenuItem item = f.mnuCmd.getItem(i);
      if ("hostLunMapMenu_MapWWN".equals(item.getActionCommand())) {
        // The click runs later on the Swing thread, so this thread stays free to wait for the
        // window with waitWindow.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            item.doClick();
          }
        });
      }
    }
    Window dialog = LoginTest.waitWindow(veltevan.hostlunmap.LunMapFrame.class);

    // The switch must relabel the desk menu, the device window's menus and tree, the headers and
    // status texts in the device's table models, and the open dialog.
    desk.mnuChinese.doClick();
    assertEquals(zh.getProperty("mainMenuSystem"), desk.mnuSystem.getText());
    assertEquals(zh.getProperty("mainFrameMenuLogout"), f.mnuSysLogout.getText());
    assertEquals(zh.getProperty("navEnclosure"), f.navTree.getPathForRow(1).getLastPathComponent().toString());
    assertEquals(zh.getProperty("arrayLdInfoPanel_LdListTableHeader_ID"), dev.tabmodLds.getColumnName(1));
    assertEquals(zh.getProperty("LdStatus" + dev.getLd(0x5E3A1001).getStatus()), dev.tabmodLds.getValueAt(0, 5));
    assertEquals(zh.getProperty("arrayLvInfoPanel_LvListTableHeader_ID"), dev.tabmodLvs.getColumnName(1));
    assertEquals(zh.getProperty("configDSSAS_TableHeader_SASID"), dev.tabmodSAS.getColumnName(1));
    //the BAS headers keep the SAS ID column second and the Active column last
    assertEquals(7, dev.tabmodBAS.getColumnCount());
    assertEquals(zh.getProperty("configDSSAS_TableHeader_SASID"), dev.tabmodBAS.getColumnName(2));
    assertEquals("Yes", dev.tabmodBAS.getValueAt(0, 6));
    assertEquals(zh.getProperty("configDS_SnapShot_TableHeader_BATID"), dev.tabmodBAT.getColumnName(1));
    assertEquals(zh.getProperty("colTaskList_id"), dev.tmodTaskList.getColumnName(0));
    assertEquals(zh.getProperty("colJobList_description"), dev.JobPool.tmodJobList.getColumnName(0));
    assertEquals(zh.getProperty("ldInfoPaneMenu_EditPartition"), edit.getText());
    //the oldest event, "Controller initialized"
    assertEquals(zh.getProperty("evtSeverity1"), f.evtPane.tmodEvents.getValueAt(f.evtPane.tmodEvents.getRowCount() - 1, 2));
    List texts = new ArrayList();
    buttonTexts( ( (javax.swing.JDialog) dialog).getContentPane(), texts);
    assertTrue(texts.contains(zh.getProperty("ButtonOk")));

    desk.mnuEnglish.doClick();
    assertEquals("System", desk.mnuSystem.getText());
    assertEquals(desk.getProperty("navEnclosure"), f.navTree.getPathForRow(1).getLastPathComponent().toString());
    assertEquals("LD ID", dev.tabmodLds.getColumnName(1));
    texts.clear();
    buttonTexts( ( (javax.swing.JDialog) dialog).getContentPane(), texts);
    // After switching back, no button of the still-open dialog may keep the Chinese OK text.
    assertFalse(texts.contains(zh.getProperty("ButtonOk")));
    dialog.dispose();
  }

  @Test
  public void everyTextHasItsTranslation() throws Exception {
    desk = new VdsMainFrame();
    Properties en = load("/lang_en.properties");
    Properties zh = load("/lang_zh.properties");
    // Equal key sets mean every key has text in both languages; a key missing from either file
    // fails the test.
    assertEquals(en.keySet(), zh.keySet());
  }
}
