package layout.routing;

/**
 * Control flags of this package; they stay false.
 */
public class Switches {
	public static boolean fallThrough;
}
