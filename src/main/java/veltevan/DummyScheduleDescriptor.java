/*
 * Creating a descriptor stores it in device.tasks under its schedule ID and appends a row to the
 * task table. Another descriptor with the same ID adds a further row.
 */
package veltevan;

import autoraidclass.data.ScheduleDescriptor;

import java.util.Date;
import java.util.Vector;

/**
 * One scheduled task: registers itself in the device's task map and task table.
 */
public class DummyScheduleDescriptor {
  MainFrame parent;
  DummyDevice device;
  public int scheduleId;
  public int idType;
  public long startTime; //seconds
  public int period; //seconds, 0 = once
  public String type;
  public DummyScheduleMediaScan mediaScan;

  /** The controller keeps the start time less its time offset (DummyDevice.addMediaScanSchedule). */
  public DummyScheduleDescriptor(MainFrame parent, DummyDevice device, ScheduleDescriptor sd) {
    // Adds the offset divided by 1000, taking milliseconds to seconds; an offset of 3600000 adds
    // 3600 s. device.ctlrParameter must hold a loaded controllerParam.
    this(parent, device, sd.getScheduleId(), sd.getIdType(),
         sd.getStartTime() + device.ctlrParameter.controllerParam.getCtlrTimeOffset() / 1000, sd.getPeriod(),
         sd.getType(), new DummyScheduleMediaScan(parent, sd.getMode(), sd.getPriority(),
                                                  sd.getIdType(), sd.getTargets()));
  }

  public DummyScheduleDescriptor(MainFrame parent, DummyDevice device, int scheduleId,
                                 int idType, long startTime, int period, String type,
                                 DummyScheduleMediaScan mediaScan) {
    this.parent = parent;
    this.device = device;
    this.scheduleId = scheduleId;
    this.idType = idType;
    this.startTime = startTime;
    this.period = period;
    this.type = type;
    this.mediaScan = mediaScan;
    device.tasks.put(new Integer(scheduleId), this);
    Vector row = new Vector();
    row.add(new Integer(scheduleId));
    row.add(type);
    // Seconds times 1000 gives Date's milliseconds; the text uses the JVM's default time zone.
    row.add(new Date(startTime * 1000).toString());
    // Whole hours, truncated: 86400 shows "24 h" and 5400 shows "1 h".
    row.add(period == 0 ? "-" : period / 3600 + " h");
    row.add(mediaScan); //its text follows the language
    device.tmodTaskList.addRow(row);
  }
}
