// Stand-in for the storage controller's library: an element reported by an enclosure unit.
package autoraidclass.SAFTE;

public class SAFTEDevice {
}
