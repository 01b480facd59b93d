package app.option;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A titled group of option items, used for presentation only.
 */
public class OptionGroup {
	private final Map attributes = new HashMap();
	private final List items = new ArrayList();

	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	public OptionItem addItem(OptionItem item) {
		items.add(item);
		return item;
	}
}
