package app.option;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One option of a LayoutPropertyMap: its value, its default, the allowed values of an enum option,
 * free attributes and the conditions that enable it.
 */
public class OptionItem {
	private final Object defaultValue;
	private final String[] values;
	private Object value;
	private final Map attributes = new HashMap();
	// pairs {controller, value}; the item is enabled while every controller holds its value
	final List conditions = new ArrayList();

	OptionItem(Object defaultValue, String[] values) {
		this.defaultValue = defaultValue;
		this.values = values;
		this.value = defaultValue;
	}

	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	Object getAttribute(String key) {
		return attributes.get(key);
	}

	Object getValue() {
		return value;
	}

	Object getDefaultValue() {
		return defaultValue;
	}

	/**
	 * A number is taken for a double option; an enum option takes only one of its values.
	 */
	void setValue(Object value) {
		if (defaultValue instanceof Double && value instanceof Number) {
			value = Double.valueOf(((Number) value).doubleValue());
		}
		boolean allowed = value != null && value.getClass() == defaultValue.getClass();
		if (allowed && values != null) {
			allowed = Arrays.asList(values).contains(value);
		}
		if (!allowed) {
			throw new IllegalArgumentException("Illegal value: " + value);
		}
		this.value = value;
	}

	public boolean isEnabled() {
		for (int i = 0; i < conditions.size(); i++) {
			Object[] condition = (Object[]) conditions.get(i);
			if (!condition[1].equals(((OptionItem) condition[0]).getValue())) {
				return false;
			}
		}
		return true;
	}
}
