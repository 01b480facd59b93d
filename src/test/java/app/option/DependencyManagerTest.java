package app.option;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Option rule: an item is enabled by another item's value. */
class DependencyManagerTest {

	@Test
	void dependentItemIsEnabledOnlyOnTheValue() {
		LayoutPropertyMap map = new LayoutPropertyMap("M");
		OptionItem grid = map.addBool("GRID", true);
		OptionItem spacing = map.addDouble("SPACING", 20);
		new DependencyManager(map).enableOnValue(grid, Boolean.TRUE, spacing);
		assertTrue(spacing.isEnabled());
		map.set("GRID", Boolean.FALSE);
		assertFalse(spacing.isEnabled());
	}
}
