// Stand-in for the storage controller's library: its copy-on-write list.
package autoraidclass.concurrent;

public class CopyOnWriteArrayList extends java.util.concurrent.CopyOnWriteArrayList {
}
