package app.option;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Option rules: typed values, the reset bound and enabling by another item's value. */
class LayoutPropertyMapTest {

	@Test
	void valuesAreTypedAndBounded() {
		LayoutPropertyMap map = new LayoutPropertyMap("M");
		map.addEnum("MODE", new String[]{"A", "B"}, 1);
		OptionItem spacing = map.addDouble("SPACING", 20);
		spacing.setAttribute(PropertyKeys.RESET_DEFAULT_VALUE_BEFORE_EVALUATION_KEY, Double.valueOf(2));
		assertEquals("B", map.getString("MODE"));
		map.set("SPACING", 5);
		assertEquals(5.0, map.getDouble("SPACING"));
		map.set("SPACING", 1.5);
		assertEquals(20.0, map.getDouble("SPACING"));
		assertThrows(IllegalArgumentException.class, () -> map.set("MODE", "C"));
		assertThrows(IllegalArgumentException.class, () -> map.set("SPACING", "wide"));
	}

	@Test
	void dependentItemIsEnabledOnlyOnTheValue() {
		LayoutPropertyMap map = new LayoutPropertyMap("M");
		OptionItem grid = map.addBool("GRID", true);
		OptionItem spacing = map.addDouble("SPACING", 20);
		new DependencyManager(map).enableOnValue(grid, Boolean.TRUE, spacing);
		assertTrue(spacing.isEnabled());
		map.set("GRID", Boolean.FALSE);
		assertFalse(spacing.isEnabled());
		assertFalse(map.getBool("GRID"));
	}
}
