// Stand-in for the storage controller's library: controller customisation page 0x110 (present only when customised).
package autoraidclass.data;

public class PAGE110 {
}
