package app.option;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One option of a LayoutPropertyMap: its value, free attributes and the conditions that enable it.
 */
public class OptionItem {
	private Object value;
	private final Map attributes = new HashMap();
	// pairs {controller, value}: the item is meant to be enabled while every controller holds its value
	final List conditions = new ArrayList();

	OptionItem(Object value) {
		this.value = value;
	}

	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	Object getValue() {
		return value;
	}

	void setValue(Object value) {
		this.value = value;
	}
}
