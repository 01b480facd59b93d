package app.option;

/**
 * Attribute keys of option items.
 */
public class PropertyKeys {
	/**
	 * A Double bound: a value below it is read as the item's default.
	 */
	public static final String RESET_DEFAULT_VALUE_BEFORE_EVALUATION_KEY = "PropertyKeys.RESET_DEFAULT_VALUE_BEFORE_EVALUATION";
}
