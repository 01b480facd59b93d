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
		return add(key, new OptionItem(values[defaultIndex]));
	}

	public OptionItem addDouble(String key, double value) {
		return add(key, new OptionItem(Double.valueOf(value)));
	}

	public OptionItem addBool(String key, boolean value) {
		return add(key, new OptionItem(Boolean.valueOf(value)));
	}

	private OptionItem add(String key, OptionItem item) {
		items.put(key, item);
		return item;
	}

	private OptionItem item(String key) {
		return (OptionItem) items.get(key);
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

	public double getDouble(String key) {
		return ((Number) item(key).getValue()).doubleValue();
	}
}
