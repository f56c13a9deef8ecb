/*
 * Holds the controller parameters, read once when built from a Device; the no-argument form leaves
 * controllerParam null.
 */
package veltevan;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.data.ControllerParam;

/**
 * The controller's parameters; the demo device has none.
 */
public class DummyParameter {
  public ControllerParam controllerParam;

  public DummyParameter() {
  }

  public DummyParameter(Device device) throws AgentException, EIException {
    controllerParam = device.getControllerParam();
  }
}
