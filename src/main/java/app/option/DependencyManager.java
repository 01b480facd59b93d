package app.option;

/**
 * Ties the enabled state of option items to the values of other items of one LayoutPropertyMap.
 */
public class DependencyManager {
	public DependencyManager(LayoutPropertyMap map) {
	}

	/**
	 * The dependent item is enabled only while the controller holds the given value.
	 */
	public void enableOnValue(OptionItem controller, Object value, OptionItem dependent) {
		dependent.conditions.add(new Object[]{controller, value});
	}
}
