package app.option;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named map of typed layout options (enum, double, bool), each kept in an OptionItem.
 */
public class LayoutPropertyMap {
	private final String name;
	private final Map items = new LinkedHashMap();

	public LayoutPropertyMap(String name) {
		this.name = name;
	}

	public OptionItem addEnum(String key, String[] values, int defaultIndex) {
		return add(key, new OptionItem(values[defaultIndex], values));
	}

	public OptionItem addDouble(String key, double value) {
		return add(key, new OptionItem(Double.valueOf(value), null));
	}

	public OptionItem addBool(String key, boolean value) {
		return add(key, new OptionItem(Boolean.valueOf(value), null));
	}

	private OptionItem add(String key, OptionItem item) {
		items.put(key, item);
		return item;
	}

	private OptionItem item(String key) {
		OptionItem item = (OptionItem) items.get(key);
		if (item == null) {
			throw new IllegalArgumentException("Unknown option: " + key);
		}
		return item;
	}

	/**
	 * Lets a caller choose the value of an option.
	 */
	public void set(String key, Object value) {
		item(key).setValue(value);
	}

	public String getString(String key) {
		return (String) item(key).getValue();
	}

	public boolean getBool(String key) {
		return ((Boolean) item(key).getValue()).booleanValue();
	}

	/**
	 * A value below the item's RESET_DEFAULT_VALUE_BEFORE_EVALUATION_KEY bound is read as its
	 * default.
	 */
	public double getDouble(String key) {
		OptionItem item = item(key);
		double value = ((Double) item.getValue()).doubleValue();
		Double bound = (Double) item.getAttribute(PropertyKeys.RESET_DEFAULT_VALUE_BEFORE_EVALUATION_KEY);
		if (bound != null && value < bound.doubleValue()) {
			value = ((Double) item.getDefaultValue()).doubleValue();
		}
		return value;
	}
}
