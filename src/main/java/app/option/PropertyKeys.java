package app.option;

/**
 * Attribute keys of option items.
 */
public class PropertyKeys {
	public static final String RESET_DEFAULT_VALUE_BEFORE_EVALUATION_KEY = "PropertyKeys.RESET_DEFAULT_VALUE_BEFORE_EVALUATION";
}
